/*
 * Lets the user pick local audio files for one audio tool and hands them to that tool, which is
 * chosen by the "key.arg" int extra holding a string resource id. onCreate builds the dialogs and
 * view models, sets the allowed selection range and bottom button for the tool, and creates one
 * list fragment per source key. The ON_CREATE lifecycle handlers then build the tabs, pager,
 * search box and title bar, and request storage permission, whose callback starts a scan. A
 * finished scan triggers a query, and the query results are spread over the fragments by index.
 * Selection events fill dataList, and the bottom button sends that selection on to mixing,
 * splicing or extraction, with results coming back through onActivityResult.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import app.activity.isActive
import app.analytics.AppHelper
import app.analytics.LoginManager
import app.analytics.SensorsReporter
import app.viewutil.onNotQuickClick
import app.settings.FeatureFlags
import app.ralletia.RouteNavigator
import app.player.PlayerState
import callback.PopupListener
import app.user.UserHelper
import app.toast.PrefsStore
import app.toast.ToastUtils2
import ui.dialog.MultiConvertDialog

import com.elvivik.allcommon.utils.PermissionHelper
import com.bravotra.loginandpaylib.utils.toast
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FragmentAdapter
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoice
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.BackgroundListBean
import com.solnero.androidvideochanger.audioconvertabout.bean.EnScanStatus
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioItemClickCallback
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioLimitCallback
import com.solnero.androidvideochanger.audioconvertabout.callback.AudioScannerCallback
import com.solnero.androidvideochanger.audioconvertabout.callback.importAudioSelectTabToHdNameId
import com.solnero.androidvideochanger.audioconvertabout.configs.ActivityCollector
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider
import com.solnero.androidvideochanger.audioconvertabout.dbscan.DbAudioScanner
import com.solnero.androidvideochanger.audioconvertabout.dbscan.FullAudioScanner
import com.solnero.androidvideochanger.audioconvertabout.dialog.AudioFormatSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.SafeDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog
import com.solnero.androidvideochanger.audioconvertabout.enums.AllAudioImportUseCase
import com.solnero.androidvideochanger.audioconvertabout.enums.AudioFileSelectType
import com.solnero.androidvideochanger.audioconvertabout.enums.EnFileSource
import com.solnero.androidvideochanger.audioconvertabout.enums.ListFileExtItemCase
import com.solnero.androidvideochanger.audioconvertabout.enums.SelectFormat
import com.solnero.androidvideochanger.audioconvertabout.eventbus.EventBusId
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.fragment.ImportAudioVpFragment
import com.solnero.androidvideochanger.audioconvertabout.player.HdPlayer
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.BackgroundSetItem
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.BackgroundListBeanDbUtil
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder
import com.solnero.androidvideochanger.audioconvertabout.view.SearchView
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioConversionModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioExtractModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioFileSelectViewModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AutoSplitModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.ImportAudioModel
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.LocalBgmViewModel
import com.solnero.androidvideochanger.databinding.ActivityImportAudioBinding
import com.solnero.androidvideochanger.databinding.TabImportAudioActivityBinding
import com.solnero.androidvideochanger.library.DialogHelper
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.utils.FileHelper
import com.solnero.androidvideochanger.record.utils.ListUtils
import com.solnero.androidvideochanger.record.utils.msToSeconds
import com.solnero.androidvideochanger.videomodel.SingleModule
import com.solnero.sensors.bean.HdClickType
import com.alvaza.VirtualAudio
import com.alvaza.listener.ExportListener
import com.alvaza.models.AudioConfig

import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

class ImportAudioActivity : BaseActivity(), AudioScannerCallback, SearchView.ISearchViewCallback,
        TabLayout.OnTabSelectedListener, SortStyleSelectDiaLog.FileSortStyleSelectCallback,
        AudioItemClickCallback {
    private val tag = "ImportAudioActivity"

    /**
     * Request code for the splicing screen; onActivityResult checks it together with result code
     * 22 to prune the selection.
     */
    private val audioSplicingRequestCode = 11

    internal lateinit var mBinding: ActivityImportAudioBinding
    /**
     * Used when isScanDB is true; mFullAudioScanner is used otherwise. Both report back through
     * the AudioScannerCallback methods below.
     */
    internal val mDbScanner = DbAudioScanner(this)
    internal val mFullAudioScanner = FullAudioScanner(this)
    /**
     * One fragment per entry of mKeys, which has 11 entries, so the capacity matches the tab
     * count.
     */
    private val mFragmentList = ArrayList<ImportAudioVpFragment>(11)
    /**
     * Bean whose isPlaying flag refreshPause clears when playback stops; it is not reset to null
     * afterwards.
     */
    internal var mPlayingBean: ScanFileBean? = null
    internal var mHdPlayer = HdPlayer()
    private var mSaveFolderName: String? = null
    private var mImportJob: Job? = null
    /**
     * The two dialogs below are created in initModel and shared by every view model, so all of
     * them show confirmation and progress in the same dialog instances.
     */
    private lateinit var okCancelDialog: OkCancelDialog
    private lateinit var loadingDialog: FfmpegProgressDialog
    var audioExtractModel = AudioExtractModel()
    /**
     * Gets the view callback emitter and handles single-file actions through onItemClickBtn;
     * fileSelectViewModel runs the batch humanVoice and exatApm jobs. Both are initialised with
     * the same arguments in initModel.
     */
    var viewModel = AudioFileSelectViewModel()
    var fileSelectViewModel = AudioFileSelectViewModel()
    private lateinit var exportDialog: SafeDialog

    private val resourceProvider: ResourceProvider by lazy {
        ResourceProvider(applicationContext)
    }

    var mImportAudioModel: ImportAudioModel = ImportAudioModel()
    var mAutoSplitModel: AutoSplitModel = AutoSplitModel()
    var audioConversionModel = AudioConversionModel()
    private lateinit var mLocalBgmViewModel: LocalBgmViewModel
    private lateinit var audioFormatSelectDialog: AudioFormatSelectDialog

    /**
     * Index of the selected tab, set in onTabSelected; it indexes the parallel lists
     * mFragmentList, mTabTexts, mImgPointList and mLines.
     */
    private var tabPosition: Int = 0
    private var mTabList: ArrayList<TabLayout.Tab> = ArrayList()
    /**
     * Red-dot views, one per tab in tab order, shown when a search finds files in that tab.
     */
    private var mImgPointList: ArrayList<ImageView> = ArrayList()

    private val mTabTexts = ArrayList<TextView>()
    private val mLines = ArrayList<View>()
    /**
     * Created lazily when the player reports state 1 and cancelled in onDestroy.
     */
    private var mTimer: Timer? = null

    //音频处理 默认为混音hdName
    private var hdName: Int = R.string.audio_mixing
    /**
     * Selection bounds set by setMinAndMaxCount from updateViewConfig; the defaults of 1 only hold
     * for tools not listed there. isMultipleChoice reads maxCount, so the bounds must be set
     * before the fragments are created.
     */
    private var maxCount=1
    private var minCount = 1

    //是否是本地文件扫描
    internal var isScanDB = true

    /**
     * True until a scanner reports SCANNED; while true the sort button only shows a toast.
     */
    internal var loading = true
    /**
     * Tab to select after a query: -1 until the first non-empty result list, then that list's
     * index, or the pager's current page if that is further right.
     */
    var selectPos = -1
    /**
     * Files the user has selected, kept in selection order and matched by filePath; onXEventRecv
     * toggles entries, onActivityResult removes deleted ones, and onClickSelectAction turns them
     * into FileExtItems.
     */
    private val dataList = ArrayList<ScanFileBean>()
    /**
     * Last list handed in through onSelectVideoAdapter; audioMixing and multipleChoice add its
     * size to the "All" fragment's selection.
     */
    private val localFileList = ArrayList<ScanFileBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mBinding = ActivityImportAudioBinding.inflate(layoutInflater)
        // Registers the @OnLifecycleEvent(ON_CREATE) methods below. They are dispatched after
        // onCreate returns, so mFragmentList is already filled when initTabLayout and
        // initViewPager iterate it.
        lifecycle.addObserver(this)
        // 初始化view Model
        initModel()
        //面板回调函数
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        viewModel.activity = this
        // 这个布局包含 列表, 底部按钮 等控制项的布局
        setContentView(mBinding.root)
        // Must run before initFragments, because each fragment's multiple-choice mode comes from
        // maxCount, which this call sets.
        updateViewConfig()
        mBinding.tvSelect.onNotQuickClick {
            onClickSelectAction(it)
        }
        //初始化fragment
        initFragments()
        // event bus 初始化
        registerEventBus()

        // 音频上传, 添加到音频列表
        mLocalBgmViewModel.mLiveUploadBgm.observe(this) { stringArray: Array<String> ->
            if (stringArray[2] != "0") return@observe
            // Starts from a copy built from the current backgroundSetItem so its other settings
            // are kept, then overrides the music fields.
            val backgroundSetItem: BackgroundSetItem = BackgroundSetItem(
                ProfileTextToVoiceConfig.getInstance().backgroundSetItem
            )
            backgroundSetItem.backgroundMusicExtPath = stringArray[0]
            backgroundSetItem.backgroundMusicName = stringArray[1]
            backgroundSetItem.enableBackgroundMusic = true
            backgroundSetItem.enableAddExtBackgroundMusic = true
            backgroundSetItem.isLocalBackgroundMusic = true
            ProfileTextToVoiceConfig.getInstance().backgroundSetItem = backgroundSetItem
            val backgroundListBean = BackgroundListBean()
            val backGroundVoice =
                BackGroundVoice(stringArray[0], stringArray[1], "", stringArray[0])
            backGroundVoice.state = PlayState.STATE_PAUSE
            // The list entry stores its voice as a Gson JSON string, with the file path also used
            // as URL and as id.
            backgroundListBean.background = Gson().toJson(backGroundVoice)
            backgroundListBean.backgroundUrl = stringArray[0]
            backgroundListBean.saveTime = System.currentTimeMillis()
            backgroundListBean.backgroundId = stringArray[0]
            backgroundListBean.localSaveTime = System.currentTimeMillis()
            BackgroundListBeanDbUtil.insertOrReplace(backgroundListBean)
            // The result code is set before finish so the caller sees it; clearAllActivity then
            // closes the other collected activities as well.
            setResult(11002)
            finish()
            ActivityCollector.clearAllActivity()
        }
    }

    /**
     * Creates one fragment per source key, all with the same single or multiple choice mode taken
     * from maxCount.
     */
    private fun initFragments() {
        for (i in mKeys.indices) {
            val fragment: ImportAudioVpFragment = ImportAudioVpFragment()
            fragment.setMultipleChoice(isMultipleChoice)
            mFragmentList.add(fragment)
        }
    }

    /**
     * The dialogs are built first because every view model below receives them in its init call.
     */
    private fun initModel() {
        //初始化dialog
        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        audioFormatSelectDialog = AudioFormatSelectDialog(this)

        audioExtractModel.initView(this, okCancelDialog, loadingDialog)
        audioConversionModel.initViewModel(
            this,
            audioFormatSelectDialog,
            okCancelDialog,
            loadingDialog
        )
        viewModel.initModel(this, transientDataProvider, audioExtractModel, audioConversionModel)
        fileSelectViewModel.initModel(
            this,
            transientDataProvider,
            audioExtractModel,
            audioConversionModel
        )

        mImportAudioModel.initView(this, okCancelDialog,loadingDialog)
        mAutoSplitModel.initView(this, okCancelDialog, loadingDialog)

        mLocalBgmViewModel = LocalBgmViewModel(
            this,
            SingleModule.provideUserRepository(
                SingleModule.provideNormalService(),
                SingleModule.provideLocalService(),
                SingleModule.provideText2VoiceService(),
                SingleModule.provideOcpcService(),
                SingleModule.provideSpeakerService()
            ), okCancelDialog, loadingDialog
        )
    }

    /**
     * Only logs each operation result of mAutoSplitModel while the activity is alive.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initAutoSplit() {
        Log.d(tag, "initAutoSplit")
        mAutoSplitModel.liveOperateResult.observe(this) {
            Log.d(tag, "liveOperateResult ${it.type} ")
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initPlayerView() {
        // Reacts to player state broadcasts. State 1 schedules a repeating task that posts
        // IAA_ADAPTER_CHANGE on the UI thread every second after a one-second delay, so the lists
        // can redraw their progress. State 2 clears the playing flag through refreshPause. Other
        // states are ignored.
        val disposable = transientDataProvider.observe(
            PlayerState::class.java
        ).subscribe {
            val state = it.state
            when (state) {
                1 -> {
                    if (null == mTimer) {
                        mTimer = Timer()
                    }
                    mTimer?.scheduleAtFixedRate(
                        object : TimerTask() {
                            override fun run() {
                                runOnUiThread {
                                    postSolneRoEvent(SolneRoEvent<Any>(EventBusId.IAA_ADAPTER_CHANGE))
                                }
                            }
                        },
                        TimeUnit.SECONDS.toMillis(1),
                        TimeUnit.SECONDS.toMillis(1)
                    )
                }
                2 -> {
                    refreshPause()
                }
            }
        }
        // Ties the subscription to the activity lifecycle so it is not left running after the
        // screen goes away.
        subscribeOnLifecycle(disposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initScanner() {
        Log.d(tag, "initScanner")
        val isDBReady = App.getInstance().isReady
        // Chosen before the permission request so startScan, run from the permission callback,
        // already knows which scanner to use.
        isScanDB = isDBReady
        PermissionHelper.requestWithOptions(
            this@ImportAudioActivity,
            true,
            false,
            false,
            "1",
            ImportAudioCallback(this@ImportAudioActivity)
        )
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initSearchView() {
        // Automatic search is off, so only onSearch filters by a keyword; onAutoSearch and
        // onCancelSearch reload the unfiltered list.
        mBinding.searchView.setCallback(this)
        mBinding.searchView.setAutoSearchEnable(false)
    }

    private fun updateViewConfig() {
        // Sets the selection range and which controls are visible for each tool; a missing extra
        // counts as audio mixing. For audio mixing the range is 2 to 3 and the button reads
        // "请选择2-3个音频". Tools not listed keep the default range of 1 to 1. Only conversion, cut and
        // voice change set viewModel.mAudioType here.
        when (intent.getIntExtra("key.arg", R.string.audio_mixing)) {
            R.string.audio_mixing  -> {
                setMinAndMaxCount(2, 3)
                mBinding.btnTitleBarRight1.visibility = View.GONE
                mBinding.rlMultipleImport.visibility = View.GONE
                mBinding.flBottom.visibility = View.VISIBLE
                mBinding.clSearch.visibility = View.GONE
                mBinding.tvSelect.visibility = View.VISIBLE
                mBinding.tvSelect.text="请选择"+minCount+"-"+maxCount+"个音频"
            }

            R.string.main_formant   -> {
                setMinAndMaxCount(1, 1)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.GONE
                }
                viewModel.mAudioType = AudioFileSelectType.AUDIO_CONVERSION
            }

            R.string.audio_exat_apm -> {
                setMinAndMaxCount(1, 5)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.GONE
                    rlMultipleImport.visibility = View.GONE
                    flBottom.visibility = View.VISIBLE
                    clSearch.visibility = View.GONE
                    tvTipsShare.text =
                        resources.getString(R.string.import_tips_exat_share)
                    tvSelect.visibility = View.VISIBLE
                    tvSelect.text="全部提取(最多选择"+maxCount+"个)"
                }

            }
            R.string.audio_exat_human_voice -> {
                setMinAndMaxCount(1, 5)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.GONE
                    rlMultipleImport.visibility = View.GONE
                    flBottom.visibility = View.VISIBLE
                    clSearch.visibility = View.GONE
                    tvTipsShare.text =
                        resources.getString(R.string.import_tips_exat_share)
                    tvSelect.visibility = View.VISIBLE
                    tvSelect.text="全部提取(最多选择"+maxCount+"个)"
                }

            }

            R.string.home_item_audio_cut    -> {
                setMinAndMaxCount(1, 1)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.VISIBLE
                    rlMultipleImport.visibility = View.GONE
                    flBottom.visibility = View.VISIBLE
                    clSearch.visibility = View.VISIBLE
                    tvTipsShare.text =
                        resources.getString(R.string.import_tips_exat_share)
                    tvSelect.visibility = View.GONE
                }
                viewModel.mAudioType = AudioFileSelectType.AUDIO_CUT
                SensorsReporter.trackPageView("音频剪辑_选择文件")
            }
            R.string.home_item_audio_merge  -> {
                setMinAndMaxCount(2, 5)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.GONE
                    rlMultipleImport.visibility = View.GONE
                    flBottom.visibility = View.VISIBLE
                    clSearch.visibility = View.GONE
                    tvSelect.visibility = View.VISIBLE
                    tvSelect.text="请选择"+minCount+"-"+maxCount+"个音频"
                }
                SensorsReporter.trackPageView("音频拼接_选择文件")
            }
            R.string.home_item_audio_change_voice   -> {
                setMinAndMaxCount(1, 1)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.GONE
                }
                viewModel.mAudioType = AudioFileSelectType.AUDIO_CHANGE_VOICE
                SensorsReporter.trackPageView("变声变调_选择文件")
            }
            R.string.tool_fm_audio_background -> {
                setMinAndMaxCount(1, 1)
                mBinding.apply {
                    btnTitleBarRight1.visibility = View.GONE
                    rlMultipleImport.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Keeps min no greater than max by raising max: setMinAndMaxCount(4, 2) gives a range of 4 to
     * 4.
     */
    private fun setMinAndMaxCount(min: Int, max: Int) {
        minCount = min
        maxCount = max
        if (minCount>maxCount){
            maxCount = minCount
        }
    }
    /**
     * Keys into the scanner's result map. Their order must match txtResources and imgResources,
     * because all three arrays and the fragment list are read with the same index; index 0 is the
     * combined list.
     */
    private var mKeys = arrayOf(
        "All",
        "SOLNERO",
        "WE_CHAT",
        "QQ",
        "RECORD",
        "OTHER",
        "DING_TALK",
        "ENTERPRISE_WECHAT",
        "BAIDU_SKYDIRVE",
        "TECENT_WEIYUN",
        "XIMALAYA"
    )

    private var txtResources = intArrayOf(
        R.string.fragment_main_import_tab_all,
        R.string.tab_solnero,
        R.string.tab_wchat,
        R.string.tab_qq,
        R.string.system_recorder,
        R.string.tab_other,
        R.string.tab_dingding,
        R.string.tab_scoial_wchat,
        R.string.tab_baidu,
        R.string.tab_tencent,
        R.string.xmly
    )

    private var imgResources = intArrayOf(
        R.drawable.ic_all_music,
        R.drawable.icon_audio_library,
        R.drawable.icon_audio_wechat,
        R.drawable.icon_audio_qq,
        R.drawable.icon_audio_recorder,
        R.drawable.icon_audio_orther,
        R.drawable.icon_audio_dind,
        R.drawable.icon_audio_qywx,
        R.drawable.icon_audio_baidu,
        R.drawable.icon_audio_tencent,
        R.drawable.icon_audio_xmly
    )



    private val fileExtItemList = ArrayList<FileExtItem>()
    /**
     * Stores the list it is given, then acts on it according to the tool. Background and format
     * conversion use only bean[0], so for those tools the list must not be empty. Tools not listed
     * here do nothing.
     */
    override fun onSelectVideoAdapter(
        bean: List<ScanFileBean>,
        position: Int,
        videoLimitCallback: AudioLimitCallback
    ) {
        Log.e("Robin","onSelectVideoAdapter")
        localFileList.clear()
        localFileList.addAll(bean)
        when(intent.getIntExtra("key.arg", R.string.main_formant)){
            R.string.audio_mixing -> {
                this.audioMixing()
            }
            R.string.audio_exat_apm -> {
                this.multipleChoice()
            }
            R.string.audio_exat_human_voice -> {
                this.multipleChoice()
            }
            R.string.tool_fm_audio_background->{
                Log.e("Robin","背景")
                localMusic(bean[0])
            }
            R.string.main_formant->{
                Log.e("Robin","格式转换")
                formatChange(bean[0])
            }
        }

    }


    /**
     * Uploads a file picked as background music. Files over 2,048,000 bytes are refused with a
     * toast. Otherwise the whole file is read into memory and sent as a multipart form part named
     * "file"; the answer arrives through mLiveUploadBgm, which is observed in onCreate.
     */
    private fun localMusic(bean: ScanFileBean){
        val file = File(bean.filePath)
        if (file.length()>2048000L){
            ToastUtils2.showToast("只能选择2M以下的文件")
            return
        }
        val type = "application/octet-stream".toMediaTypeOrNull()
        val bs = file.readBytes()
        val requestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(
                        "file",
                        file.name,
                        RequestBody.create(type, bs)
                )
                .build()
        Log.e("Robin","localMusic")
        // Duration is sent in whole seconds by integer division, so 95,400 ms becomes 95, and the
        // size limit is sent as the string "2097152".
        mLocalBgmViewModel.doRequestUpload(
                "0", file,
                file.name, (bean.duration/1000).toInt(), "${1024 * 1024 * 2}",
                "bgm","0", requestBody
        )
    }

    /**
     * 选择的音频
     */
    private fun audioMixing(){
        // Counts the "All" tab's selection plus localFileList. With a range of 2 to 3, two
        // selected plus two local files gives 4, which disables the button and shows the range
        // hint again.
        val size = mFragmentList[0].selectedList.size+localFileList.size
        if(size>maxCount || size<minCount){
            mBinding.tvSelect.isEnabled = false
            mBinding.tvSelect.isSelected = false
            mBinding.tvSelect.text="请选择"+minCount+"-"+maxCount+"个音频"
        }else{
            mBinding.tvSelect.text = "音频混合(已选择" + size + "/" + maxCount + ")"
            mBinding.tvSelect.isEnabled = true
            mBinding.tvSelect.isSelected = true
        }

    }
    private fun multipleChoice(){
        // Enables extraction for 1 to 5 files in total; 0 or more than 5 disables it and shows the
        // limit text.
        val size = mFragmentList[0].selectedList.size + localFileList.size
        if(size>5||size==0){
            mBinding.tvSelect.text = "全部提取（最多选择"+maxCount+"个）"
            mBinding.tvSelect.isEnabled = false
            mBinding.tvSelect.isSelected = false
        }else{
            mBinding.tvSelect.text = "全部提取(已选择" + size + "/" + maxCount + ")"
            mBinding.tvSelect.isEnabled = true
            mBinding.tvSelect.isSelected = true
        }
    }
    private fun formatChange(bean: ScanFileBean){
        // When the feature flag is on, the file goes straight to conversion. Otherwise one free
        // use is offered while the stored once-flag is false, and later uses open the cashier.
        if(FeatureFlags.isFeatureThree()){
            viewModel.onItemClickBtn(EnFileSource.APP_FILE,bean.filePath,0)
        }else{
            if(!PrefsStore.getBoolean(UserHelper.instance.formatOnceKey)){
                continueUseFree(2,bean.filePath)
            }else{
                RouteNavigator.openCashier(this, "音频格式转换_限制弹窗", "音频格式转换")
            }
        }
    }

    /**
     * 是否多选
     * @return 多选? true: false
     */
    private val isMultipleChoice: Boolean
        get() = 1 < maxCount


    /**
     * 设置多选|单选 模式
     * @param position 当前list 位置
     */
    private fun setMultipleButton(position: Int) {
        // Enables the multi-import entry only when the given tab's list has files, and switches
        // its icon and text colour to match.
        val list = mFragmentList[position].getList()
        val count = list.size
        if (count > 0) {
            mBinding.rlMultipleImport.setEnabled(true)
            mBinding.divide.setImageResource(R.drawable.ic_multiple_choice)
            mBinding.tvMultipleImport.setTextColor(resourceProvider.getColor(R.color.textColorBlack))
        } else {
            mBinding.divide.setImageResource(R.drawable.ic_multiple_choice_disable)
            mBinding.tvMultipleImport.setTextColor(resourceProvider.getColor(R.color.color_multiple_disable))
            mBinding.rlMultipleImport.setEnabled(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTabLayout() {
        // Builds one custom tab view per fragment and appends to mTabTexts, mImgPointList,
        // mTabList and mLines in the same order, so an index means the same tab in all of them.
        // Tab 0 is styled as selected by hand, because the listener is only added after the tabs
        // are created and so gets no callback for the first tab's automatic selection.
        for (i in mFragmentList.indices) {
            val tab = mBinding.tabLayout.newTab()
            val binding = TabImportAudioActivityBinding.inflate(layoutInflater)
            val textView = binding.tabTextView
            textView.text = getString(txtResources[i])
            if (i == 0) {
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_175ff1))
                binding.selectIndicator.visibility = View.VISIBLE
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
                binding.selectIndicator.visibility = View.INVISIBLE
            }
            mTabTexts.add(textView)

            binding.tabImageView.setImageResource(imgResources[i])
            mImgPointList.add(binding.ivRedPoint)

            tab.customView = binding.root
            mBinding.tabLayout.addTab(tab)
            mTabList.add(tab)
            mLines.add(binding.selectIndicator)
        }
        mBinding.tabLayout.addOnTabSelectedListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initViewPager() {
        // Keeps every page alive, because each query result and selection change is pushed to all
        // fragments. The page-change listener moves the tab when the user swipes; onTabSelected
        // moves the pager when a tab is tapped.
        val adapter = FragmentAdapter(supportFragmentManager, mFragmentList)
        mBinding.apply {
            viewPager.offscreenPageLimit = mFragmentList.size
            viewPager.adapter = adapter
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initTitleBar() {
        Log.d(tag, "initTitleBar")
        mBinding.apply {
            // Uses the tool's resource id as the title; a missing extra shows the audio mixing
            // title.
            titleBarText.text = resources.getString(intent.getIntExtra("key.arg", R.string.audio_mixing))
            btnTitleBarBack.setOnClickListener {
                onBackPressed()
            }
            btnTitleBarRight1.setOnClickListener {

            }
            btnTitleBarRight2.visibility = View.VISIBLE
            btnTitleBarRight2.setOnClickListener {
                if (intent.getIntExtra("key.arg", R.string.main_formant) == R.string.main_formant) {
                    SensorsReporter.trackClickEvent("音频格式转换", "排序", HdClickType.Button)
                }
                // Sorting re-runs the query, which the scanners only allow after scanning, so the
                // button is blocked until onAudioScannerStatusChange clears loading.
                if (loading) {
                    ToastUtils2.showToast("请在文件加载完成后再点击排序")
                    return@setOnClickListener
                }
                onClickTitleBarSortBtn()
            }

            // Acts only in format conversion. The current tab's whole list is registered for
            // ImportMultipleActivity, which is started with request code 1; if it returns result
            // 1, onActivityResult closes this screen too.
            rlMultipleImport.setOnClickListener {
                if (intent.getIntExtra("key.arg", R.string.main_formant) == R.string.main_formant) {
                    if (FeatureFlags.isFeatureThree()) {
                        transientDataProvider.register(
                            AllAudioImportUseCase(
                                mFragmentList[tabPosition].getList(),
                                mSaveFolderName
                            )
                        )
                        val multipleIntent = Intent(this@ImportAudioActivity, ImportMultipleActivity::class.java)
                        multipleIntent.putExtra("key.arg", intent.getIntExtra("key.arg", R.string.main_formant))
                        startActivityForResult(multipleIntent, 1)
                    } else {
                        showVipDialog()
                    }
                    SensorsReporter.trackClickEvent("音频格式转换", "多选", HdClickType.Button)
                }
            }
        }
    }
    private fun showVipDialog(){
        // Shown when multiple conversion is locked; the confirm action opens the cashier and
        // closing does nothing.
        MultiConvertDialog.showMultiConvert(this, object : PopupListener {
            override fun doNext(i: Int) {
                RouteNavigator.openCashier(this@ImportAudioActivity, "音频格式转换_限制弹窗", "音频格式转换")
            }

            override fun close() {

            }

        })
    }
    private fun refreshPause() {
        // Clears the playing flag on the last played bean and asks the lists to redraw; does
        // nothing if nothing has been played yet.
        mPlayingBean?.let { bean ->
            bean.isPlaying = false
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.IAA_ADAPTER_CHANGE))
        }
    }

    override fun onSearchViewClickInput() {
    }

    /**
     * Cancelling reloads the unfiltered lists, with the red dots reset.
     */
    override fun onCancelSearch() {
        queryListByType("", false)
    }

    override fun onAutoSearch(data: String) {
        queryListByType("", false)
    }

    override fun onSearch(query: String) {
        val string = resources.getString(intent.getIntExtra("key.arg", R.string.main_formant))
        SensorsReporter.trackClickEvent(string, "搜索", HdClickType.Button)
        queryListByType(query, false)
    }

    private var mSortOnly = false
    /**
     * Runs on the main thread. mSortOnly tells the result callback whether to leave the red dots
     * as they are; a query sent before the chosen scanner reaches SCANNED only shows a "scanning"
     * toast.
     */
    private fun queryListByType(keyWord: String, isSortOnly: Boolean) {
        MainScope().launch {
            mSortOnly = isSortOnly
            if (isScanDB) {
                if (mDbScanner.mScanStatus == EnScanStatus.SCANNED) {
                    mDbScanner.queryListByType(keyWord)
                } else toast("正在扫描中，请稍后")
            } else {
                if (mFullAudioScanner.scanStatus == EnScanStatus.SCANNED) {
                    mFullAudioScanner.queryListByType(keyWord)
                } else toast("正在扫描中，请稍后")
            }
        }
    }

    /**
     * Receives the lists for every key and spreads them over the tabs by index. Each item gets the
     * current choice mode and a selected flag that is true when dataList holds the same path, so
     * selections survive a new search or sort. Each tab label shows its count through getTextNum.
     * Each map entry is cleared once it has been passed on.
     */
    override fun onAudioScannerQueryAllResult(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        Log.d(tag,"文件查询完成结果回调")
        if (isFinishing) return
        MainScope().launch {
            Log.d(tag,"更新界面文件列表")
            for (i in mKeys.indices) {
                hashMap[mKeys[i]]?.let {
                    Log.d(tag,"更新${mKeys[i]}列表")
                    it.forEach {item->
                        item.isMultipleChoice = isMultipleChoice
                        item.isSelected = dataList.firstOrNull { selected ->
                            selected.filePath == item.filePath
                        } != null
                    }

                    mTabTexts[i].text = String.format("${getString(txtResources[i])}(%s)", getTextNum(ListUtils.sizeOf(it)))
                    mFragmentList[i].updateList(it, keyWord)

                    // Red dots mark tabs with search hits: shown only for a non-empty keyword and
                    // a non-empty list. A sort-only query leaves them as they were.
                    if (!mSortOnly) {
                        if (!TextUtils.isEmpty(keyWord) && !ListUtils.isNullOrEmpty(it)) {
                            mImgPointList[i].visibility = View.VISIBLE
                        } else mImgPointList[i].visibility = View.GONE
                    }

                    if (selectPos < 0 && !it.isEmpty()) {
                        selectPos = i
                    }

                    hashMap[mKeys[i]]?.clear()
                    Log.d(tag,"更新${mKeys[i]}列表完成，并清空列表")
                }
            }
            hashMap.clear()
            Log.d(tag,"所有文件更新完成，清空总列表")
            // If the user is already on a later tab, that tab is kept. For example, selectPos 0
            // with currentItem 3 gives 3. The selected tab's red dot is hidden.
            if (mBinding.viewPager.currentItem > selectPos) {
                selectPos = mBinding.viewPager.currentItem
            }
            if (selectPos >= 0 && mTabList.size > selectPos && mImgPointList.size > selectPos) {
                mImgPointList[selectPos].visibility = View.GONE
                mBinding.tabLayout.selectTab(mTabList[selectPos])
            }
            // The lists were rebuilt, so any playback is stopped and its flag cleared.
            if (mHdPlayer.isPlaying) {
                mHdPlayer.stop()
                refreshPause()
            }
            setMultipleButton(tabPosition)
        }

    }

    override fun onAudioScannerQueryAllResultGoogle(
        type: String,
        keyWord: String,
        listGoogle: List<ScanFileBean>
    ) {

    }

    override fun onAudioScannerQueryFail(type: String, keyWord: String, messageResId: Int) {
        // Shows the failure message on the UI thread only while the activity is active; an
        // exception from the toast is ignored.
        if (this.isActive) {
            runOnUiThread {
                try {
                    ToastUtils2.showToastRes(messageResId)
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun onAudioScannerStatusChange(type: String, enScanStatus: EnScanStatus) {
        Log.d(tag,"onAudioScannerStatusChange $enScanStatus")
        MainScope().launch {
            // The first SCANNED report ends the loading state and loads the unfiltered lists;
            // other statuses are only logged.
            if (enScanStatus == EnScanStatus.SCANNED) {
                loading = false
                queryListByType("", false)
            }
        }
    }

    override fun onCancelSelect() {
    }


    /**
     * Shows a dialog at 80% of the display width, telling the user that some files will be
     * converted first. export dismisses exportDialog when it finishes, so this must run before
     * export, as the callers in onClickSelectAction do.
     */
    private fun showNotSurpot(activity: Activity) {
        exportDialog = SafeDialog(activity, R.style.new_dialog_style)
        val inflater =
            LayoutInflater.from(activity)
        @SuppressLint("InflateParams") val view: View =
            inflater.inflate(R.layout.dialog_not_surport, null)
        exportDialog.setContentView(view)
        exportDialog.show()
        exportDialog.window!!.setGravity(Gravity.CENTER)
        exportDialog.setCancelable(true)
        val display =
            activity.windowManager.defaultDisplay
        val lp: WindowManager.LayoutParams =
            exportDialog.window!!.attributes
        lp.width = (display.width * 0.8).toInt()
        exportDialog.window!!.attributes = lp
    }

    private fun onClickSelectAction(view: View) {
        // Turns the current selection into FileExtItems, with each file's last-modified time as
        // its creation time. The list is kept in the field so continueUseFree can read it later.
        fileExtItemList.clear()
        fileExtItemList.addAll(dataList.map { bean ->
            val item = FileExtItem()
            item.audioLength = bean.duration
            item.filePath = bean.filePath
            item.fileSize = bean.length
            item.createTime = File(item.filePath).lastModified()
            item
        })
        if (fileExtItemList.size > 0) {
            when (intent.getIntExtra("key.arg", R.string.audio_mixing)) {
                R.string.audio_exat_apm -> {
                    if (FeatureFlags.isFeatureThree()) {
                        val supportList = ArrayList<String>()
                        val unsupportedList = ArrayList<String>()
                        for (item in fileExtItemList) {
                            // Takes the lowercased text after the last dot, so "Song.WAV" gives
                            // "wav" and counts as unsupported. A path without a dot yields the
                            // whole path.
                            val ext = item.filePath.substring(item.filePath.lastIndexOf(".") + 1)
                                    .lowercase(Locale.ROOT)
                            // 非 mp3/m4a/aac 文件需要先转换
                            if (ext != "mp3" && ext != "m4a" && ext != "aac") {
                                unsupportedList.add(item.filePath)
                                continue
                            }
                            // The limit is 1024 * 1024 * 20 = 20,971,520 bytes; one supported file
                            // at or above it cancels the whole action with a toast.
                            if (FileHelper.getFileSize(item.filePath)>=1024*1024*20.toLong()){
                                ToastUtils2.showToastRes(R.string.error_audio_select_extract)
                                return
                            }
                            supportList.add(item.filePath)
                        }
                        // Unsupported files are converted to MP3 one at a time first, and each
                        // successful output is added to supportList. Type 1 makes export finish
                        // with accompaniment extraction.
                        if (unsupportedList.size > 0) {
                            showNotSurpot(this)
                            export(this, SelectFormat.MP3, unsupportedList, 0, supportList, false, 1)
                        } else {
                            fileSelectViewModel.exatApm(supportList)
                        }
                    } else if (!PrefsStore.getBoolean(UserHelper.instance.apmOnceKey)) {
                        continueUseFree(1)
                    } else {
                        RouteNavigator.openCashier(this, "伴奏提取", "伴奏提取")
                    }
                }
                R.string.audio_exat_human_voice -> {
                    if (FeatureFlags.isFeatureThree()) {
                        val supportList = ArrayList<String>()
                        val unsupportedList = ArrayList<String>()
                        for (item in fileExtItemList) {
                            val ext = item.filePath.substring(item.filePath.lastIndexOf(".") + 1)
                                    .lowercase(Locale.ROOT)
                            // 非 mp3/m4a/aac 文件需要先转换
                            if (ext != "mp3" && ext != "m4a" && ext != "aac") {
                                unsupportedList.add(item.filePath)
                                continue
                            }
                            if (FileHelper.getFileSize(item.filePath)>=1024*1024*20.toLong()){
                                ToastUtils2.showToastRes(R.string.error_audio_select_extract)
                                return
                            }
                            supportList.add(item.filePath)
                        }
                        if (unsupportedList.size > 0) {
                            showNotSurpot(this)
                            // Same flow as accompaniment extraction, but type 0 makes export
                            // finish with human voice extraction.
                            export(this, SelectFormat.MP3, unsupportedList, 0, supportList, false, 0)
                        } else {
                            fileSelectViewModel.humanVoice(supportList)
                        }
                    } else if (!PrefsStore.getBoolean(UserHelper.instance.humanVoiceOnceKey)) {
                        continueUseFree(0)
                    } else {
                        RouteNavigator.openCashier(this, "人声提取", "人声提取")
                    }
                }
                R.string.audio_mixing -> {
                    // The mixing screen reads the selection from the registered case. Request code
                    // 22 with result 22 brings back a list of removed files, which
                    // onActivityResult drops from dataList.
                    transientDataProvider.register(
                            ListFileExtItemCase(fileExtItemList, R.string.audio_mixing)
                    )
                    val mixingIntent = Intent(this, AudioMixingActivity::class.java)
                    mixingIntent.putExtra("isLongModeChecked", true)
                    mixingIntent.putExtra("isRepeatChecked", false)
                    mixingIntent.putExtra("fileName", "")
                    startActivityForResult(mixingIntent, 22)
                }
                R.string.home_item_audio_merge -> {
                    // The splicing screen is started with audioSplicingRequestCode;
                    // onActivityResult handles its result 22 the same way as mixing.
                    transientDataProvider.register(
                            ListFileExtItemCase(fileExtItemList, R.string.home_item_audio_merge)
                    )
                    RouteNavigator.openAudioSplicing(this, audioSplicingRequestCode)
                }
            }
        } else {
            // An empty selection disables the button and puts back the tool's hint text.
            ToastUtils2.showToast("扫描完成，请重新选择")
            mBinding.tvSelect.isEnabled = false
            mBinding.tvSelect.isSelected = false
            when (intent.getIntExtra("key.arg", R.string.audio_mixing)) {
                R.string.audio_exat_apm, R.string.audio_exat_human_voice -> {
                    mBinding.tvSelect.text = "全部提取(最多选择" + maxCount + "个)"
                }
                R.string.audio_mixing, R.string.home_item_audio_merge -> {
                    mBinding.tvSelect.text = "请选择" + minCount + "-" + maxCount + "个音频"
                }
            }
        }
    }

    private fun updateSelectedBtn() {
        // Enables the button when minCount <= dataList.size <= maxCount. For merge (2 to 5) with 3
        // files the label becomes the tool name plus "(已选择3/5)". Extraction keeps its fixed limit
        // text in both cases.
        val id = intent.getIntExtra("key.arg", R.string.audio_mixing)
        val string = getString(id)
        when (id) {
            R.string.audio_exat_apm, R.string.audio_exat_human_voice -> {
                if (dataList.size >= minCount && dataList.size <= maxCount) {
                    mBinding.tvSelect.isEnabled = true
                    mBinding.tvSelect.isSelected = true
                } else {
                    mBinding.tvSelect.isEnabled = false
                    mBinding.tvSelect.isSelected = false
                }
                mBinding.tvSelect.text = "全部提取(最多选择" + maxCount + "个)"
            }
            else -> {
                if (dataList.size >= minCount && dataList.size <= maxCount) {
                    mBinding.tvSelect.isEnabled = true
                    mBinding.tvSelect.isSelected = true
                    mBinding.tvSelect.text = string + "(已选择" + dataList.size + "/" + maxCount + ")"
                } else {
                    mBinding.tvSelect.isEnabled = false
                    mBinding.tvSelect.isSelected = false
                    mBinding.tvSelect.text = "请选择" + minCount + "-" + maxCount + "个音频"
                }
            }
        }
    }

    private fun onClickTitleBarSortBtn() {
        runOnUiThread {
            // The sort dialog is created once and reused, and each time it opens with the stored
            // sort style preselected.
            if (null == mSortStyleSelectDiaLog) {
                mSortStyleSelectDiaLog = SortStyleSelectDiaLog(this@ImportAudioActivity)
            }
            mSortStyleSelectDiaLog?.let {
                it.setCallback(this@ImportAudioActivity)
                it.setmSortStyle(ProfileApp.getInstance().getmImportFileSortStyle())
                it.show()
            }
        }
    }

    private var mSortStyleSelectDiaLog: SortStyleSelectDiaLog? = null

    override fun onFileSortStyleSelect(style: SortStyleSelectDiaLog.EnFileSortStyle?) {
        // Saves the style, then re-runs the query with the text in the search box as a sort-only
        // query, so the red dots stay unchanged.
        ProfileApp.getInstance().setmImportFileSortStyle(style)
        queryListByType(mBinding.searchView.editText.text.toString(), true)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // && binds tighter than ||, so the second branch runs for (requestCode 11 and result 22)
        // or (requestCode 22 and result 22). It needs a non-null data Intent carrying
        // "deleteList"; every listed path is removed from dataList, and the fragments and button
        // are refreshed.
        if (1 == requestCode && 1 == resultCode) {
            finish()
        } else if (audioSplicingRequestCode == requestCode && 22 == resultCode || 22 == requestCode && 22 == resultCode) {
            @Suppress("UNCHECKED_CAST")
            val deleteList = data!!.getSerializableExtra("deleteList") as ArrayList<FileExtItem>
            for (item in deleteList) {
                val index = dataList.indexOfFirst { it.filePath == item.filePath }
                if (-1 < index) {
                    dataList.removeAt(index)
                }
            }
            for (fragment in mFragmentList) {
                fragment.updateSelectedState(dataList)
            }
            updateSelectedBtn()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Playback is stopped after the default back handling, and finish is called again
        // explicitly.
        if (mHdPlayer.isPlaying) {
            mHdPlayer.stop()
            refreshPause()
        }
        finish()
    }

    override fun onDestroy() {
        // Stops the event bus, the import model and the full scanner, stops playback, and cancels
        // the progress timer before the base class tears down.
        unregisterEventBus()
        mImportAudioModel.onLifeDestroy()
        mFullAudioScanner.release()
        mFullAudioScanner.cancel()
        if (mHdPlayer.isPlaying) {
            mHdPlayer.stop()
            refreshPause()
        }
        mTimer?.cancel()
        super.onDestroy()
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tapping a tab moves the pager there, marks the tab in bold with its indicator, hides its
        // red dot, updates hdName in both places and refreshes the multi-import entry for the
        // tab's list.
        tabPosition = tab.position
        val fileSource = resources.getString(intent.getIntExtra("key.arg", R.string.main_formant))
        val soure = resources.getString(txtResources[tabPosition])
        // Reports the tool name and the tab's label text.
        SensorsReporter.trackClick(fileSource, "音频来源", soure, HdClickType.Button)
        mBinding.viewPager.currentItem = tabPosition
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].setTextColor(ContextCompat.getColor(this, R.color.black))
            mTabTexts[tabPosition].typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        if (mLines.size > tabPosition) {
            mLines[tabPosition].visibility = View.VISIBLE
        }
        mImgPointList[tab.position].visibility = View.GONE
        hdName = importAudioSelectTabToHdNameId(tabPosition)
        mImportAudioModel.hdName=importAudioSelectTabToHdNameId(tabPosition)
        setMultipleButton(tabPosition)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // Restores the normal text colour and hides the indicator for the tab being left. If audio
        // is playing, playback is stopped and that tab's fragment data is reset.
        val position = tab.position
        if (mTabTexts.size > position) {
            mTabTexts[position].setTextColor(ContextCompat.getColor(this, R.color.textColorBlack))
            mTabTexts[tabPosition].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (mLines.size > position) {
            mLines[position].visibility = View.INVISIBLE
        }
        if (mHdPlayer.isPlaying && mFragmentList.size > tab.position) {
            mHdPlayer.stop()
            refreshPause()
            mFragmentList[tab.position].resetData()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onXEventRecv(event: SolneRoEvent<*>) {
        super.onXEventRecv(event)
        // Events without data are ignored. Any other data is cast to ScanFileBean, so every event
        // arriving here must carry one.
        event.data ?: return
        val bean = event.data as ScanFileBean
        when (event.eventCode) {
            // These selection events fall through to the toggle below. The other listed codes act
            // on the single file and return, and any unlisted code is ignored.
            EventBusId.AUDIO_MIXING, EventBusId.HUMAN_VOICE, EventBusId.EXAT_APM, EventBusId.PLAY_BACK, EventBusId.FILE_SELECT_AUDIO_MERGE -> {
            }
            EventBusId.IAA_PLAYER_BTN -> {
                onClickPlayBtn(bean)
                return
            }
            EventBusId.LOCAL_MUSIC -> {
                localMusic(bean)
                return
            }
            EventBusId.FILE_SELECT_CLIP -> {
                SensorsReporter.trackClickEvent("音频剪辑", "单个转换", HdClickType.Button)
                viewModel.onItemClickBtn(EnFileSource.APP_FILE, bean.filePath, 0)
                return
            }
            EventBusId.FILE_SELECT_CHANGE -> {
                SensorsReporter.trackClickEvent("音频格式转换", "单个转换", HdClickType.Button)
                formatChange(bean)
                return
            }
            EventBusId.FILE_SELECT_AUDIO_CHANGE_VOICE -> {
                SensorsReporter.trackClickEvent("变声变调", "单个转换", HdClickType.Button)
                // Voice change requires login: if the helper says login is needed, the login flow
                // starts and the file is not processed.
                if (UserHelper.instance.needsLogin(AppHelper.isHuaweiDevice())) {
                    LoginManager.getInstance().init(this)
                    return
                }
                viewModel.onItemClickBtn(EnFileSource.APP_FILE, bean.filePath, 0)
                return
            }
            else -> return
        }
        // 切换文件的选中状态
        val index = dataList.indexOfFirst { it.filePath == bean.filePath }
        // Toggle by path: a selected file is removed. A new file is added only while fewer than
        // maxCount are selected; with maxCount 3 and 3 selected, a fourth shows a toast and
        // nothing changes.
        if (-1 < index) {
            dataList.removeAt(index)
        } else {
            if (dataList.size >= maxCount) {
                ToastUtils2.showToast("最多选择" + maxCount + "个文件")
                return
            }
            dataList.add(bean)
        }
        for (fragment in mFragmentList) {
            fragment.updateSelectedState(dataList)
        }
        updateSelectedBtn()
    }

    private fun onClickPlayBtn(bean: ScanFileBean) {
        // Any current playback is stopped first. The bean's isPlaying flag then decides whether to
        // start this file and remember it as mPlayingBean, or just stop.
        if (mHdPlayer.isPlaying) {
            mHdPlayer.stop()
            refreshPause()
        }
        if (bean.isPlaying) {
            mHdPlayer.setPlayResource(bean.filePath)
            mHdPlayer.start()
            mPlayingBean = bean
            postSolneRoEvent(SolneRoEvent<Any>(EventBusId.IAA_ADAPTER_CHANGE))
        } else {
            mHdPlayer.stop()
            refreshPause()
        }
    }

    private fun getTextNum(num: Int): String {
        // Caps the tab counter: 150 becomes "99+" and 7 stays "7".
        return if (num > 99) 99.toString() + "+" else "" + num
    }

    fun onPlayerSeek(progress: Long) {
        // Takes the progress in milliseconds, converts it to seconds for the player, and ignores
        // it when nothing is playing.
        if (mHdPlayer.isPlaying) mHdPlayer.seekTo(msToSeconds(progress).toFloat())
    }

    override fun onPause() {
        super.onPause()
        // Pauses rather than stops, then clears the playing flag so the list shows a paused state.
        if (mHdPlayer.isPlaying) {
            mHdPlayer.pause()
            refreshPause()
        }
    }

    private fun continueUseFree(type: Int, filePath: String = "") {
        // Type 0 is human voice extraction, 1 is accompaniment extraction and anything else is
        // format conversion; the name chosen here is used for tracking and the cashier source.
        val str = when (type) {
            0 -> {
                "人声提取"
            }
            1 -> {
                "伴奏提取"
            }
            else -> {
                "音频格式转换"
            }
        }
        SensorsReporter.trackView("试用提示框", str, "${str}_试用提示弹窗")
        val titleWay = str
        DialogHelper.showPromptDialog(this,0,
                "免费试用(1次)","开通VIP无限次", object :DialogHelper.DialogItemClickListener{
            // Trial path. For types 0 and 1 it sends every path from fileExtItemList, as last
            // filled by onClickSelectAction, and stops with a toast if any file reaches 20,971,520
            // bytes. Format conversion uses filePath instead.
            override fun onLeft() {
                SensorsReporter.trackClick(titleWay,"试用提示框","继续试用",HdClickType.Button)
                val supportList = ArrayList<String>()
                if (type <= 1) {
                    for (item in fileExtItemList){
                        supportList.add(item.filePath)
                        if (FileHelper.getFileSize(item.filePath)>=1024*1024*20.toLong()){
                            ToastUtils2.showToastRes(R.string.error_audio_select_extract)
                            return
                        }
                    }
                }
                when(type){
                    0->{
                        fileSelectViewModel.humanVoice(supportList)
                    }1->{
                    fileSelectViewModel.exatApm(supportList)
                    }
                    else->{
                        viewModel.onItemClickBtn(EnFileSource.APP_FILE, filePath,0)

                    }
                }
            }

            override fun onRight() {
                // Opens the cashier with the tool name and a trial-prompt source label.
                RouteNavigator.openCashier(this@ImportAudioActivity, titleWay+"_试用提示弹窗", titleWay)
            }

        })
    }

    fun export(activity: FragmentActivity,
               format: SelectFormat,
               srcFilePath: ArrayList<String>,
               count:Int,
               supportList:ArrayList<String>,
               causeAudioSplicing:Boolean,
               type:Int = 0){
        // Converts srcFilePath one file at a time, recursing from onExportEnd with count + 1. For
        // two files the calls are count 0, then 1, then 2, which reaches the final branch. Outputs
        // with a negative result are skipped and not added to supportList.
        if (count < srcFilePath.size) {
            val file = File(srcFilePath[count])
            // The output file name is built from the source file, the "AUDIO_CONVERSION" label and
            // the lowercased format name, such as "mp3".
            val createNewFile: File = fileNameBuilder.createNewFileName(file, "AUDIO_CONVERSION",
                    format.name.lowercase(Locale.getDefault()))
            val audio = VirtualAudio(activity)
            audio.addMusic(srcFilePath[count])
            // 编码参数
            val audioConfig = AudioConfig()
            audioConfig.setAudioEncodingParameters(1, 44100, 128000)
            audio.export(activity, createNewFile.absolutePath,
                    audioConfig, object : ExportListener {
                override fun onExportStart() {
                }

                override fun onExporting(progress: Int, max: Int): Boolean {
                    return true
                }

                override fun onExportEnd(result: Int, extra: Int, info: String?) {
                    if (result >= 0) {
                        supportList.add(createNewFile.path)
                    }
                    export(activity,format,srcFilePath, count+1, supportList, causeAudioSplicing, type)
                }
            })
        }else{
            // After the last file the dialog from showNotSurpot is dismissed. Extraction checks
            // the 20,971,520-byte limit on every file, including converted outputs, and then runs
            // human voice (type 0) or accompaniment (any other type). The splicing case imports
            // the files instead.
            exportDialog.dismiss()
            if (!causeAudioSplicing) {
                for (item in supportList) {
                    if (FileHelper.getFileSize(item) >= 1024 * 1024 * 20.toLong()) {
                        ToastUtils2.showToastRes(R.string.error_audio_select_extract)
                        return
                    }
                }
                if (type == 0) fileSelectViewModel.humanVoice(supportList) else fileSelectViewModel.exatApm(supportList)
            } else {
                val fileExtItems = ArrayList<File>()
                for (item in supportList) fileExtItems.add(File(item))
                mImportAudioModel.importFiles(mSaveFolderName, fileExtItems)
            }
        }
    }

    /**
     * Created on first use by export.
     */
    private val fileNameBuilder: FileNameBuilder by lazy {
        FileNameBuilder()
    }

    companion object {
        /**
         * Runs once storage permission is granted (ImportAudioCallback).
         */
        @JvmStatic
        fun startScan(activity: ImportAudioActivity) {
            // Runs on lifecycleScope, so the scan is cancelled when the activity is destroyed; the
            // scanner chosen in initScanner reports back through onAudioScannerStatusChange.
            activity.lifecycleScope.launch {
                if (activity.isScanDB) activity.mDbScanner.scanAsync() else activity.mFullAudioScanner.scanAsync()
            }
        }
    }
}
