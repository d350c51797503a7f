/*
 * Lets the user pick an .m3u8 playlist and returns its path to the host activity. initView builds
 * two child pages in order: a playlist list at index 0 and a file manager in m3u8 mode at index 1.
 * The tab views and pager are sized from that list, then two scanners and a recursive walk of
 * external storage are started. The walk fills m3u8Paths on the IO dispatcher and builds
 * scannedList on Main, while scanner status callbacks trigger queries whose results update tab
 * labels, red dots, child data and the selected tab. Search, cancel and sort all funnel through
 * queryList, which records sortOnly for the next result callback.
 */
package com.solnero.androidvideochanger.home.m3u8

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope

import app.analytics.SensorsReporter
import app.scan.callback.VideoLimitListener
import app.scan.callback.VideoQueryListener
import app.scan.callback.VideoScanListener
import app.dialog3.VideoSortPopup
import app.ralletia.RouteNavigator
import app.toast.KeyboardUtils
import app.toast.ToastUtils2

import com.elvivik.allcommon.utils.PermissionHelper
import com.google.android.material.tabs.TabLayout
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.data.VideoData
import com.solnero.androidvideochanger.databinding.TabVideoSelectLayoutBinding
import com.solnero.androidvideochanger.databinding.VideoM3u8SelectFragmentBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.main.FileSortStyleHolder
import com.solnero.androidvideochanger.videoselect.adapter.FragmentAdapter
import com.solnero.androidvideochanger.videoselect.dbscan.DbVideoScanner
import com.solnero.androidvideochanger.videoselect.filescan.FullVideoScanner
import com.solnero.androidvideochanger.videoselect.fragment.FileManagerFragment
import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle
import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem as ScanFileBean
import com.solnero.androidvideochanger.videoselect.fragment.SelectCallback
import com.solnero.common.base.CommonDbFragment
import com.solnero.common.utils.MediaFileHelper
import com.solnero.common.view.SearchView
import com.solnero.sensors.bean.HdClickType
import com.telrolin.frame.widget.title.TitleItem

import sorting.CreateTimeAscComparator
import sorting.CreateTimeDescComparator
import sorting.FileSorter
import sorting.NameAscComparator
import sorting.NameDescComparator
import sorting.SizeAscComparator
import sorting.SizeDescComparator

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Scanner
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@route.Route(path = "/fragment/videoM3u8Select")
class VideoM3u8SelectFragment :
        CommonDbFragment<VideoM3u8SelectFragmentBinding>(), VideoScanListener, SelectCallback,
        TabLayout.OnTabSelectedListener, VideoSortPopup.FileSortListener,
        VideoQueryListener, LifecycleObserver, SearchView.SearchListener {
    /*数据*/
    private var selectedTabPosition = 0
    /**
     * Both scanners are constructed with this fragment; the status and query callbacks below tell
     * them apart by the type strings "DB_SCAN" and "FULL_SCAN".
     */
    private val dbScanner = DbVideoScanner(this)
    private val fullScanner = FullVideoScanner(this)
    /**
     * Index here is also the tab index and the pager page: 0 is the playlist list, 1 is the file
     * manager.
     */
    private val fragmentList = ArrayList<Fragment>(2)
    /**
     * tabList, tabRedDots, tabTextViews and tabIndicators are filled together in initTabLayout,
     * one entry per fragment, so a single index addresses the same tab in all four.
     */
    private var tabList = ArrayList<TabLayout.Tab>()
    private var tabRedDots = ArrayList<ImageView>()
    private val tabTextViews = ArrayList<TextView>()
    private val tabIndicators = ArrayList<View>()
    /**
     * Set by each queryList call and read in onVideoScannerQueryAllResult; while true, red dots
     * are left as they are.
     */
    private var sortOnly = false
    private val scanResultsByTab = LinkedHashMap<Int, ArrayList<VideoData>>()
    /**
     * Keys looked up in the scanner's result map; entry i feeds fragment i, so "All" drives tab 0
     * and "LOCAL_FILE" tab 1.
     */
    private val tabTypes = arrayOf("All", "LOCAL_FILE")
    /**
     * Parallel to fragmentList by index; used for tab labels, analytics labels and the App
     * category name.
     */
    private val tabTitleRes = intArrayOf(
        R.string.tab_all_m3u8_file,
        R.string.local_file
    )
    private val tabIconRes = intArrayOf(
        R.drawable.icon_file_m3u8,
        R.drawable.icon_local_file
    )
    /**
     * Assigned on Main once the storage walk finishes; scanner results and sort requests can
     * arrive earlier, which is why those paths check isInitialized first.
     */
    private lateinit var scannedList: List<ScanFileBean>

    /*UI*/
    private var popupWindow: VideoSortPopup? = null


    /**
     * Registers this fragment for the SearchListener callbacks below; each of them runs queryList
     * with sortOnly false.
     */
    private fun initSearchView() {
        Log.d(tag, "initSearchView")
        binding.apply {
            this.searchView.setCallback(this@VideoM3u8SelectFragment)
            this.searchView.setAutoSearchEnable(true)
        }
    }

    /**
     * The add order fixes the tab indices, and each index passed to newInstance matches its
     * position. This must run before initTabLayout and initViewPager, which size themselves from
     * fragmentList.
     */
    private fun initFragments() {
        fragmentList.add(VideoSelectM3u8Fragment.newInstance(this, 0))
        scanResultsByTab[0] = ArrayList<VideoData>()
        val fileManagerFragment = FileManagerFragment.newInstance(this, 1)
        fileManagerFragment.setM3u8Mode(true)
        fragmentList.add(fileManagerFragment)
        scanResultsByTab[1] = ArrayList<VideoData>()
    }

    /**
     * The full scanner answers once it reports SCANNED; until then the database scanner does. For
     * example, a keyword typed during the full scan is answered by dbScanner, and the same keyword
     * after completion by fullScanner.
     */
    private fun queryList(string: String, sortOnly: Boolean) {
        lifecycleScope.launch {
            this@VideoM3u8SelectFragment.sortOnly = sortOnly
            if (fullScanner.scanStatus == EnScannerStatus.SCANNED) {
                fullScanner.queryListByType(string)
            } else {
                dbScanner.queryListByType(string)
            }
        }
    }

    /**
     * Absolute paths of every .m3u8 file found by scanM3u8Files; written on the IO dispatcher and
     * read on Main for the tab 0 count.
     */
    val m3u8Paths: MutableList<String> = ArrayList()


    /**
     * Everything happens inside the callback handed to PermissionHelper.requestWithOptions. The
     * loading view shown here is hidden only when the full scanner reports SCANNED. The two
     * launched coroutines run independently, so the storage walk neither waits for the scanners
     * nor is waited on by them.
     */
    private fun initScanner() {
        Log.d(tag, "initScanner")
        PermissionHelper.requestWithOptions(activity, true, false, false, "2") {
            binding.loadingView.visibility = View.VISIBLE
            lifecycleScope.launch {
                //扫描全部文件
                dbScanner.scanAsync()
                fullScanner.scanAsync()
            }
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.IO) {
                    // Cleared first because scanM3u8Files only appends, so a repeated run would
                    // otherwise list each path twice.
                    m3u8Paths.clear()
                    val fileManager = File(Environment.getExternalStorageDirectory().absolutePath)
                    scanM3u8Files(fileManager)
                }
                // buildScanBeans reads every playlist here, in the Main context, and refreshTabs
                // then hands the result to tab 0.
                withContext(Dispatchers.Main) {
                    scannedList = buildScanBeans(m3u8Paths)
                    refreshTabs()
                }
            }
        }
    }

    /**
     * Produces one FileItem per path, in input order, with duration set to the whole-second total
     * from getM3u8Duration; requireContext throws if the fragment is detached.
     */
    private fun buildScanBeans(paths: List<String>): List<ScanFileBean> {
        val scanFileList = mutableListOf<ScanFileBean>()
        for (path in paths) {
            val file = File(path)
            val fileItem = ScanFileBean(file)
            val duration = getM3u8Duration(requireContext(), path)
            fileItem.duration = duration
            Log.e("tqm", "duration = ${fileItem.duration}")
            scanFileList.add(fileItem)
        }
        return scanFileList
    }


    /**
     * Tab 0 starts highlighted with its indicator visible and the others grey, matching the
     * pager's initial page 0. The listener is registered after the loop, so TabLayout's automatic
     * selection of the first added tab does not reach onTabSelected, and no analytics event or
     * category change fires during setup.
     */
    private fun initTabLayout() {
        Log.d(tag, "initTabLayout")
        binding.apply {
            val fragmentCount = fragmentList.size
            for (i in 0 until fragmentCount) {
                val tab = tabLayout.newTab()
                val tabViewBinding = TabVideoSelectLayoutBinding.inflate(layoutInflater)
                tabTextViews.add(tabViewBinding.tabTextView)
                tabViewBinding.tabTextView.text = getString(tabTitleRes[i])
                if (i == 0) {
                    tabViewBinding.tabTextView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tab_video_color
                        )
                    )
                    tabViewBinding.selectIndicator.visibility = View.VISIBLE
                } else {
                    tabViewBinding.tabTextView.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.gray_02
                        )
                    )
                    tabViewBinding.selectIndicator.visibility = View.INVISIBLE
                }
                tabViewBinding.tabImageView.setImageResource(tabIconRes[i])
                tabRedDots.add(tabViewBinding.ivRedPoint)
                tab.customView = tabViewBinding.root
                tabLayout.addTab(tab)
                tabList.add(tab)
                tabIndicators.add(tabViewBinding.selectIndicator)
            }
            tabLayout.addOnTabSelectedListener(this@VideoM3u8SelectFragment)
        }
    }

    /**
     * Setting offscreenPageLimit to the page count keeps both child fragments alive, so
     * refreshData and updateList calls reach live pages. The page-change listener turns swipes
     * into tab selections, which route through onTabSelected.
     */
    private fun initViewPager() {
        Log.d(tag, "initViewPager")
        val fragmentAdapter =
            FragmentAdapter(childFragmentManager, fragmentList)
        binding.apply {
            viewPager.offscreenPageLimit = fragmentList.size
            viewPager.adapter = fragmentAdapter
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        }
    }

    /**
     * Picks the comparator from the shared sort style. Any other value, including null (the setter
     * in onFileSortStyleSelect accepts a nullable style), falls back to creation time descending,
     * the same default onDestroy restores. Callers invoke this only once scannedList is
     * initialized.
     */
    private fun listSortFile() {
        val fileSorter = FileSorter<ScanFileBean>()
        when (FileSortStyleHolder.getInstance().sortStyle) {
            EnFileSortStyle.FILE_SIZE_ASC -> {
                fileSorter.sort(scannedList, SizeAscComparator())
            }

            EnFileSortStyle.FILE_SIZE_DESC -> {
                fileSorter.sort(scannedList, SizeDescComparator())
            }

            EnFileSortStyle.CREATE_TIME_DESC -> {
                fileSorter.sort(scannedList, CreateTimeDescComparator())
            }

            EnFileSortStyle.CREATE_TIME_ASC -> {
                fileSorter.sort(scannedList, CreateTimeAscComparator())
            }

            EnFileSortStyle.FILE_NAME_ASC -> {
                fileSorter.sort(scannedList, NameAscComparator())
            }

            EnFileSortStyle.FILE_NAME_DESC -> {
                fileSorter.sort(scannedList, NameDescComparator())
            }

            else -> {
                //默认时间降序
                fileSorter.sort(scannedList, CreateTimeDescComparator())
            }
        }
    }

    /**
     * Depth-first walk that appends matches to m3u8Paths. listFiles returns null for unreadable
     * folders, which are skipped. The suffix test is case-sensitive, so "clip.M3U8" is not
     * collected.
     */
    fun scanM3u8Files(folder: File) {
        val files = folder.listFiles() ?: return
        for (file in files) {
            if (file.isDirectory) {
                scanM3u8Files(file)
            } else {
                val fileName = file.name
                if (fileName.endsWith(".m3u8")) {
                    Log.e("Dana", "m3u8Path = ${file.absolutePath}")
                    val m3u8Path = file.absolutePath
                    m3u8Paths.add(m3u8Path)
                }
            }
        }
    }

    override fun getPageTitle(): String = "选择视频"

    override fun getLayoutId(): Int = R.layout.video_m3u8_select_fragment

    override fun createTitleConfig(): TitleItem {
        return TitleItem.Builder().withText(getPageTitle())
            .withOptions("排序", R.drawable.icon_file_sort)
            .build()
    }

    /**
     * On every call, the popup is created once and reused; the listener and current shared sort
     * style are re-applied before it is shown anchored to view.
     */
    override fun onViewAttached(view: View) {
        super.onViewAttached(view)
        if (popupWindow == null) {
            popupWindow = VideoSortPopup(context)
        }
        popupWindow?.let {
            it.setListener(this)
            it.setSortStyle(FileSortStyleHolder.getInstance().sortStyle)
            it.showDropDown(view)
        }
    }

    /**
     * Order matters: the pages come first because tabs and pager are sized from them, and the tabs
     * come before the scanners because scan callbacks index tabTextViews and tabRedDots.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        SensorsReporter.trackPageView("m3u8转MP4_编辑页")
        lifecycle.addObserver(this)
        //初始化逻辑
        initFragments()
        initTabLayout()
        initViewPager()
        initScanner()
        initSearchView()
        // Cancelling drops focus and the keyboard, clears the text and re-queries with an empty
        // keyword, which also hides every red dot in the result callback.
        binding.tvCancel.setOnClickListener {
            binding.tvCancel.visibility = View.GONE
            binding.searchView.getEditText().isFocusable = false
            binding.searchView.getEditText().isFocusableInTouchMode = false
            KeyboardUtils.hideSoftInput(requireActivity())
            binding.searchView.getEditText().setText("")
            queryList("", false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 10002 that carries data is handled; the category
        // name is set before the returned Uri is loaded and passed on to
        // RouteNavigator.openConvertSingleVideo.
        if (requestCode == 10002
            && resultCode == Activity.RESULT_OK && data != null
        ) {
            App.getInstance().setCategoryName("本机文件")
            MediaFileHelper.loadVideoDataFromUri(context, data.data) {
                RouteNavigator.openConvertSingleVideo(context, it, 2)
            }

        }
    }

    override fun onFileSelectChange(
        scanflieList: List<ScanFileBean>,
        position: Int,
        videoLimitCallback: VideoLimitListener
    ) {
        // Only the first entry is read, and an empty list throws. A path equal to the literal text
        // "null" is ignored; any other path is returned under "chooseFilePath" with RESULT_OK
        // before leaving.
        val path = scanflieList[0].path
        if (path != "null") {
            val activity = requireActivity()
            val intent = Intent()
            intent.putExtra("chooseFilePath", path)
            activity.setResult(Activity.RESULT_OK, intent)
            goBack()
        }
    }

    override fun onAutoSearch(data: String) {
        queryList(data, false)
    }

    override fun onCancelSearch() {
        queryList("", false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBackgroundColor(Color.parseColor("#F4F5F8"))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the process-wide sort style, so the next screen starts from creation time
        // descending.
        FileSortStyleHolder.getInstance().sortStyle = EnFileSortStyle.CREATE_TIME_DESC
    }

    /**
     * The style is stored globally first. Only page 0 reports analytics and re-sorts the local
     * list, and only once that list exists. The re-query runs on every page with sortOnly true, so
     * red dots keep their state.
     */
    override fun onFileSortStyleSelect(style: EnFileSortStyle?) {
        FileSortStyleHolder.getInstance().sortStyle = style
        if (binding.viewPager.currentItem == 0) {
            SensorsReporter.trackClick("m3u8转MP4","","排序", HdClickType.Button)
            if (::scannedList.isInitialized) {
                listSortFile()
            }
        }
        queryList(binding.searchView.getEditText().text.toString(), true)
    }

    override fun onSearch(data: String) {
        queryList(data, false)
    }

    override fun onSearchViewClickInput() {
        SensorsReporter.trackClick("m3u8转mp4","","搜索", HdClickType.Button)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    /*----------------------------------视图事件回调-----------------------------------*/
    /**
     * 各个界面tab切换监听
     * */
    override fun onTabSelected(tab: TabLayout.Tab) {
        // The pager is driven from here, and the search view shows only on tab 0. The analytics
        // label and App category name come from the selected tab's title.
        selectedTabPosition = tab.position
        binding.viewPager.setCurrentItem(tab.position)
        if (tabTextViews.size > selectedTabPosition) {
            tabTextViews[selectedTabPosition].setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tab_video_color
                )
            )

        }
        if (tabIndicators.size > selectedTabPosition) {
            tabIndicators[selectedTabPosition].visibility = View.VISIBLE
        }
        if (selectedTabPosition == 0) {
            binding.searchView.visibility = View.VISIBLE
        } else {
            binding.searchView.visibility = View.GONE
        }
        SensorsReporter.trackClick("m3u8转MP4","视频来源",getString(tabTitleRes[selectedTabPosition]),HdClickType.Button)
        App.getInstance().setCategoryName(getString(tabTitleRes[selectedTabPosition]))
    }


    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tabTextViews.size > tab.position) {
            tabTextViews[tab.position].setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_02
                )
            )
            // TabLayout dispatches the unselect before the select, so selectedTabPosition still
            // holds the leaving tab at this point.
            tabTextViews[selectedTabPosition].typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (tabIndicators.size > tab.position) {
            tabIndicators[tab.position].visibility = View.INVISIBLE
        }
        // The leaving page's data is reset. The search view visibility set here is overwritten by
        // the onTabSelected call that follows, which decides by the new position.
        val fragment = if (fragmentList.size > tab.position) {
            fragmentList[tab.position]
        } else null
        if (fragment is VideoSelectM3u8Fragment) {
            fragment.resetData()
            binding.searchView.visibility = View.VISIBLE
        } else if (fragment is FileManagerFragment) {
            fragment.resetData()
            binding.searchView.visibility = View.GONE
        }
    }

    /**
     * 多类型扫描结果回调，对应多个fragment处理
     * */
    override fun onVideoScannerQueryAllResult(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        // The callback returns early if the fragment is detached or the activity is finishing;
        // otherwise the work runs on the UI thread.
        Log.d(tag, "onAudioScannerQueryAllResult $type")
        if (!isAdded || requireActivity().isFinishing) {
            return
        }
        requireActivity().runOnUiThread {
            var showTab = -1
            val size = fragmentList.size
            for (i in 0 until size) {
                // Tabs whose key is missing from the map are skipped entirely, so their label,
                // data and red dot keep their previous state.
                if (!hashMap.containsKey(tabTypes[i])) {
                    continue
                }
                val itemList = hashMap[tabTypes[i]]!!
                // Only tabs before the last get a count label. With two pages, only tab 0 is
                // labelled, and it shows m3u8Paths.size rather than the scanner's count.
                if (i < fragmentList.size - 1) {
                    val size2 = if (i == 0) {
                        m3u8Paths.size
                    } else {
                        itemList.size
                    }
                    tabTextViews[i].text =
                        String.format(getString(tabTitleRes[i]) + "(%s)", size2)
                }
                Log.d(tag, "fragment ${getString(tabTitleRes[i])}  ${itemList.size}")
                val fragment = fragmentList[i]
                // Tab 0 is refreshed from scannedList, not from the scanner's itemList, and is
                // skipped until the storage walk has built that list.
                if (fragment is VideoSelectM3u8Fragment && ::scannedList.isInitialized) {
                    fragment.refreshData(scannedList, keyWord, type)
                } else if (fragment is FileManagerFragment) {
                    fragment.updateList()
                }
                if (!sortOnly) {
                    //如果查询状态，添加小红点，展示有结果
                    if (TextUtils.isEmpty(keyWord) || itemList.isEmpty()) {
                        tabRedDots[i].visibility = View.GONE
                    } else {
                        tabRedDots[i].visibility = View.VISIBLE
                    }
                }
                if (showTab < 0 && itemList.size > 0) {
                    showTab = i
                }
                //将itemlist数据清空掉，降低内存占用，但还是放原集合
                hashMap[tabTypes[i]]?.clear()
            }
            hashMap.clear()
            // The target never moves left of the current page. For example, current page 0 with
            // hits only in tab 1 gives showTab 1 and switches tabs. Current page 1 with hits in
            // tab 0 keeps 1. No hits on page 0 leaves -1 and nothing is selected.
            if (binding.viewPager.currentItem > showTab) {
                showTab = binding.viewPager.currentItem
            }
            if (showTab >= 0 && tabList.size > showTab && tabRedDots.size > showTab) {
                tabRedDots[showTab].visibility = View.GONE
                binding.tabLayout.selectTab(tabList[showTab])
            }
        }
    }

    /**
     * 查询结果失败
     * */
    override fun onVideoScannerQueryFail(type: String, keyWord: String, errorRes: Int) {
        // The error resource is shown as a toast on the UI thread.
        requireActivity().runOnUiThread {
            ToastUtils2.showToastRes(errorRes)
        }
    }

    /**
     * 扫描状态变更
     * */
    override fun onVideoScannerStatusChange(type: String, enScanStatus: EnScannerStatus) {
        Log.d(tag, "onAudioScannerStatusChange $enScanStatus")
        lifecycleScope.launch {
            // When a scanner reports SCANNED, its own results are queried with the current search
            // condition. These queries do not touch sortOnly, so its last value set by queryList
            // applies to their results. Only completion of "FULL_SCAN" hides the loading view.
            when (type) {
                "DB_SCAN" -> {
                    when (enScanStatus) {
                        EnScannerStatus.SCANNING -> {
                        }
                        EnScannerStatus.SCANNED -> {
                            dbScanner.queryListByType(binding.searchView.getSearchCondition())
                        }
                        else -> {}
                    }
                }
                "FULL_SCAN" -> {
                    when (enScanStatus) {
                        EnScannerStatus.SCANNING -> {
                        }

                        EnScannerStatus.SCANNED -> {
                            fullScanner.queryListByType(binding.searchView.getSearchCondition())
                            binding.loadingView.visibility = View.GONE
                        }
                        else -> {}
                    }
                }
            }
        }


    }

    /**
     * 刷新fragment页签数据
     * */
    fun refreshTabs() {
        if (!isAdded || requireActivity().isFinishing) {
            return
        }
        requireActivity().runOnUiThread {
            for (i in 0 until fragmentList.size) {
                if (i < fragmentList.size - 1) {
                    val count =  m3u8Paths.size
                    tabTextViews[i].text =
                        String.format(getString(tabTitleRes[i]) + "(%s)", count)
                }
                val fragment = fragmentList[i]
                if (fragment is VideoSelectM3u8Fragment) {
                    fragment.refreshData(scannedList, "","")
                } else if (fragment is FileManagerFragment) {
                    fragment.updateList()
                }

            }
        }
    }

    /**
     * 读取m3u8文件计算时长：累加各分片的#EXTINF时长，#EXT-X-TARGETDURATION不计入
     * */
    fun getM3u8Duration(context: Context, m3u8FilePath: String): Long {
        var durationInSeconds = 0L

        try {
            val m3u8File = File(m3u8FilePath).takeIf { it.isAbsolute }
                ?: File(context.getExternalFilesDir(null), m3u8FilePath)
            val inputStream = FileInputStream(m3u8File)
            val scanner = Scanner(inputStream, "UTF-8")

            while (scanner.hasNextLine()) {
                val line = scanner.nextLine()

                if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    continue
                } else if (line.startsWith("#EXTINF:")) {
                    // The text between ':' and ',' is parsed and truncated per segment. For
                    // example, "#EXTINF:9.9," and "#EXTINF:10.0," add 9 + 10 = 19, not 19.9, and
                    // an unparseable value adds nothing.
                    val segmentDuration = line.substringAfter(":").substringBefore(",").trim().toDoubleOrNull()?.toLong()
                    if (segmentDuration != null) {
                        durationInSeconds += segmentDuration
                    }
                }
            }

            scanner.close()
            inputStream.close()

        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("Dana", "IOException = ${e.message}")
        }

        return durationInSeconds
    }

}
