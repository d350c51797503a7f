/*
 * Lets the user browse external storage folder by folder and pick one document, which is handed to
 * a callback together with a tab position. Navigation keeps a stack of path segments; every
 * directory tap, back or root action from the adapter changes the stack, and showChange turns it
 * into a path, reloads, sorts and displays that folder. Selection checks the file's lowercased
 * extension against supportSuffixes and shows a format dialog when it fails; otherwise it hands
 * the file on. The fragment should come from newInstance, and updateList must run before any
 * navigation, because the handlers dereference the selection list, tab position and stack with !!.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import app.analytics.SensorsReporter
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.scan.callback.VideoLimitListener
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FileSelectLocalAdapter
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileConfig
import com.solnero.androidvideochanger.audioconvertabout.dbscan.ScanFileBeanComparator
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter.FileItemClickCallback
import com.solnero.androidvideochanger.audioconvertabout.utils.FileManagerUtils
import com.solnero.androidvideochanger.databinding.FragmentSelectLocalLayoutBinding
import app.dialog3.FormatSupportDialog
import sorting.FileSorter
import java.util.Locale
import java.util.Stack

/**
 * 本地选择文件fragment
 */
class FileSelectLocalFragment : Fragment(), FileSelectLocalAdapter.OnSelectFileAdapterCallback {
    private var mAdapter: FileSelectLocalAdapter = FileSelectLocalAdapter()
    private var mCallback: FileItemClickCallback? = null
    private var isMultipleChoice = true
    private val mFileList: ArrayList<ScanFileBean> = arrayListOf()
    /**
     * The bottom entry is the storage root path, and each later entry is one folder name with a
     * leading slash; updateList creates it.
     */
    var mNowPathStack: Stack<String>? = null
    private var mRootPath: String? = null
    private var mSelectBeanList: ArrayList<ScanFileBean>? = null
    private var mBinding: FragmentSelectLocalLayoutBinding? = null
    private var mTabPosition: Int? = null
    /**
     * itemCount, lastPosition and layoutManager are only cached by the scroll listener to pick the
     * background.
     */
    private var itemCount = 0
    private var lastPosition = 0
    private var function = 0
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Entries include the leading dot and are lowercase, because onSelectFileAdapter compares them
     * with the lowercased text from the last dot onward.
     */
    val supportSuffixes: List<String> = listOf(
        ".txt",
        ".doc",
        ".docx",
        ".pdf",
        ".epub"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = FragmentSelectLocalLayoutBinding.inflate(inflater)
        return mBinding!!.root
    }

    /**
     * 初始化recycleview
     */
    private fun initRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(requireContext())
        view.adapter = mAdapter
        // The background switches to video_bg_1 only while the last item is fully visible, e.g.
        // with 10 items and item 9 fully shown; otherwise it uses video_bg.
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    itemCount = layoutManager!!.itemCount
                    lastPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // With no items, itemCount - 1 is -1, which matches RecyclerView.NO_POSITION,
                    // so the video_bg_1 branch is taken.
                    if (lastPosition == itemCount - 1) {
                        mBinding!!.linBg.setBackgroundResource(R.drawable.video_bg_1)
                    } else {
                        mBinding!!.linBg.setBackgroundResource(R.drawable.video_bg)
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
        })
    }

    /**
     * The adapter's callback is set here so that directory, back, root and select taps reach this
     * fragment.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mBinding?.let {
            initRecyclerView(it.recyclerView)
        }
        mAdapter.mCallback = this
    }

    /**
     * 当前list排序
     */
    private fun listSortFile() {
        val sorter = FileSorter<ScanFileBean>()
        // An unrecognised or unset style falls back to newest-first by creation time, like
        // CREATE_TIME_DESC.
        when (ProfileConfig.getInstance().getmVideoFileSortStyle()) {
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC -> {
                sorter.sort(mFileList, ScanFileBeanComparator.FileSizeAscComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC -> {
                sorter.sort(mFileList, ScanFileBeanComparator.FileSizeDescComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC -> {
                sorter.sort(mFileList, ScanFileBeanComparator.CreateTimeAscComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC -> {
                sorter.sort(mFileList, ScanFileBeanComparator.CreateTimeDescComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC -> {
                sorter.sort(mFileList, ScanFileBeanComparator.FileNameComparator())
            }
            SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC -> {
                sorter.sort(mFileList, ScanFileBeanComparator.FileNameAscComparator())
            }
            else -> {
                sorter.sort(mFileList, ScanFileBeanComparator.CreateTimeDescComparator())
            }
        }
    }

    /**
     * 更新list
     */
    private fun showChange(path: String) {
        // The path is shown as a breadcrumb, e.g. "/storage/emulated/0" becomes
        // "storage>emulated>0".
        mBinding!!.tvPath.text = path.replaceFirst("/", "").replace("/", ">")
        mFileList.clear()
        mFileList.addAll(FileManagerUtils.filterSortFileByName(path, true))
        listSortFile()
        // The adapter's second flag is false only at the storage root and true in any subfolder.
        if (path == Environment.getExternalStorageDirectory().path) {
            mAdapter.updateList(mFileList.toList(), false,function)
        } else {
            mAdapter.updateList(mFileList.toList(), true,function)
        }
        mBinding?.let {
            // An empty folder shows the empty layout but leaves the list's visibility unchanged; a
            // non-empty one hides the empty layout and shows the list.
            if (mFileList.isEmpty()) {
                it.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            } else {
                it.layoutRecyclerViewEmpty.visibility = View.GONE
                it.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * At the root, the top of the stack equals the storage path, so nothing is popped or reloaded.
     * An empty stack skips the pop and reloads whatever path it yields.
     */
    override fun onClickToPre() {
        if (!mNowPathStack!!.empty()) {
            if (mNowPathStack!!.peek() == Environment.getExternalStorageDirectory().path) {
                return
            }
            mNowPathStack!!.pop()
        }
        showChange(FileManagerUtils.getNowStackPathString(mNowPathStack))
    }

    /**
     * Drops every segment and reloads from mRootPath, which updateList must already have set.
     */
    override fun onClickToRoot() {
        mNowPathStack!!.clear()
        mNowPathStack!!.push(mRootPath)
        showChange(FileManagerUtils.getNowStackPathString(mNowPathStack))
    }

    override fun onClickDirectory(name: String) {
        mNowPathStack!!.push("/" + name)
        showChange(FileManagerUtils.getNowStackPathString(mNowPathStack))
    }

    override fun onPreFileAdapter(bean: ScanFileBean, position: Int) {

    }

    override fun onSelectFileAdapter(bean: ScanFileBean, position: Int, isSelect: Boolean) {

        // A name with no dot counts as unsupported: the row is deselected and the format dialog is
        // shown.
        val index = bean.filePath.lastIndexOf(".")
        if (index == -1) {
            mAdapter.setSelectPosition(bean.fileName, position, false)
            FormatSupportDialog(requireContext()).show()
            return
        }
        //获取文件的后缀名
        var suffixes = bean.filePath.substring(bean.filePath.lastIndexOf("."), bean.filePath.length)
        suffixes = suffixes.lowercase(Locale.getDefault())
        if (!supportSuffixes.contains(suffixes)) {
            // Each rejected extension is reported to analytics before the row is deselected.
            SensorsReporter.trackView(
                suffixes, "文字转语音文档", "不支持格式弹窗弹窗"
            )

            mAdapter.setSelectPosition(bean.fileName, position, false)
            FormatSupportDialog(requireContext()).show()
            return
        }
        // The list is cleared first, so at most one file is ever passed on.
        mSelectBeanList!!.clear()
        mSelectBeanList!!.add(bean)
        mCallback?.onSelectFileAdapter(mSelectBeanList!!, mTabPosition!!, object : VideoLimitListener {
            // If the receiver signals a limit, the row is deselected and every entry with the same
            // file name is removed, which leaves the list empty again.
            override fun videoLimit(limit: Int) {
                mAdapter.setSelectPosition(bean.fileName, position, false)
                val iterator = mSelectBeanList!!.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().fileName == bean.fileName) {
                        iterator.remove()
                    }
                }
            }
        })
    }

    /**
     * 刷新列表显示
     */
    fun resetData() {
        // Only redraws the current rows without reloading from disk; any exception thrown by the
        // notify is ignored.
        try {
            mAdapter.notifyDataSetChanged()
        } catch (exception: Exception) {
        }
    }

    /**
     * 重置数据
     */
    fun updateList() {
        // Resets navigation to the storage root: it reloads the root listing and replaces the
        // stack with a new one holding only the root path.
        mFileList.clear()
        mFileList.addAll(
            FileManagerUtils.filterSortFileByName(
                Environment.getExternalStorageDirectory().path,
                true
            )
        )
        mRootPath = Environment.getExternalStorageDirectory().path
        mNowPathStack = Stack()
        mNowPathStack!!.push(mRootPath)
        var nowPathStr = FileManagerUtils.getNowStackPathString(mNowPathStack)
        // Without a binding (before onCreateView), the file list and stack are still reset, but
        // sorting and the adapter update are skipped. The empty-layout visibility is left
        // unchanged here in either case.
        mBinding?.let {
            it.tvPath.text = nowPathStr.replaceFirst("/", "").replace("/", ">")
            listSortFile()
            mAdapter.updateList(mFileList.toList(), false,function)
        }
    }

    companion object {
        /**
         * newInstance
         *
         * @param callback callback
         * @return fragment
         */
        @JvmStatic
        fun newInstance(callback:
            FileItemClickCallback, tabPosition: Int): FileSelectLocalFragment {
            // Sets the callback, tab position and an empty selection list, all three of which
            // onSelectFileAdapter requires.
            val fragment = FileSelectLocalFragment()
            fragment.mCallback = callback
            fragment.mTabPosition = tabPosition
            fragment.mSelectBeanList = ArrayList()
            return fragment
        }
    }
}
