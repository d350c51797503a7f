/*
 * Lets the user pick a background-music category, clear the background music, or go to a
 * local-audio import. onCreate builds the shared repository, dialogs and view models, then intView
 * wires the title bar and asks BackGroundVoiceViewModel for the categories. When they arrive,
 * initViewPager builds one SelectAudioFragment and one custom tab per category, with an extra
 * leading tab. The tab and pager listeners keep the selected tab, the visible page and the tab
 * styling in step.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager.widget.ViewPager

import app.analytics.SensorsReporter

import com.elvivik.allcommon.utils.PermissionHelper
import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FragmentAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoice
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoiceData
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.base.BaseFragment
import com.solnero.androidvideochanger.audioconvertabout.configs.ActivityCollector
import com.solnero.androidvideochanger.audioconvertabout.dialog.AudioFormatSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.fragment.SelectAudioFragment
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoImportAudioActivity
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioConversionModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioExtractModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioFileSelectViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.BackGroundVoiceViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.PlayVoiceViewModel
import com.solnero.androidvideochanger.databinding.ActivitySelectBgAudioBinding
import com.solnero.androidvideochanger.databinding.TabImportBgAudioActivityBinding
import com.solnero.androidvideochanger.videomodel.SingleModule
import com.solnero.sensors.bean.HdClickType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import app.toast.ToastUtils2

/**
 * 音频背景
 */
class SelectAudioBgActivity : BaseActivity(), TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    /**
     * Reads the "sourcePage" extra and falls back to 0 when it or the intent is missing.
     */
    private val mSourcePage by lazy { intent?.getIntExtra("sourcePage", 0) ?: 0 }
    val TAG_EXTERNAL = "external"
    val TAG_FILE_MANAGER = "file_manager"
    private val mFragmentList = mutableListOf<BaseFragment>()
    private lateinit var mBinding: ActivitySelectBgAudioBinding
    private var mFragmentAdapter: FragmentAdapter<*>? = null
    private val viewModel = AudioFileSelectViewModel()
    private lateinit var mPlayVoiceViewModel: PlayVoiceViewModel
    private lateinit var mBackGroundVoiceViewModel: BackGroundVoiceViewModel
    private val audioExtractModel = AudioExtractModel()
    private val audioConversionModel = AudioConversionModel()
    private val mKeys = arrayOf(TAG_EXTERNAL, TAG_FILE_MANAGER)
    private var audioFormatSelectDialog: AudioFormatSelectDialog? = null
    /**
     * Selection indicator of each custom tab, stored in tab order so a tab's position indexes its
     * own indicator.
     */
    private val mLines = arrayListOf<View>()
    private var mTabLayout: TabLayout? = null
    /**
     * Position last passed to onTabSelected. onTabUnselected uses it to restyle text.
     */
    private var tabPosition = 0
    private lateinit var okCancelDialog: OkCancelDialog
    private lateinit var loadingDialog: FfmpegProgressDialog
    private val mTabList = arrayListOf<TabLayout.Tab>()
    /**
     * Text view of each custom tab, in the same order as mLines and the tabs.
     */
    private val mTabTexts = mutableListOf<TextView>()
    /**
     * Categories shown as tabs: a local leading entry followed by the fetched list.
     */
    private val mBackGroundVoiceDataList = mutableListOf<BackGroundVoiceData>()

    /**
     * Both view models share one repository. The dialogs are created before the models that
     * receive them, so they are never handed an uninitialised lateinit dialog.
     */
    fun initModel() {
        val repo = SingleModule.provideUserRepository(
                SingleModule.provideNormalService(),
                SingleModule.provideLocalService(),
                SingleModule.provideText2VoiceService(),
                SingleModule.provideOcpcService(),
                SingleModule.provideSpeakerService()
        )
        mBackGroundVoiceViewModel = BackGroundVoiceViewModel(repo)
        mPlayVoiceViewModel = PlayVoiceViewModel(repo)
        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        audioExtractModel.initView(this, okCancelDialog, loadingDialog)
        audioFormatSelectDialog = AudioFormatSelectDialog(this)
        // The format dialog was assigned just above, so the non-null assertion holds here.
        audioConversionModel.initViewModel(this, audioFormatSelectDialog!!, okCancelDialog, loadingDialog)
        viewModel.initModel(this, transientDataProvider, audioExtractModel, audioConversionModel)

    }

    /**
     * Order matters: initModel must run before intView, because intView observes the lateinit view
     * models and starts their request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivitySelectBgAudioBinding.inflate(layoutInflater)
        initModel()
        // The emitter is attached before any view work so callbacks raised during setup have a
        // target.
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        setContentView(mBinding.root)
        intView()
        ActivityCollector.addActivity(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun addViewsObserve() {
        viewModel.mTitleBarText.observe(this) {
        }
    }

    /**
     * Sets the title-bar texts and icons and the button actions, then subscribes to the view
     * models. The category request is sent last, after its observer is in place.
     */
    private fun intView() {
        mBinding.titleBar.titleText.text = getString(R.string.dialog_choose_bg_music)
        mBinding.titleBar.leftIcon.setImageResource(R.drawable.ic_local_audio)
        mBinding.titleBar.rightIcon.setImageResource(R.drawable.ic_close_bg_audio)
        mBinding.titleBar.localMusicText.text = getString(R.string.select_btn_local_music)
        mBinding.titleBar.closeText.text = getString(R.string.select_btn_audio_close)
        mBinding.titleBar.backButton.setOnClickListener {
            finish()
        }
        mBinding.titleBar.localMusicButton.setOnClickListener {
            // Local import runs only through the permission flow, which reports to a
            // SelectAudioBgCallback bound to this activity.
            PermissionHelper.requestWithOptions(this, true, false, false, "1", SelectAudioBgCallback(this))
        }

        mBinding.titleBar.closeButton.setOnClickListener {
            // Works on a copy built from the stored item, then writes it back. Only the
            // background-music fields listed below change; every other setting is carried over.
            val backgroundSetItem = BackgroundSetItem(ProfileTextToVoiceConfig.getInstance().backgroundSetItem
            )
            backgroundSetItem.backgroundMusicExtPath = ""
            backgroundSetItem.backgroundMusicName = ""
            backgroundSetItem.enableBackgroundMusic = false
            backgroundSetItem.enableAddExtBackgroundMusic = false
            backgroundSetItem.isNewBackgroundMusic = true
            backgroundSetItem.isLocalBackgroundMusic = false
            ProfileTextToVoiceConfig.getInstance().setBackgroundSetItem(backgroundSetItem)
            // Result code 11002 tells the caller that background music was switched off rather
            // than chosen.
            setResult(11002)
            ToastUtils2.showToast(getString(R.string.select_bg_audio_close))
            finish()

        }
        observe(mBackGroundVoiceViewModel)
        observe(mPlayVoiceViewModel)
        observe(mBackGroundVoiceViewModel.mLiveBackGroundVoiceData) {
            initViewPager(it)
        }
        mBackGroundVoiceViewModel.doRequest()
    }

    /**
     * 初始化ViewPager
     * @param list MutableList<BackGroundVoiceData>
     */
    private fun initViewPager(list: List<BackGroundVoiceData>) {
        // Only the category list is rebuilt here. The fragment, tab and view lists keep any
        // earlier entries.
        mBackGroundVoiceDataList.clear()
        val title = getString(R.string.select_bg_audio_1)
        val data = BackGroundVoiceData(title, arrayListOf<BackGroundVoice>())
        // The synthetic first category has an empty voice list and the id "-1000". Its fragment
        // receives that id like any fetched category.
        data.id = "-1000"
        mBackGroundVoiceDataList.add(data)
        mBackGroundVoiceDataList.addAll(list)
        for (index in 0 until mBackGroundVoiceDataList.size) {
            // One fragment per category, built with that category's id and the shared play and
            // background view models.
            val fragment = SelectAudioFragment().newInstance(mBackGroundVoiceDataList[index].id)
            fragment.initModel(mPlayVoiceViewModel, mBackGroundVoiceViewModel)
            mFragmentList.add(fragment)
        }
        mFragmentAdapter = FragmentAdapter<BaseFragment>(supportFragmentManager, mFragmentList)
        mBinding.viewPager.adapter = mFragmentAdapter
        for (index in 0 until mFragmentList.size) {
            val tab = mBinding.tabLayout.newTab()
            val tabBinding = TabImportBgAudioActivityBinding.inflate(layoutInflater)
            val tabTextView = tabBinding.tabTextView
            // Each tab shows its category's name, so tab i, fragment i and
            // mBackGroundVoiceDataList[i] all refer to the same category.
            tabTextView.text = mBackGroundVoiceDataList[index].name
            // Index 1 (or index 0 when no category is fetched) is drawn as selected here to match the
            // selection below. Every other tab starts in the unselected style.
            if (index == minOf(1, mBackGroundVoiceDataList.size - 1)) {
                tabBinding.selectIndicator.visibility = View.VISIBLE
                tabTextView.textSize = 15f
                tabTextView.setTextColor(resources.getColor(R.color.colorAccent))
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                tabBinding.selectIndicator.visibility = View.INVISIBLE
                tabTextView.textSize = 14f
                tabTextView.setTextColor(resources.getColor(R.color.black))
                tabTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            }
            mTabTexts.add(tabTextView)
            tab.customView = tabBinding.root
            mBinding.tabLayout.addTab(tab)
            mTabList.add(tab)
            mLines.add(tabBinding.selectIndicator)
        }
        // The listener is added only after every tab exists, so adding tabs fires no styling
        // callbacks. The loop above sets the starting styles itself.
        mBinding.tabLayout.addOnTabSelectedListener(this)
        // With three fetched categories the size is 4, so minOf(1, 3) = 1 and the first fetched
        // category opens. With none, the size is 1 and index 0, the leading tab, opens. Selecting
        // it calls onTabSelected, which moves the pager.
        mBinding.tabLayout.getTabAt(minOf(1, mBackGroundVoiceDataList.size - 1))!!.select()
        mBinding.viewPager.addOnPageChangeListener(this)

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * A swipe selects the matching tab, so onTabSelected restyles it and sets the same page as
     * current.
     */
    override fun onPageSelected(position: Int) {
        mBinding.tabLayout.getTabAt(position)!!.select()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * Stores the position, shows that page, then draws the tab as selected: indicator visible,
     * 15sp accent-coloured bold text. It then reports the selection to the analytics tracker.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tabPosition = tab!!.position
        mBinding.viewPager.currentItem = tabPosition
        // The size checks skip styling if a tab is selected before its views are recorded.
        if (mLines.size > tabPosition) {
            mLines[tabPosition].visibility = View.VISIBLE
        }
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].textSize = 15f
            mTabTexts[tabPosition].setTextColor(resources.getColor(R.color.colorAccent))
        }
        mTabTexts[tabPosition].typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    /**
     * The indicator and typeface are reset at the unselected tab's own position. Text size and
     * colour are reset at tabPosition, the index stored by the last onTabSelected call.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (mLines.size > position) {
            mLines[position].visibility = View.INVISIBLE
        }
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].textSize = 14f
            mTabTexts[tabPosition].setTextColor(resources.getColor(R.color.black))
        }
        mTabTexts[position].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

    }

    companion object {
        @JvmStatic
        fun openLocalAudioImport(activity: SelectAudioBgActivity) {
            // Logs a button click event before navigating.
            SensorsReporter.trackClickEvent("文字转语音", "本地音乐", HdClickType.Button)
            // Opens the audio import screen with no extra argument and the background-music tool
            // title.
            gotoImportAudioActivity(activity, null, R.string.tool_fm_audio_background)
        }
    }
}
