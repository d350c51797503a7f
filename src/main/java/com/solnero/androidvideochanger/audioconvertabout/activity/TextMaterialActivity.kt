/*
 * Loads text-material categories from the network and shows each one as a tab with its own
 * TextMaterialVpFragment page in a ViewPager. onCreate inflates the binding, registers the
 * activity as its own lifecycle observer, then runs initData, initView and initRequest in that
 * order. initView creates the progress dialog. initRequest shows that dialog, builds one tab and
 * one fragment per category, then calls initViewPager. initViewPager attaches the adapter, links
 * the pager and tabs in both directions and closes the dialog. If the request fails, the error
 * callback closes the dialog instead.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FragmentAdapter
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.dialog.ProgressDialogE
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.fragment.TextMaterialVpFragment
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextMaterialReq
import com.solnero.androidvideochanger.databinding.ActivityTextMaterialBinding
import com.solnero.androidvideochanger.record.utils.NetworkUtils
import com.solnero.androidvideochanger.record.utils.DialogUtil2 as DialogUtil

import app.toast.ToastUtils2 as ToastUtils

/**
 * 页面描述：文本素材
 */
class TextMaterialActivity : BaseActivity() {

    private lateinit var binding: ActivityTextMaterialBinding
    private var mFragmentList: ArrayList<Fragment> = ArrayList()
    private var mProgressDialog: ProgressDialogE? = null
    private var mViewPagerAdapter: FragmentAdapter<Fragment>? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initClickListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener {
            //返回
            onClickTitleBarBackBtn()
        }
    }

    //======生命周期======
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextMaterialBinding.inflate(layoutInflater)
        // binding is assigned before this call, so initClickListener can reach the title bar when
        // the ON_CREATE event reaches it.
        lifecycle.addObserver(this)
        setContentView(binding.root)
        initData()
        initView()
        initRequest()
    }

    //======初始化======
    override fun initData() {

    }

    override fun initView() {
        // The dialog must exist before initRequest runs, because that method shows it right away.
        mProgressDialog = ProgressDialogE(this).apply {
            setContent(R.string.requesting_page_loading)
        }

        binding.titleBar.titleBarText.setText(R.string.text_material)
    }

    override fun initRequest() {
        super.initRequest()

        val req = TextMaterialReq()

        if (NetworkUtils.isNetworkAvailable()) {
            // The dialog is shown only when a request is actually sent. With no network the code
            // goes to the toast branch, and no dialog is opened.
            DialogUtil.showDialog(mProgressDialog)
            //页面请求数据，返回数据中有tabs和viewpager的集合
            val disposable = req.postRequest()
                .subscribe({ result ->
                    val listBeans = result!!.data
                    // The tab and the fragment for a category are added in the same loop pass, so
                    // tab i and page i always match. onTabSelected relies on this when it uses
                    // tab.position as the page index.
                    mFragmentList = ArrayList<Fragment>(listBeans.size)
                    for (bean in listBeans) {
                        //添加tab
                        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(bean.classify))
                        //创建fragment,将list传给fragment去展示
                        val vpFragment = TextMaterialVpFragment()
                        mFragmentList.add(vpFragment)//将fragment添加到集合
                        val contentBeanList = bean.list
                        vpFragment.update(contentBeanList)
                    }
                    //viewpager设置适配器
                    initViewPager(binding.viewPager)
                }, { throwable ->
                    DialogUtil.dismissDialog(mProgressDialog)
                    // If the throwable has no localized message, its toString() is shown instead,
                    // so the toast is never empty.
                    Toast.makeText(
                        this@TextMaterialActivity,
                        throwable.localizedMessage ?: throwable.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                })
            //订阅跟生命周期关联
            subscribeOnLifecycle(disposable)
        } else {
            ToastUtils.showToastRes(R.string.state_error_no_net)
        }
    }

    private fun initViewPager(viewPager: ViewPager) {
        mViewPagerAdapter = FragmentAdapter(supportFragmentManager, mFragmentList)

        // The limit equals the page count, so every category page stays alive while the user
        // swipes. For example, with 4 categories the limit is 4.
        viewPager.offscreenPageLimit = mFragmentList.size
        viewPager.adapter = mViewPagerAdapter

        val tabLayout = binding.tabLayout
        // This listener moves the tab indicator when the pager changes. The tab listener below
        // moves the pager when a tab is picked, so each side follows the other.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
                // The collapse-all event is posted on every tab selection.
                postSolneRoEvent(SolneRoEvent<Any>(EventBusId.TMA_COLLAPSE_ALL_ITEM))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // On the success path, the dialog is closed here, after the adapter and both listeners are
        // in place.
        DialogUtil.dismissDialog(mProgressDialog)
    }

    //=====点击事件=====
    fun onClickTitleBarBackBtn() {
        onBackPressed()
    }



}
