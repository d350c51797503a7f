/*
 * Shows sound-effect categories as a tabbed pager. On create it builds the view model and dialogs,
 * requests the category list, and when the list arrives builds one fragment and one custom tab per
 * entry, with a fixed entry put first. Tab and page listeners keep TabLayout and ViewPager on the
 * same index. Selection styling is applied by hand through the indicator views in mLines and the
 * text views in mTabTexts, which share indexes with mList and mFragmentList. initModel must run
 * before intView because intView reads the lateinit mSoundEffectViewModel.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FragmentAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffectClassify
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.dialog.AudioFormatSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.fragment.SoundEffectFragment
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioConversionModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioExtractModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioFileSelectViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.SoundEffectViewModel
import com.solnero.androidvideochanger.databinding.ActivitySoundEffectBinding
import com.solnero.androidvideochanger.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidvideochanger.videomodel.SingleModule
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SoundEffectActivity : BaseActivity(), TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private lateinit var mBinding: ActivitySoundEffectBinding
    /**
     * Index of the currently selected tab, written by onTabSelected and read by onTabUnselected to
     * restyle the tab being left.
     */
    private var tabPosition = 0
    /**
     * Filled by initViewPager in the same order as mList, so fragment i belongs to tab i.
     */
    private val mFragmentList: MutableList<BaseFragment> = ArrayList(2)
    private var mFragmentAdapter: FragmentAdapter<BaseFragment>? = null

    lateinit var mSoundEffectViewModel: SoundEffectViewModel
    private var mTabLayout: TabLayout? = null
    private var viewModel: AudioFileSelectViewModel = AudioFileSelectViewModel()

    private var audioExtractModel = AudioExtractModel()
    private var audioConversionModel = AudioConversionModel()
    private lateinit var audioFormatSelectDialog: AudioFormatSelectDialog
    private lateinit var okCancelDialog: OkCancelDialog
    private lateinit var loadingDialog: FfmpegProgressDialog

    val TAG_EXTERNAL = "external"
    val TAG_FILE_MANAGER = "file_manager"

    private var mKeys = arrayOf(
        TAG_EXTERNAL,
        TAG_FILE_MANAGER
    )

    private val mTabTexts = mutableListOf<TextView>()
    private val mList = mutableListOf<SoundEffectClassify>()

    /**
     * Builds pages and tabs from the fetched categories. With 3 fetched entries, mList holds 4,
     * giving tabs 0 to 3, and tab 1 (the first fetched entry) starts selected.
     */
    private fun initViewPager(list: List<SoundEffectClassify>) {
        mList.clear()
        // Prepends a fixed entry with id "-1000", so mList is never empty and mList.size - 1 below
        // is at least 0.
        mList.add(SoundEffectClassify("-1000", "最近使用"))
        mList.addAll(list)

        for (index in 0 until mList.size) {
            val fragment = SoundEffectFragment().newInstance(mList[index])
            mFragmentList.add(fragment)
        }

        // The adapter gets the same list, so page positions match the tab positions built next.
        mFragmentAdapter = FragmentAdapter(supportFragmentManager, mFragmentList)
        mBinding.viewPager.adapter = mFragmentAdapter

        // Tabs are built by hand with custom views rather than generated from the pager, so their
        // order must follow mFragmentList exactly.
        for (index in 0 until mFragmentList.size) {
            val tab = mBinding.tabLayout.newTab()
            val tabItemBinding = TabImportBgAudioActivityBinding.inflate(layoutInflater)
            val tabTextView = tabItemBinding.tabTextView
            tabTextView.text = mList[index].classifyname
            // Index 1 (or index 0 when there is no fetched classification) is built in the selected
            // style to match the tab selected below. Every other tab starts with its indicator hidden.
            if (index == minOf(1, mList.size - 1)) {
                tabItemBinding.selectIndicator.visibility = View.VISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(
                    resources.getColor(
                        R.color.colorAccent
                    )
                )
            } else {
                tabItemBinding.selectIndicator.visibility = View.INVISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(resources.getColor(R.color.black))
            }

            // mTabTexts, mTabList and mLines are appended together, keeping tab position i at
            // index i in each.
            mTabTexts.add(tabTextView)

            tab.customView = tabItemBinding.root
            mBinding.tabLayout.addTab(tab)
            mTabList.add(tab)
            mLines.add(tabItemBinding.selectIndicator)
        }

        // The listener is registered before select(), so that call reaches onTabSelected, which
        // moves the pager to the chosen page.
        mBinding.tabLayout.addOnTabSelectedListener(this)
        // With an empty list there is no tab 1, so the fixed tab 0 stays selected instead.
        mBinding.tabLayout.getTabAt(minOf(1, mList.size - 1))!!.select()
        // Added last, so swipes are only forwarded to tabs once every tab exists.
        mBinding.viewPager.addOnPageChangeListener(this)
    }

    private val mLines = mutableListOf<View>()
    private var mTabList: ArrayList<TabLayout.Tab> = ArrayList()

    /**
     * Selecting the tab runs onTabSelected, which sets currentItem to the page already shown.
     */
    override fun onPageSelected(position: Int) {
        mBinding.tabLayout.getTabAt(position)!!.select()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * The pager is built later, in the observer callback, once the category list arrives.
     */
    private fun intView() {
        mBinding.titleBar.titleBarText.text = "插入音效"
        mBinding.titleBar.btnTitleBarBack.setOnClickListener {
            finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        observe(mSoundEffectViewModel)

        observe(
            mSoundEffectViewModel.mLiveSoundEffectClassify,
            {
                initViewPager(it)
            }
        )

        // Issued after the observers are attached, so the result reaches initViewPager.
        mSoundEffectViewModel.requestSoundEffectClassify()
    }

    /**
     * Attaches an observer with an empty body to mTitleBarText, bound to this activity's
     * lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.mTitleBarText.observe(
            this,
            {
            }
        )
    }

    /**
     * Builds the repository from SingleModule's providers and creates the view model from it.
     * okCancelDialog and loadingDialog are passed to both the extract and the conversion model, so
     * both models use the same instances.
     */
    fun initModel() {
        val model = SingleModule
        val repository = model.provideUserRepository(
            model.provideNormalService(),
            model.provideLocalService(),
            model.provideText2VoiceService(),
            model.provideOcpcService(),
            model.provideSpeakerService()
        )
        mSoundEffectViewModel =
            SoundEffectViewModel(
                repository
            )

        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        audioExtractModel.initView(this, okCancelDialog, loadingDialog)
        audioFormatSelectDialog = AudioFormatSelectDialog(this)
        audioConversionModel.initViewModel(
            this, audioFormatSelectDialog,
            okCancelDialog, loadingDialog
        )
        viewModel.initModel(this, transientDataProvider, audioExtractModel, audioConversionModel)
    }

    /**
     * The binding is inflated before intView writes to its views, and initModel runs first so that
     * the lateinit view model exists when intView observes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivitySoundEffectBinding.inflate(layoutInflater)
        initModel()
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        setContentView(mBinding.root)
        intView()
    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Assumes TabLayout never passes a null tab. The stored position is what the later
        // unselect reads.
        this.tabPosition = tab!!.position
        mBinding.viewPager.currentItem = tabPosition
        // Size checks skip styling for a position that has no view in the lists.
        if (mLines.size > tabPosition) {
            mLines[tabPosition].visibility = View.VISIBLE
        }
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].textSize = 14f
            mTabTexts[tabPosition].setTextColor(
                resources.getColor(R.color.colorAccent)
            )
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * The indicator is hidden using the tab's own position, but the text is restyled using
     * tabPosition.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.getPosition()
        if (mLines.size > position) {
            mLines[position].visibility = View.INVISIBLE
        }
        // tabPosition still holds the previously selected tab at this point
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].textSize = 14f
            mTabTexts[tabPosition].setTextColor(
                resources.getColor(R.color.textColorBlack)
            )
        }
    }

    /**
     * Reselecting the current tab changes neither page nor styling.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }
}
