/*
 * Shows a tabbed file picker: ten fragments in a ViewPager, each tied by index to a result key in
 * mKeys, a label and an icon, with the TabLayout and pager kept in step both ways. DbFileScanner
 * reports scan status and query results through the VideoScannerCallback methods. Search input, a
 * sort choice and a finished scan all lead to one keyword query, whose result map is split by key
 * into the matching fragments, tab counts and red dots. Picking a file runs a size check and then
 * FileToTextModel, whose liveGoto and liveException observers report to analytics and then either
 * close the screen or show a tip dialog. The loading flag, driven by scan status, blocks the sort
 * popup, and mSortOnly tells the result handler whether the query came from a sort change.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope

import app.analytics.SensorsReporter
import app.binding.bindOnNotQuickClick
import app.scan.callback.VideoLimitListener
import app.toast.ToastUtils2

import com.elvivik.allcommon.utils.PermissionHelper
import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FragmentAdapter
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileConfig
import com.solnero.androidvideochanger.audioconvertabout.dialog.FfmpegProgressDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog.EnFileSortStyle
import com.solnero.androidvideochanger.audioconvertabout.enums.EnVoiceOutputTextFormat
import com.solnero.androidvideochanger.audioconvertabout.fragment.FileSelectFragment
import com.solnero.androidvideochanger.audioconvertabout.fragment.FileSelectLocalFragment
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean.FileBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter.FileItemClickCallback
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter.VideoScannerCallback
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.DbFileScanner
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.FullFileScanner
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.VideoSortPop
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.VideoSortPop.FileSortStyleSelectCallback
import com.solnero.androidvideochanger.audioconvertabout.utils.DialogUtil
import com.solnero.androidvideochanger.audioconvertabout.view.SearchView
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.FileToTextModel
import com.solnero.androidvideochanger.databinding.ActivityFileSelectBinding
import com.solnero.androidvideochanger.databinding.TabVideoSelectLayoutBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import com.solnero.sensors.bean.HdClickType
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult

import java.io.File
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FileSelectActivity : BaseActivity(), TabLayout.OnTabSelectedListener,
    FileItemClickCallback, VideoScannerCallback, FileSortStyleSelectCallback,
    SearchView.ISearchViewCallback {

    //数据库所有文件扫描器
    val mDbScanner = DbFileScanner(this)

    //全盘文件扫描器
    private val mFullAudioScanner = FullFileScanner(this)

    //fragment集合
    private val mFragmentList = ArrayList<Fragment>(10)

    private lateinit var mDataBinding: ActivityFileSelectBinding

    //tabtext操作
    private val mTabTexts: MutableList<TextView> = ArrayList()

    //底部选中指示器
    private val mLines: MutableList<View> = ArrayList()

    /**
     * Tabs kept by index so the result handler can select one in code with selectTab.
     */
    private var mTabList = ArrayList<TabLayout.Tab>()
    /**
     * Red-dot views, one per tab in tab order, shown when a keyword search finds files in that
     * tab.
     */
    private var mImgPointList = ArrayList<ImageView>()
    /**
     * Last position reported by onTabSelected; onTabUnselected reads it to reset the typeface.
     */
    private var tabPosition = 0

    /**
     * Keyed by fragment index 0 to 9; initFragments gives each index an empty list.
     */
    private val map: LinkedHashMap<Int, ArrayList<FileBean>> = LinkedHashMap()

    //viewModel 管理器
    private var fileToTextModel = FileToTextModel()
    /**
     * Analytics label for the selected tab, replaced in onTabSelected from
     * importAudioSelectTabToHdNameId.
     */
    private var hdName = "全部文件"

    /**
     * Indices 0 to 8 get a FileSelectFragment and index 9 the FileSelectLocalFragment. This order
     * must match mKeys, txtResources and imgResources, which are all read by the same index.
     */
    private fun initFragments() {
        for (i in 0 until 9) {
            mFragmentList.add(FileSelectFragment.newInstance(this, i))
            map[i] = ArrayList()
        }
        mFragmentList.add(FileSelectLocalFragment.newInstance(this, 9))
        map[9] = ArrayList()
    }

    /**
     * Result-map keys: the list stored under mKeys[i] goes to fragment i, so the last key feeds
     * the local-file page at index 9.
     */
    private var mKeys = arrayOf(
        "All",
        "SOLNERO",
        "WE_CHAT",
        "QQ",
        "DING_TALK",
        "ENTERPRISE_WECHAT",
        "BAIDU_SKYDIRVE",
        "TECENT_WEIYUN",
        "OTHER",
        "LOCAL_FILE"
    )

    /**
     * Tab labels in the same index order as mKeys. They are also reused for the category name and
     * for the count text on each tab.
     */
    private var txtResources = intArrayOf(
        R.string.tab_all_file,
        R.string.fragment_main_import_tab_record,
        R.string.tab_wchat,
        R.string.tab_qq,
        R.string.dingding,
        R.string.enterprise_wechat,
        R.string.baidu_cloud,
        R.string.tencent_cloud,
        R.string.tab_other,
        R.string.local_file
    )

    /**
     * Tab icons in the same index order as mKeys.
     */
    private var imgResources = intArrayOf(
        R.drawable.ic_all_music,
        R.drawable.icon_audio_library,
        R.drawable.icon_audio_wechat,
        R.drawable.icon_audio_qq,
        R.drawable.icon_audio_dind,
        R.drawable.icon_audio_qywx,
        R.drawable.icon_audio_baidu,
        R.drawable.icon_audio_tencent,
        R.drawable.icon_audio_orther,
        R.drawable.icon_audio_recorder
    )

    /**
     * Asks for permissions through PermissionHelper and passes FileSelectCallback, built with this
     * activity, as the result callback.
     */
    private fun initScanner() {
        PermissionHelper.requestWithOptions(
            this,
            true,
            false,
            false,
            "1",
            FileSelectCallback(this)
        )

    }

    /**
     * The fragment list must be filled before the tab layout and view pager are built, because
     * both loop over mFragmentList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding = DataBindingUtil.setContentView(this, R.layout.activity_file_select)
        initFragments()
        initTabLayout()
        initViewPager()
        initScanner()
        initSearchView()
        initmodel()
        //一些弹窗初始化
        fileToTextModel.initDialog(this)
        //初始化接口
        fileToTextModel.setViewCallbackEmitter(getViewCallbackEmitter())

        fileToTextModel.sourcePage = 0
        // The prompt button opens ImportPromptActivity and passes a "name" extra.
        bindOnNotQuickClick(mDataBinding.ivPrompt) {
            val intent = Intent(this@FileSelectActivity, ImportPromptActivity::class.java)
            intent.putExtra("name", "文字转语音")
            startActivity(intent)
        }
        //标题栏返回
        bindOnNotQuickClick(mDataBinding.btnTitleBarBack) {
            finish()
        }
        // 标题栏排序
        bindOnNotQuickClick(mDataBinding.btnTitleBarRight2) {
            // loading starts as true and becomes false only when a DB_SCAN reports SCANNED, so
            // sorting is refused until the first scan ends.
            if (loading) {
                ToastUtils2.showToast("请在文件加载完成后再点击排序")
                return@bindOnNotQuickClick
            }
            // The popup is created once and reused, but its callback and current style are set
            // again before each showing.
            if (videoSortPop == null) {
                videoSortPop = VideoSortPop(this)
            }
            videoSortPop?.setCallback(this)
            // Preselects the style last stored by onFileSortStyleSelect.
            videoSortPop?.setmSortStyle(ProfileConfig.getInstance().getmVideoFileSortStyle())
            videoSortPop?.showDropDown(mDataBinding.btnTitleBarRight2)
            // Sets the window alpha back to fully opaque when the popup closes.
            videoSortPop?.setOnDismissListener {
                val lp = window.attributes
                lp.alpha = 1f
                window.attributes = lp
            }
        }
    }

    //视频选择排序框架
    private var videoSortPop: VideoSortPop? = null

    private lateinit var okCancelDialog: OkCancelDialog
    private lateinit var loadingDialog: FfmpegProgressDialog

    /**
     * Creates the confirm and progress dialogs and hands them to the model together with
     * transientDataProvider.
     */
    private fun initmodel() {
        okCancelDialog = OkCancelDialog(this)
        loadingDialog = FfmpegProgressDialog(this)
        fileToTextModel.initModel(this, transientDataProvider, loadingDialog, okCancelDialog)
    }

    /**
     * Builds one custom tab view per fragment, reading the label, icon, text view, indicator and
     * red dot at the same index.
     */
    private fun initTabLayout() {
        for (i in 0 until mFragmentList.size) {
            val tab = mDataBinding.tabLayout.newTab()
            val tabLayoutBinding = TabVideoSelectLayoutBinding.inflate(layoutInflater)
            val tabTextView = tabLayoutBinding.tabTextView
            tabTextView.text = getString(txtResources[i])
            // The selection listener is attached only after all tabs are added, so tab 0's
            // selected look is set here by hand instead of through onTabSelected.
            if (i == 0) {
                tabTextView.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.tab_video_color
                    )
                )
                tabLayoutBinding.selectIndicator.visibility = View.VISIBLE
            } else {
                tabTextView.setTextColor(
                    ContextCompat.getColor(
                        this, R.color.bg_gray
                    )
                )
                tabLayoutBinding.selectIndicator.visibility = View.INVISIBLE
            }
            mTabTexts.add(tabTextView)
            tabLayoutBinding.tabImageView.setImageResource(imgResources[i])
            mImgPointList.add(tabLayoutBinding.ivRedPoint)
            tab.customView = tabLayoutBinding.root
            mDataBinding.tabLayout.addTab(tab)
            mTabList.add(tab)
            mLines.add(tabLayoutBinding.selectIndicator)
        }
        // Attached last, so adding tabs above does not trigger the tab callbacks.
        mDataBinding.tabLayout.addOnTabSelectedListener(this)
    }

    private fun initSearchView() {
        mDataBinding.searchView.setCallback(this)
        mDataBinding.searchView.setAutoSearchEnable(true)
    }

    private fun initViewPager() {
        val fragmentManager = supportFragmentManager
        val fragmentAdapter = FragmentAdapter(fragmentManager, mFragmentList)
        // 设置缓存页面数量
        mDataBinding.viewPager.offscreenPageLimit = mFragmentList.size
        mDataBinding.viewPager.adapter = fragmentAdapter
        //滑动页面时同步选中Tab
        mDataBinding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                mDataBinding.tabLayout
            )
        )
    }

    /**
     * Tagged to run at the ON_CREATE lifecycle event; both observers use this activity as the
     * lifecycle owner.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun subscribeFileToText() {
        fileToTextModel.liveException.observe(
            this
        ) {
            // Closes any tip dialog still open before showing the new one, so only one error
            // dialog stays on screen.
            mDefaultTipDialog?.let { dialog -> DialogUtil2.dismissDialog(dialog) }
            mDefaultTipDialog = DialogUtil.showTipsDialog(this, it.message)
            // The analytics event is sent only when the model holds a file.
            fileToTextModel.file?.let {
                SensorsReporter.trackFileDetails(
                    "文字转语音 导入文档",
                    "本地文件",
                    HdIO.Input,
                    "mp3",
                    0f,
                    0,
                    0f,
                    0f,
                    0,
                    0,
                    0,
                    HdTaskResult.Success
                )
            }
        }
        //转换成功事件跳转
        fileToTextModel.liveGoto.observe(
            this
        ) {
            fileToTextModel.file?.let {
                // Takes the text after the last dot, so "/docs/notes.txt" gives "txt". With no
                // dot, lastIndexOf returns -1 and the whole path is used.
                val fileSuffix = it.absolutePath.substring(it.absolutePath.lastIndexOf(".") + 1)
                SensorsReporter.trackTask(
                    "文字转语音_导入文档", fileSuffix,
                    0f,
                    HdTaskResult.Success
                )
            }
            // Closes this screen once the conversion has succeeded.
            onBackPressed()
        }
    }

    //文件排序
    private var mSortOnly = false
    /**
     * The query runs in a coroutine launched from MainScope(), not lifecycleScope. Results come
     * back through onVideoScannerQueryAllResult.
     */
    private fun queryListByType(keyWord: String, isSortOnly: Boolean) {
        MainScope().launch {
            // The flag is set on the main dispatcher before the query starts, so
            // onVideoScannerQueryAllResult can read it when it runs.
            this@FileSelectActivity.mSortOnly = isSortOnly
            mDbScanner.queryListByType(keyWord)
        }
    }

    override fun onSearchViewClickInput() {

    }

    /**
     * Each automatic or explicit search runs a full query, which may update red dots.
     */
    override fun onAutoSearch(data: String) {
        queryListByType(data, false)
    }

    /**
     * An empty keyword asks the scanner for the unfiltered lists.
     */
    override fun onCancelSearch() {
        queryListByType("", false)
    }

    /**
     * Sends a separate analytics click for each known style; a null or other value sends none but
     * is still stored and triggers a new query.
     */
    override fun onFileSortStyleSelect(enFileSortStyle: EnFileSortStyle?) {
        when (enFileSortStyle) {
            EnFileSortStyle.CREATE_TIME_DESC -> SensorsReporter.trackClickEvent(
                "文字转语音", "排序", HdClickType.Button
            )
            EnFileSortStyle.CREATE_TIME_ASC -> SensorsReporter.trackClickEvent(
                "文字转语音", "旧文件优先", HdClickType.Button
            )
            EnFileSortStyle.FILE_SIZE_ASC -> SensorsReporter.trackClickEvent(
                "文字转语音", "小文件优先", HdClickType.Button
            )
            EnFileSortStyle.FILE_SIZE_DESC -> SensorsReporter.trackClickEvent(
                "文字转语音", "大文件优先", HdClickType.Button
            )
            EnFileSortStyle.FILE_NAME_ASC -> SensorsReporter.trackClickEvent(
                "文字转语音", "文件名正序", HdClickType.Button
            )
            EnFileSortStyle.FILE_NAME_DESC -> SensorsReporter.trackClickEvent(
                "文字转语音", "文件名倒序", HdClickType.Button
            )
            else -> {}
        }
        // Stores the chosen style, and the popup reads it back the next time it opens.
        ProfileConfig.getInstance().setmVideoFileSortStyle(enFileSortStyle)
        // Queries again with the text already in the search box. This is marked as sort-only, so
        // existing red dots are left as they are.
        queryListByType(mDataBinding.searchView.editText.text.toString(), true)
    }

    override fun onSearch(data: String) {
        queryListByType(data, false)
    }

    override fun onSelectFileAdapter(
        bean: List<ScanFileBean>,
        index: Int,
        videoLimitCallback: VideoLimitListener
    ) {
        // Only the first entry of the list is used.
        val file = File(bean[0].filePath)
        // The limit is 10 * 1024 * 1000 = 10,240,000 bytes. A file of exactly that size passes,
        // while a file one byte larger shows the toast and is not converted.
        if (file.length() > 10 * 1024 * 1000) {
            ToastUtils2.showToast("只能选择10M以下的文件")
            return
        }
        // The conversion runs in lifecycleScope on the dispatcher from Dispatchers.Main. Its outcome
        // is delivered through liveGoto or liveException.
        lifecycleScope.launch(Dispatchers.Main) {
            fileToTextModel.doOperate(file, EnVoiceOutputTextFormat.TXT)
        }
    }

    /**
     * tab选择
     */

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Stores the position first, because onTabUnselected reads this field on the next tab
        // change.
        tabPosition = tab.position
        //设置已经选择 ui
        mDataBinding.viewPager.currentItem = tabPosition
        // Size checks guard the view lists; txtResources below is indexed without a check.
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].setTextColor(
                ContextCompat.getColor(
                    this, R.color.tab_video_color
                )
            )
        }
        if (mLines.size > tabPosition) {
            mLines[tabPosition].visibility = View.VISIBLE
        }
        // Makes the label of the selected tab the category name stored in the App instance.
        App.getInstance().categoryName = getString(txtResources[tabPosition])

        hdName = getResources().getString(importAudioSelectTabToHdNameId(tab.position))

        SensorsReporter.trackClick(
            "文字转语音",
            "文件来源",
            hdName,
            HdClickType.Button
        )
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        // Throws if TabLayout passes null.
        tab!!
        // This local shadows the field: colour, indicator and fragment reset use the tab being
        // left.
        val tabPosition = tab.position
        if (mTabTexts.size > tabPosition) {
            mTabTexts[tabPosition].setTextColor(
                ContextCompat.getColor(
                    this, R.color.gray_02
                )
            )
            // Uses the field, which holds the last position stored by onTabSelected, not the local
            // position.
            mTabTexts[this.tabPosition].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        if (mLines.size > tabPosition) {
            mLines[tabPosition].visibility = View.INVISIBLE
        }
        //重置子fragment状态
        if (mFragmentList.size > tab.position) {
            // Calls resetData on the page being left; both fragment types expose it.
            when (val fragment = mFragmentList[tab.position]) {
                is FileSelectFragment -> {
                    fragment.resetData()
                }
                is FileSelectLocalFragment -> {
                    fragment.resetData()
                }
                else -> Unit
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onVideoScannerStatusChange(type: String, enScanStatus: EnScannerStatus) {
        lifecycleScope.launch {
            // Only DB_SCAN status is handled; other scanner types and statuses change nothing.
            if (type == "DB_SCAN") {
                if (enScanStatus === EnScannerStatus.SCANNING) {
                    mDataBinding.layoutScanStatus.visibility = View.VISIBLE
                    loading = true
                } else if (enScanStatus === EnScannerStatus.SCANNED) {
                    // After a scan ends, the query runs again with the current search condition,
                    // so the lists show the new scan without losing the filter.
                    val searchCondition = mDataBinding.searchView.searchCondition
                    mDbScanner.queryListByType(searchCondition)
                    mDataBinding.layoutScanStatus.visibility = View.GONE
                    loading = false
                }
            }
        }
    }

    /**
     * Starts as true so the sort popup is blocked until a DB_SCAN status of SCANNED clears it.
     */
    var loading = true

    /**
     * 扫描结果回调
     */
    override fun onVideoScannerQueryAllResult(
        type: String, keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        // Results that arrive while the activity is finishing are dropped.
        if (isFinishing) {
            return
        }
        // Posts the work so all view changes happen on the UI thread, whatever thread the scanner
        // calls from.
        runOnUiThread {
            var selectedPosition = -1
            for (i in mFragmentList.indices) {
                // Tabs whose key is missing from the map keep their previous list, count and red
                // dot.
                if (hashMap.containsKey(mKeys[i])) {
                    val items: ArrayList<ScanFileBean> = hashMap[mKeys[i]]!!

                    // Every tab except the last, local-file tab shows a count. For example, 12
                    // items gives the label followed by "(12)".
                    if (i < mFragmentList.size - 1) {
                        mTabTexts[i].text = String.format(
                            getString(txtResources[i]) + "(%s)",
                            items.size
                        )
                    }
                    val fragment = mFragmentList[i]
                    when (fragment) {
                        is FileSelectFragment -> {
                            fragment.updateList(items, keyWord)
                        }
                        is FileSelectLocalFragment -> {
                            // The local-file page refreshes by itself and is not given the scanned
                            // items.
                            fragment.updateList()
                        }
                        else -> Unit
                    }
                    // Sort-only queries leave the red dots alone. Other queries show a dot only
                    // when a keyword was given and the tab has items.
                    if (!mSortOnly) {
                        if (!TextUtils.isEmpty(keyWord) && items.isNotEmpty()) {
                            mImgPointList[i].visibility = View.VISIBLE
                        } else {
                            mImgPointList[i].visibility = View.GONE
                        }
                    }
                    // Remembers the first tab, in index order, that has any items.
                    if (selectedPosition < 0 && items.size > 0) {
                        selectedPosition = i
                    }
                    // Each list is emptied after it has been sent out, and the whole map is
                    // cleared after the loop.
                    hashMap[mKeys[i]]?.clear()
                }
            }
            hashMap.clear()

            //扫描完成展示有文件目录
            if (mDataBinding.viewPager.currentItem > selectedPosition) {
                selectedPosition = mDataBinding.viewPager.currentItem
            }
            // Selecting the tab hides its red dot, because the user is now looking at it.
            if (selectedPosition >= 0 && mTabList.size > selectedPosition && mImgPointList.size > selectedPosition) {
                mImgPointList[selectedPosition].visibility = View.GONE
                mDataBinding.tabLayout.selectTab(mTabList[selectedPosition])
            }
        }
    }

    override fun onVideoScannerQueryFail(type: String, keyWord: String, errorMsg: Int) {
        // errorMsg is a string resource id, shown as a toast on the UI thread.
        runOnUiThread { ToastUtils2.showToastRes(errorMsg) }
    }


    /**
     * Maps tab positions 0 to 9 to analytics label resources in the same order as the tabs; any
     * other position falls back to the all-files label.
     */
    private fun importAudioSelectTabToHdNameId(position: Int): Int {
        when (position) {
            0 -> {
                return R.string.statistic_all_file
            }
            1 -> {
                return R.string.statistic_library_title
            }
            2 -> {
                return R.string.statistic_wechat
            }
            3 -> {
                return R.string.statistic_qq
            }
            4 -> {
                return R.string.statistic_dingding
            }
            5 -> {
                return R.string.statistic_enterprise_wechat
            }
            6 -> {
                return R.string.statistic_baidu_cloud
            }
            7 -> {
                return R.string.statistic_tencent_cloud
            }
            8 -> {
                return R.string.statistic_other
            }
            9 -> {
                return R.string.statistic_select_from_local_file
            }
            else -> {
                return R.string.statistic_all_file
            }
        }
    }



    /**
     * startScanner is static so it can be called with just an activity reference. It starts the
     * database scan in that activity's lifecycleScope, so the scan stops when the activity is
     * destroyed.
     */
    companion object {
        @JvmStatic
        fun startScanner(activity: FileSelectActivity) {
            activity.lifecycleScope.launch {
                activity.mDbScanner.scanAsync()
            }
        }
    }
}
