/*
 * Hosts a tabbed pager of book templates, with one tab per category that the server returns. The
 * category list loads only after EditorLauncher reports it is ready. loadConfig fills the URLs and
 * the deluxe flag, and then SortModel fetches the categories. On success the shared sortApis list
 * is replaced and setupPager rebuilds both the ViewPager2 adapter and the MagicIndicator
 * navigator, which read that list live. Pager events are forwarded to the tab indicator by hand,
 * and an event-bus subscription keeps the VIP icon in step with the user's VIP type until the view
 * is destroyed.
 */
package com.solnero.androidvideochanger.bookmodel.fragment

import BelvoLin.EditorLauncher

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.dialog3.ContactServerDialog
import event.EventBus2
import io.reactivex.disposables.Disposable
import app.net.subscriber.StateListener2
import app.toast.StatusBarUtils

import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.bookmodel.viewmodel.BookModelViewModel
import com.solnero.androidvideochanger.databinding.FragmentBookModelBinding
import com.solnero.androidvideochanger.utils.ScaleTransitionPagerTitleView
import com.solnero.common.base.BaseMVVMFragment
import com.solnero.sensors.bean.HdClickType
import com.pelvovik.api.SdkEntry
import com.pelvovik.model.ISortApi
import com.pelvovik.model.template.ScanModel
import com.pelvovik.model.template.TemplateShowInfo
import com.pelvovik.mvp.model.SortModel

import model.Ref2
import model.Tag

import java.util.ArrayList

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class BookModelFragment : BaseMVVMFragment<FragmentBookModelBinding, BookModelViewModel>() {
    /**
     * Created anew on each loadSortList call; its callback replaces sortApis.
     */
    private var sortModel: SortModel? = null
    /**
     * Disposed in onDestroyView so bus events stop reaching this fragment's views.
     */
    private var busDisposable: Disposable? = null
    /**
     * Handed to each page as it is created, so pages created before setCallback keep the earlier
     * value.
     */
    private var callback: StateListener2? = null

    /**
     * Both URLs stay null until loadConfig runs after EditorLauncher is ready.
     */
    private var categoryUrl: String? = null
    private var fileListUrl: String? = null
    private lateinit var templateWebOneFragment: TemplateWebFragment
    private val sortApis: MutableList<ISortApi> = ArrayList()
    /**
     * Every page built since the last setupPager; refreshCurrentFragment uses it only as a
     * non-empty check.
     */
    private var fragments: ArrayList<TemplateWebFragment> = ArrayList()

    private var deluxe: Boolean = false

    override fun initView(savedInstanceState: Bundle?) {

        // Top padding equal to the status bar height keeps the content below the status bar.
        mVDB.root.setPadding(0, StatusBarUtils.statusBarHeight, 0, 0);

        // The icon is hidden only for FOREVER VIP users; a null user value leaves it visible.
        mVDB.vipIcon.visibility = if (LoginManager.getInstance()
                .userLiveData.value?.vipType == VipType.FOREVER
        ) View.GONE else View.VISIBLE

        mVDB.actionButton.setOnClickListener { view ->
            onShowClick(view)
        }

        mVDB.vipIcon.setOnClickListener { onVipButtonClick(it) }

        // Subscribes to every event type; updateVipIconVisibility ignores all types except Ref2
        // and Tag.
        busDisposable = EventBus2.getDefault().subscribe(Any::class.java) { obj ->
            updateVipIconVisibility(obj)
        }

        mVDB.customerImage.setOnClickListener {
            onTipsButtonClick(it)
        }

        EditorLauncher.runWhenReady(context){
            loadConfig()
        }
    }

    /**
     * The URLs and deluxe must be set before loadSortList, since SortModel receives the URLs and
     * createTemplateFragment reads deluxe.
     */
    private fun loadConfig() {
        val config = SdkEntry.getSdkService().uiConfig
        fileListUrl = app.common.AppConfig.serverUrl("https://bookvideo.example/api/v1/file/list")
        categoryUrl = app.common.AppConfig.serverUrl("https://bookvideo.example/api/v1/category/list")
        deluxe = config.isDeluxe

        loadSortList()
    }

    private fun loadSortList() {
        // The list is cleared and refilled in place, because both adapters read this same list,
        // and then the pager is rebuilt; a failure leaves the current tabs unchanged.
        sortModel = SortModel(activity, categoryUrl, fileListUrl, "templateapi_books", object : SortModel.SortCallBack{
            override fun onSort(sortApis: ArrayList<ISortApi>) {
                this@BookModelFragment.sortApis.clear()
                this@BookModelFragment.sortApis.addAll(sortApis)

                setupPager()
            }

            override fun onFailed(msg: String) {
            }

        })
        sortModel?.getApiSort()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        busDisposable?.dispose()
    }

    /**
     * FragmentStateAdapter tags pages "f" plus the item id, which by default is the position, so
     * page 2 is found under "f2".
     */
    fun refreshCurrentFragment(){
        if (fragments.size > 0){
            (childFragmentManager.findFragmentByTag("f$currentPage") as? TemplateWebFragment)?.scrollToTop()
        }
    }

    private fun updateVipIconVisibility(obj: Any) {
        if (obj is Ref2 || obj is Tag) {
            mVDB.vipIcon.visibility = if (LoginManager.getInstance()
                    .userLiveData.value!!.vipType == VipType.FOREVER
            ) View.GONE else View.VISIBLE
        }
    }

    fun setCallback(callback: StateListener2?) {
        this.callback = callback
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_book_model;
    }


    private fun init() {
        val scanModel = ScanModel(object : ScanModel.CallBack{
            override fun onSuccess(
                mime: ArrayList<TemplateShowInfo>,
                down: ArrayList<TemplateShowInfo>
            ) {
            }

            override fun onFailed() {
            }
        })
        scanModel.scanTemplate()
    }

    /**
     * Only shows the loading progress; nothing in this class hides it again.
     */
    private fun onShowClick(v: View) {
        mVDB.loadingProgress.visibility = View.VISIBLE
    }

    private fun onVipButtonClick(view: View) {
        // Reports the click before opening the cashier with this screen's source labels.
        SensorsReporter.trackClickEvent("书单模版","顶部VIP按钮",
            HdClickType.Button)
        RouteNavigator.openCashier(requireContext(),
            "书单模板_顶部VIP按钮",
            "书单模板"
        )
    }

    private fun onTipsButtonClick(view: View) {
        val contactServerDialog = ContactServerDialog(requireContext())
        contactServerDialog.show()
    }

    /**
     * Positions past the list fall back to the first category; with 3 categories, position 3 uses
     * index 0.
     */
    fun createTemplateFragment(position: Int): TemplateWebFragment {
        var apiPosition = position
        if (position >= sortApis.size){
            apiPosition = 0
        }
        val fragment = TemplateWebFragment.newInstance(fileListUrl, sortApis[apiPosition],
            true,
            deluxe)
        // Always points at the page created most recently.
        templateWebOneFragment = fragment

        templateWebOneFragment.setTopStateCallback(callback)
        fragments.add(templateWebOneFragment)

        return templateWebOneFragment
    }
    private var currentPage = 0

    /**
     * Clears the page list and builds fresh adapters, so old pages are replaced after each
     * category load.
     */
    fun setupPager() {
        fragments.clear()
        // Keeps one neighbouring page alive on each side of the current page.
        mVDB.viewPager.offscreenPageLimit = 1
        mVDB.viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL

        // Passing this fragment makes the pages children of childFragmentManager, which is where
        // refreshCurrentFragment looks for them.
        mVDB.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun createFragment(position: Int): TemplateWebFragment {
                return createTemplateFragment(position)
            }

            override fun getItemCount(): Int {
                return sortApis.size
            }
        }


        val commonNavigator = CommonNavigator(requireActivity())
        commonNavigator.setLeftPadding(resources.getDimensionPixelOffset(R.dimen.q63))
        commonNavigator.setRightPadding(resources.getDimensionPixelOffset(R.dimen.q63))
        commonNavigator.adapter = object : CommonNavigatorAdapter() {

            override fun getCount(): Int {
                return sortApis.size
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // In this mode lineWidth sets a fixed line width instead of the width of the
                // title.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = resources.getDimension(R.dimen.q13)
                indicator.lineWidth = resources.getDimension(R.dimen.q114)
                indicator.roundRadius = resources.getDimension(R.dimen.q8)
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2f)

                // Colors are picked by page index and blended while scrolling between pages.
                indicator.setColors(Color.parseColor("#175FF1"), Color.parseColor("#00D1FF"))

                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val simplePagerTitleView = ScaleTransitionPagerTitleView(context)

                val sortApi = sortApis[index]
                simplePagerTitleView.text = sortApi.name
                simplePagerTitleView.setPadding(20, 0, 20, 0)
                simplePagerTitleView.setTextSize(20f)

                simplePagerTitleView.setNormalColor(Color.GRAY)
                simplePagerTitleView.setSelectedColor(Color.BLACK)


                // A tab click jumps the pager to that page and reports the category name.
                simplePagerTitleView.setOnClickListener {
                    mVDB.viewPager.currentItem = index
                    SensorsReporter.trackClickEvent("书单模板",sortApis[index].name + "_书单模板",
                        HdClickType.Button)
                }
                return simplePagerTitleView
            }

        }


        mVDB.tabIndicator.navigator = commonNavigator

        // The indicator is driven entirely from these callbacks; one idle event is held back
        // below.
        mVDB.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Position from the latest onPageScrolled call.
            var lastPosition: Int = 0
            // Pixel offsets recorded while dragging, cleared only when an idle event is forwarded.
            var scrollOffsets: MutableList<Int> = mutableListOf()
            var scrollState = 0
            // Value of lastPosition at the last forwarded idle event.
            var settledPosition = 0

            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state

                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Dragging backwards on the last page that was already settled does not notify the indicator
                    if (lastPosition == settledPosition && lastPosition == (mVDB.viewPager.adapter as FragmentStateAdapter).itemCount - 1) {
                        // With 5 pages, lastPosition and settledPosition both 4, and offsets [30,
                        // 10], 10 - 30 < 0 holds, so the idle event is dropped and the offsets are
                        // kept.
                        if (scrollOffsets.size > 1 && scrollOffsets[scrollOffsets.size - 1] - scrollOffsets[0] < 0) {
                            return
                        }
                    }
                    mVDB.tabIndicator.onPageScrollStateChanged(state)

                    // Updated only when the idle event reaches the indicator.
                    settledPosition = lastPosition
                    scrollOffsets.clear()
                } else {
                    mVDB.tabIndicator.onPageScrollStateChanged(state)
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPx: Int) {
                lastPosition = position
                // Settling frames are not recorded, so only the user's drag counts toward the
                // direction check.
                if (scrollState == ViewPager2.SCROLL_STATE_DRAGGING) {
                    scrollOffsets.add(positionOffsetPx)
                }
                mVDB.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPx)
            }

            override fun onPageSelected(position: Int) {
                // Stored so refreshCurrentFragment can find the visible page.
                currentPage = position
                mVDB.tabIndicator.onPageSelected(position)
            }
        })

        // Starts a template scan after each pager rebuild.
        init()
    }
}
