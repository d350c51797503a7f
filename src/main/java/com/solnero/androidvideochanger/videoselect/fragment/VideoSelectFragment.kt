/*
 * Lets the user pick up to five videos from thirteen source tabs and passes them on to conversion;
 * a picked local file instead opens single-video conversion. initView builds the child pages, then
 * the custom tabs, then the pager, then asks for permission. Two scanners (a database scan and a
 * full scan) report their status and results back through the listener methods, which spread each
 * result over the tabs by the typeNames keys. Each page reports its selection through
 * onFileSelectChange, which merges the per-tab lists in videoListsByType into checkedVideos.
 * Non-VIP users get a batch dialog at two or more videos.
 */
package com.solnero.androidvideochanger.videoselect.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.dialog2.FileProgressDialog
import app.dialog3.VideoSortPopup
import app.scan.callback.VideoLimitListener
import app.scan.callback.VideoQueryListener
import app.scan.callback.VideoScanListener
import app.toast.KeyboardUtils
import app.toast.ToastUtils2
import com.elvivik.allcommon.utils.PermissionHelper
import com.elvivik.allcommon.utils.TeleprompterPrefs
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.data.VideoData
import com.solnero.androidvideochanger.databinding.TabVideoSelectLayoutBinding
import com.solnero.androidvideochanger.databinding.VideoSelectFragmentBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.main.FileSortStyleHolder
import com.solnero.androidvideochanger.videoselect.adapter.FragmentAdapter
import com.solnero.androidvideochanger.videoselect.dbscan.DbVideoScanner
import com.solnero.androidvideochanger.videoselect.filescan.FullVideoScanner
import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem as ScanFileBean
import com.solnero.common.base.CommonDbFragment
import com.solnero.common.utils.MediaFileHelper
import com.solnero.common.view.SearchView
import com.solnero.sensors.bean.HdClickType
import com.telrolin.frame.widget.title.TitleItem
import kotlinx.coroutines.launch
import route.Route
import ui.dialog.MultiConvertDialog
import callback.PopupListener
import java.util.concurrent.ConcurrentHashMap

@Route(path = "/fragment/videoSelect")
class VideoSelectFragment : CommonDbFragment<VideoSelectFragmentBinding>(), VideoScanListener, SelectCallback,
    TabLayout.OnTabSelectedListener, VideoSortPopup.FileSortListener, VideoQueryListener, LifecycleObserver,
    SearchView.SearchListener {

    /**
     * Index of the selected tab. The batch-dialog close handler also uses it as the
     * videoListsByType key it rewrites.
     */
    private var tabPosition: Int = 0

    /**
     * Set by queryListByType. When true, onVideoScannerQueryAllResult leaves the tab red dots as
     * they are, so a re-sort keeps the search markers.
     */
    private var sortOnly: Boolean = false

    /**
     * type: 1: 视频提取音频
     */
    private var convertType: Int = 0

    /**
     * 排序方式选择弹框
     */
    private var sortPopup: VideoSortPopup? = null

    /**
     * Used for queries until fullScanner reaches SCANNED. From then on queryListByType asks
     * fullScanner instead.
     */
    private val dbScanner = DbVideoScanner(this)

    private val fullScanner = FullVideoScanner(this)

    /**
     * Holds 13 pages. Each index matches the same index in typeNames, tabTitleIds, tabIconIds and
     * the keys of videoListsByType.
     */
    private var fragmentList: ArrayList<Fragment> = ArrayList<Fragment>(13)

    /**
     * 标签栏Tab
     */
    private var tabs: ArrayList<TabLayout.Tab> = arrayListOf()

    /**
     * 标签栏红点
     */
    private var tabDots: ArrayList<ImageView> = arrayListOf()

    /**
     * initTabLayout fills this and tabIndicators in tab order. The tab callbacks check size before
     * indexing.
     */
    private var tabTexts: MutableList<TextView> = arrayListOf()

    private var tabIndicators: MutableList<View> = arrayListOf()

    /**
     * Selection of the tab that reported the latest change. The batch-dialog close handler removes
     * this list's last item.
     */
    private var selectedVideos: ArrayList<VideoData> = arrayListOf()

    /**
     * key: 页签, value: 对应文件列表
     */
    private var videoListsByType: MutableMap<Int, ArrayList<VideoData>> = LinkedHashMap()

    /**
     * Union of all tabs' selections, rebuilt on every change. It drives the Next button, the
     * five-video cap and the batch dialog.
     */
    private var checkedVideos: ArrayList<VideoData> = arrayListOf()

    /**
     * Keys looked up in the query result map. Position i feeds tab i.
     */
    private var typeNames: Array<String> = arrayOf(
        "All",
        "HUDUNVIDEO",
        "CAMERA",
        "WE_CHAT",
        "QQ",
        "DING_TALK",
        "ENTERPRISE_WECHAT",
        "FEI_SHU",
        "BAIDU_SKYDIRVE",
        "ALI_YUN",
        "TECENT_WEIYUN",
        "OTHER",
        "LOCAL_FILE"
    )

    private var tabTitleIds: IntArray = intArrayOf(
        R.string.tab_all,
        R.string.tab_solnero,
        R.string.tab_camera,
        R.string.tab_wchat,
        R.string.tab_qq,
        R.string.tab_dingding,
        R.string.tab_scoial_wchat,
        R.string.tab_feishu,
        R.string.tab_baidu,
        R.string.tab_aliyun,
        R.string.tab_tencent,
        R.string.tab_other,
        R.string.local_file,
    )

    private var tabIconIds: IntArray = intArrayOf(
        R.drawable.icon_all_video,
        R.drawable.icon_video_library,
        R.drawable.icon_video_camera,
        R.drawable.icon_video_wechat,
        R.drawable.icon_video_qq,
        R.drawable.icon_video_dind,
        R.drawable.icon_video_work,
        R.drawable.icon_video_fx,
        R.drawable.icon_video_baidu,
        R.drawable.icon_video_ali_yun,
        R.drawable.icon_video_tencent,
        R.drawable.icon_video_other,
        R.drawable.icon_local_file
    )

    /**
     * Title bar with the page title plus a sort option carrying the sort icon.
     */
    override fun createTitleConfig(): TitleItem? {
        return TitleItem.Builder()
            .withText(getPageTitle())
            .withOptions("排序", R.drawable.icon_file_sort)
            .build()
    }

    /**
     * Lazy, so requireContext is first called when the dialog is first shown or dismissed, which
     * happens after attachment.
     */
    private val loadingDialog by lazy {
        FileProgressDialog(requireContext(), "文件加载中...")
    }

    /**
     * 获取标题
     */
    override fun getPageTitle(): String {
        return "选择视频"
    }

    override fun getLayoutId(): Int {
        return R.layout.video_select_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.parseColor("#F4F5F8"))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // Bundle.getInt gives 0 when "type" is absent. A value of 1 makes Next store the
        // extract-audio title instead of the conversion title.
        arguments?.let {
            convertType = it.getInt("type")
        }

        lifecycle.addObserver(this)

        // Order matters: initTabLayout and initViewPager both size themselves from fragmentList,
        // so initFragments must run first.
        initFragments()
        initTabLayout()
        initViewPager()
        initScanner()
        initSearchView()

        binding.ivPrompt.setOnClickListener {
            RouteNavigator.openVideoImport(requireContext())
            SensorsReporter.trackClick("视频转换", "","外部导入说明", HdClickType.Button)
        }

        binding.tvNext.setOnClickListener {

            // Navigates only with at least one checked video. It passes the whole cross-tab
            // checkedVideos list and convertType.
            if (checkedVideos.size > 0) {
                SensorsReporter.trackClick("视频转换", "${checkedVideos.size}","下一步", HdClickType.Button)
                TeleprompterPrefs.putString(context, "convertTitle", if (convertType == 1) "视频提取音频" else "视频转换")
                RouteNavigator.openConvertVideo(context, checkedVideos, convertType)
            } else {
                ToastUtils2.showToast("请选择文件")
            }
        }

        // Cancel drops focus, hides the keyboard and clears the text. It then re-queries with an
        // empty keyword, which restores the full lists and hides every red dot.
        binding.tvCancel.setOnClickListener {
            binding.tvCancel.visibility = View.GONE
            binding.searchView.editText.isFocusable = false
            binding.searchView.editText.isFocusableInTouchMode = false
            KeyboardUtils.hideSoftInput(requireActivity())
            binding.searchView.editText.setText("")
            queryListByType("", false)
        }
    }

    /**
     * 选中文件变化回调, 汇总所有页签的已选视频, 最多选择5个
     */
    override fun onFileSelectChange(scanflieList: List<ScanFileBean>, tabIndex: Int, videoLimitCallback: VideoLimitListener) {
        // Blocks growth at the cap. Example: this tab held 2, the page now reports 3, and
        // checkedVideos is already 5, so videoLimit(5) is called and state is left untouched. A
        // shrinking selection always passes.
        if (videoListsByType[tabIndex]!!.size <= scanflieList.size && checkedVideos.size >= 5) {
            videoLimitCallback.videoLimit(checkedVideos.size)
            ToastUtils2.showToast("选择的视频不能超过5个")
            return
        }
        // Both lists are rebuilt from scratch. The contains check skips a VideoData equal to one
        // already collected.
        selectedVideos.clear()
        checkedVideos.clear()
        for (fileBean in scanflieList) {
            MediaFileHelper.loadVideoDataFromPath(context, fileBean.filePath) { videoData ->
                if (!selectedVideos.contains(videoData)) {
                    selectedVideos.add(videoData)
                }
            }
        }
        Log.i("VideoSelectFragment1", "$tabIndex  ${selectedVideos.size}")
        // Replaces this tab's stored list, then concatenates every tab in key order 0..12.
        // Example: tab 0 holds 2 and tab 3 holds 1, so checkedVideos becomes 3.
        videoListsByType[tabIndex]!!.clear()
        videoListsByType[tabIndex]!!.addAll(selectedVideos)
        val iterator = videoListsByType.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val list = videoListsByType[key]!!
            Log.i("VideoSelectFragment1", "$key  ${list.size}")
            if (list.isNotEmpty()) {
                checkedVideos.addAll(list)
            }
        }
        binding.tvNext.isSelected = checkedVideos.size > 0
        binding.tvNext.text = if (checkedVideos.size == 0) "请先选择文件 (最多5个)" else "下一步 (已选择${checkedVideos.size}/5个)"
        // The Boolean result is ignored here; the dialog's close handler does the trimming itself.
        checkVideoLimit(videoLimitCallback)
    }

    /**
     * Returns true with no limit when a user exists and vipType is not NONE. Otherwise, with two
     * or more checked videos it shows the batch dialog and returns false; with fewer it returns
     * true.
     */
    private fun checkVideoLimit(videoLimitCallback: VideoLimitListener): Boolean {
        if (LoginManager.getInstance().userLiveData.value != null &&
            LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE) {
            return true
        }

        if (checkedVideos.size >= 2) {
            SensorsReporter.trackPageView("视频转换_批量处理弹窗")
            // On close it checks the count again. It then removes the last item of selectedVideos
            // from both lists and rewrites the selected tab's stored list (tabPosition, not the
            // reporting tab) before refreshing the button.
            MultiConvertDialog.showMultiConvert(requireContext(), object : PopupListener {
                override fun close() {
                    if (checkedVideos.size >= 2) {
                        videoLimitCallback.videoLimit(checkedVideos.size)
                        checkedVideos.remove(selectedVideos[selectedVideos.size - 1])
                        selectedVideos.removeAt(selectedVideos.size - 1)
                        videoListsByType[tabPosition]!!.clear()
                        videoListsByType[tabPosition]!!.addAll(selectedVideos)
                        binding.tvNext.isSelected = checkedVideos.size > 0
                        binding.tvNext.text = if (checkedVideos.size == 0) "请先选择文件 (最多5个)" else "下一步 (已选择${checkedVideos.size}/5个)"
                    }
                }

                // Opens the cashier; the selection stays as it is.
                override fun doNext(code: Int) {
                    RouteNavigator.openCashier(requireContext(), "视频转换_批量处理", "视频转换")
                }

            })
            return false
        }

        return true
    }

    private fun  initSearchView() {

        Log.d(tag, "initSearchView")

        binding.searchView.setCallback(this)
        // With auto search on, typed text arrives through onAutoSearch, which runs the same query
        // as onSearch.
        binding.searchView.setAutoSearchEnable(true)
    }

    /**
     * 创建所有Fragment
     *
     */
    private fun initFragments() {
        // Pages 0..11 are VideoSelectVpFragment and page 12 is FileManagerFragment. Every key
        // 0..12 gets an empty list, so the !! lookups on tab indices in that range find a list.
        for (i in 0..11) {
            fragmentList.add(VideoSelectVpFragment.newInstance(this, i))
            videoListsByType[i] = arrayListOf()
        }
        fragmentList.add(FileManagerFragment.newInstance(this, 12))
        videoListsByType[12] = arrayListOf()
    }

    /**
     * Records sortOnly before the query starts. Results arrive later through
     * onVideoScannerQueryAllResult, which reads that flag.
     */
    private fun queryListByType(keyWord: String, sortOnly: Boolean) {
        lifecycleScope.launch {
            this@VideoSelectFragment.sortOnly = sortOnly
            if (fullScanner.scanStatus == EnScannerStatus.SCANNED) {
                fullScanner.queryListByType(keyWord)
            } else {
                dbScanner.queryListByType(keyWord)
            }
        }
    }

    /**
     * 初始化扫描器
     *
     */
    private fun initScanner() {
        Log.d(tag, "initScanner")
        // Permission request whose outcome is handled by a FragmentCallback wrapping this
        // fragment.
        PermissionHelper.requestWithOptions(activity, true, false, false, "2", FragmentCallback(this))
    }

    /**
     * 标签栏事件监听
     *
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        // Moves the pager to the tab, highlights its text and indicator, then tracks the click and
        // stores the tab title as the app's category name.
        tabPosition = tab!!.position
        binding.viewPager.currentItem = tabPosition

        if (tabTexts.size > tabPosition)  {
            tabTexts[tabPosition].setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_video_color))
        }

        if (tabIndicators.size > tabPosition) {
            tabIndicators[tabPosition].visibility = View.VISIBLE
        }

        SensorsReporter.trackClick("视频转换", "视频来源", getString(tabTitleIds[tabPosition]), HdClickType.Button)
        App.getInstance().categoryName = getString(tabTitleIds[tabPosition])
    }

    /**
     * Greys out the leaving tab, hides its indicator and calls resetData on whichever page type
     * sits at that position.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val position = tab!!.position
        if (tabTexts.size > position) {
            tabTexts[position].setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_02))
            tabTexts[tabPosition].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }
        if (tabIndicators.size > position) {
            tabIndicators[position].visibility = View.INVISIBLE
        }
        if (fragmentList.size > tab.position) {
            val fr = fragmentList[tab.position]
            if (fr is VideoSelectVpFragment) fr.resetData()
            else if (fr is FileManagerFragment) fr.resetData()
        }

    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * 初始化标签栏
     *
     */
    private fun initTabLayout() {
        Log.d(tag, "initTabLayout")
        // Builds one custom tab view per page. Position 0 starts highlighted with its indicator
        // visible; all others start grey.
        for (position in fragmentList.indices) {
            val tab = binding.tabLayout.newTab()
            // This local binding shadows the fragment's binding, so the tab layout below is
            // reached through this.binding.
            val binding = TabVideoSelectLayoutBinding.inflate(layoutInflater)
            val tabTextView = binding.tabTextView
            tabTextView.text = getString(tabTitleIds[position])
            if (position == 0) {
                tabTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.tab_video_color))
                binding.selectIndicator.visibility = View.VISIBLE
            } else {
                tabTextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_02))
                binding.selectIndicator.visibility = View.INVISIBLE
            }
            tabTexts.add(tabTextView)
            binding.tabImageView.setImageResource(tabIconIds[position])
            tabDots.add(binding.ivRedPoint)
            tab.customView = binding.root
            this.binding.tabLayout.addTab(tab)
            tabs.add(tab)
            tabIndicators.add(binding.selectIndicator)
        }
        // Added after every tab exists, so the callbacks see complete tabTexts and tabIndicators
        // lists.
        binding.tabLayout.addOnTabSelectedListener(this)
    }


    private fun initViewPager() {
        Log.d(tag, "initViewPager")
        val fragmentManager: FragmentManager = childFragmentManager
        val fragmentAdapter = FragmentAdapter(fragmentManager, fragmentList)

        // The limit equals the page count (13), so every page stays alive across tab switches
        // along with its list and selection.
        binding.viewPager.setOffscreenPageLimit(fragmentList.size)
        binding.viewPager.adapter = fragmentAdapter
        // Swiping the pager selects the matching tab.
        binding.viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.tabLayout
            )
        )
    }

    /**
     * 显示加载框并开始扫描
     */
    private fun showScanning() {
        // Both scans run in one coroutine, so fullScanner.scanAsync is only called after
        // dbScanner.scanAsync returns.
        loadingDialog.show()
        binding.layoutScanStatus.visibility = View.VISIBLE
        lifecycleScope.launch {
            dbScanner.scanAsync()
            fullScanner.scanAsync()
        }
    }

    /**
     * 开始扫描
     */
    fun startScan() {
        showScanning()
    }

    /**
     * 查询结果回调, 将结果按类型分发到各页签
     */
    override fun onVideoScannerQueryAllResult(type: String, keyWord: String, result: ConcurrentHashMap<String, ArrayList<ScanFileBean>>) {
        Log.d(tag, "onAudioScannerQueryAllResult $type")
        // Results can arrive after detachment or while the activity finishes; both cases drop
        // them.
        if (isAdded.not()) {
            return
        }

        if (requireActivity().isFinishing) {
            return
        }

        requireActivity().runOnUiThread {
            var tabWithData = -1
            // Only tabs whose typeNames key is present are updated. Example: "CAMERA" with 4 items
            // titles tab 2 with "(4)". The last tab (12) keeps its plain title.
            for (position in fragmentList.indices) {
                if (result.containsKey(typeNames[position])) {
                    val list = result[typeNames[position]]!!
                    if (position < fragmentList.size - 1) {
                        tabTexts[position].text = String.format("${getString(tabTitleIds[position])}(%s)", list.size)
                    }

                    Log.d(tag, "fragment ${getString(tabTitleIds[position])}  ${list.size}")
                    val fr = fragmentList[position]
                    if (fr is VideoSelectVpFragment) fr.updateVideoList(list, keyWord, type)
                    else if (fr is FileManagerFragment) fr.updateList()

                    // Red dots change only outside sort-only queries: shown when a keyword is set
                    // and the tab has matches, hidden otherwise.
                    if (sortOnly.not()) {
                        if (TextUtils.isEmpty(keyWord) || list.isEmpty()) {
                            tabDots[position].visibility = View.GONE
                        } else {
                            tabDots[position].visibility = View.VISIBLE         // 标签栏标记
                        }
                    }

                    // Remembers the first tab with at least one item.
                    if (tabWithData < 0 && list.size > 0) {
                        tabWithData = position
                    }
                    result[typeNames[position]]?.clear()
                }
            }

            result.clear()
            var tabPos = tabWithData
            // 显示当前tab页
            if (binding.viewPager.currentItem > tabPos) {
                tabPos = binding.viewPager.currentItem
            }
            if (tabPos >= 0 && tabs.size > tabPos && tabDots.size > tabPos) {
                tabDots[tabPos].visibility = View.GONE
                binding.tabLayout.selectTab(tabs[tabPos])
            }
        }
    }

    /**
     * 查询失败响应
     * @param type 文件查询类型
     * @param statusCode 失败提示的字符串资源
     */
    override fun onVideoScannerQueryFail(type: String, keyWord: String, statusCode: Int) {
        // Shows the given string resource and closes the loading dialog.
        activity?.runOnUiThread {
            ToastUtils2.showToastRes(statusCode)
            loadingDialog.dismiss()
        }
    }

    /**
     * 扫描状态变化
     * @param type 扫描类型
     * @param enScanStatus 扫描状态
     */
    override fun onVideoScannerStatusChange(type: String, enScanStatus: EnScannerStatus) {
        Log.d(tag, "onAudioScannerStatusChange $enScanStatus")

        // When a scan finishes, its own scanner is queried with the current search condition.
        // DB_SCAN only closes the dialog; FULL_SCAN also hides the scan-status strip. These
        // queries leave sortOnly at its last value.
        lifecycleScope.launch {
            when (type) {
                "DB_SCAN" -> {
                    if (enScanStatus == EnScannerStatus.SCANNING) {
                        // do nothing

                    } else if (enScanStatus == EnScannerStatus.SCANNED) {
                        val keyWord = binding.searchView.searchCondition
                        dbScanner.queryListByType(keyWord)
                        loadingDialog.dismiss()
                    }

                }

                "FULL_SCAN" -> {
                    if (enScanStatus == EnScannerStatus.SCANNING) {
                        // do nothing

                    } else if (enScanStatus == EnScannerStatus.SCANNED) {
                        val keyWord = binding.searchView.searchCondition
                        fullScanner.queryListByType(keyWord)
                        binding.layoutScanStatus.visibility = View.GONE
                        loadingDialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * 排序结果回调
     *
     * @param fileSortStyle 选择的排序方式
     */
    override fun onFileSortStyleSelect(fileSortStyle: EnFileSortStyle?) {
        // Stores the style in the shared holder, then re-queries with the current text as a
        // sort-only query.
        FileSortStyleHolder.getInstance().setSortStyle(fileSortStyle)
        queryListByType(binding.searchView.editText.text.toString(), true)
    }

    /**
     * 显示排序下拉菜单
     *
     * @param rootView 下拉菜单的锚点视图
     */
    override fun onViewAttached(rootView: View) {
        super.onViewAttached(rootView)
        // 加载排序下拉菜单
        if (sortPopup == null) {
            sortPopup = VideoSortPopup(context)
        }
        sortPopup?.let {
            it.setListener(this)
            it.setSortStyle(FileSortStyleHolder.getInstance().getSortStyle())
            it.showDropDown(rootView)
        }
        SensorsReporter.trackClick("视频转换", "", "排序", HdClickType.Button)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder is shared through getInstance, so leaving resets it to CREATE_TIME_DESC for
        // the next user.
        FileSortStyleHolder.getInstance().setSortStyle(EnFileSortStyle.CREATE_TIME_DESC)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of request code 10002. On RESULT_OK with data, the returned uri is loaded and
        // sent to single-video conversion under the local-file category name.
        if (requestCode == 10002) {
            if (Activity.RESULT_OK == resultCode && data != null) {
                App.getInstance().categoryName = "本机文件"
                MediaFileHelper.loadVideoDataFromUri(
                    context,
                    data.data
                ) { t ->
                    TeleprompterPrefs.putString(context, "convertTitle", "视频转换")
                    RouteNavigator.openConvertSingleVideo(
                        context, t, convertType
                    )
                }
            }
        }
    }

    /**
     * Search, cancel and auto search all run non-sort queries. Cancel uses an empty keyword.
     */
    override fun onSearch(content: String) {
        queryListByType(content, false)
    }

    override fun onCancelSearch() {
        queryListByType("", false)
    }

    override fun onAutoSearch(content: String) {
        queryListByType(content, false)
    }

    override fun onSearchViewClickInput() {
        // Shows Cancel once the input is tapped; the tvCancel handler hides it again.
        binding.tvCancel.visibility = View.VISIBLE
        SensorsReporter.trackClick("视频转换", "", "搜索", HdClickType.Button)
    }

}
