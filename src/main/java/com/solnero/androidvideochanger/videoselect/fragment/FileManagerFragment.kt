/*
 * Lets the user browse external storage folder by folder, see the video files there sorted by a
 * shared sort style, and tick up to five of them for a caller. The current location is kept as a
 * stack of path segments: a directory click pushes a segment, back pops one, and root resets the
 * stack, and each of these relists the folder through showChange. Tick changes are checked by
 * extension, mode and metadata before selectedList is updated and reported to selectCallback,
 * which can still reject them. pathStack is only created in updateList, so that must run before
 * any navigation callback.
 */
package com.solnero.androidvideochanger.videoselect.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solnero.androidvideochanger.videoselect.fragment.SelectCallback
import app.scan.callback.VideoLimitListener
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentFileManagerLayoutCanvertBinding
import com.solnero.androidvideochanger.main.FileSortStyleHolder
import com.solnero.androidvideochanger.videoselect.adapter.SelectFileAdapter
import com.solnero.androidvideochanger.videoselect.scan.bean.EnFileSortStyle
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem
import com.solnero.androidvideochanger.videoselect.util.FileListUtil
import com.solnero.androidvideochanger.videoselect.util.ScanUtil
import app.dialog3.FormatSupportDialog
import app.dialog3.ScanFailDialog
import app.ralletia.RouteNavigator
import sorting.CreateTimeAscComparator
import sorting.CreateTimeDescComparator
import sorting.FileSorter
import sorting.NameAscComparator
import sorting.NameDescComparator
import sorting.SizeAscComparator
import sorting.SizeDescComparator
import app.toast.ToastUtils2
import app.analytics.SensorsReporter
import java.util.Locale
import java.util.Stack

class FileManagerFragment : Fragment(), SelectFileAdapter.FileActionListener {
    /**
     * Null until onCreateView inflates the layout.
     */
    private var binding: FragmentFileManagerLayoutCanvertBinding? = null
    private var adapter = SelectFileAdapter()
    private val fileList = mutableListOf<FileItem>()
    /**
     * Only set in newInstance, so the fragment must be created through it for tick handling to
     * work.
     */
    private var selectedList: ArrayList<FileItem>? = null

    private var rootPath: String? = null
    /**
     * Holds the root path followed by one "/name" entry per opened folder; FileListUtil.joinStack
     * turns it into the path that is shown and listed.
     */
    private var pathStack: Stack<String?>? = null
    private var selectCallback: SelectCallback? = null

    private var layoutManager: LinearLayoutManager? = null
    /**
     * Last fully visible row and adapter count, refreshed on every scroll event.
     */
    private var lastVisiblePosition = 0
    private var itemCount = 0
    private var m3u8Mode = false

    companion object {
        @JvmStatic
        fun newInstance(callback: SelectCallback, tabIndex: Int): FileManagerFragment {
            val fragment = FileManagerFragment()
            fragment.selectCallback = callback
            fragment.tabIndex = tabIndex
            fragment.selectedList = ArrayList()
            return fragment
        }
    }

    /**
     * Sent back with every selection change and unwrapped with !!, so it must be set.
     */
    private var tabIndex: Int? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = FragmentFileManagerLayoutCanvertBinding.inflate(inflater)
        return binding!!.root
    }

    @SuppressLint("NotifyDataSetChanged")
    fun resetData(){
        try {
            adapter.notifyDataSetChanged()
        }catch (e: Exception){
        }
    }
    /**
     * Resets browsing to the storage root: it lists the root, rebuilds the stack with only the
     * root, shows the path and passes false to the adapter as showChange does at the root.
     */
    fun updateList() {
        try {
            val externalStorageDirectory = Environment.getExternalStorageDirectory()
            fileList.clear()
            fileList.addAll(FileListUtil.listVideoFiles(externalStorageDirectory.path, true))
            rootPath = externalStorageDirectory.path
            // 路径栈
            pathStack = Stack()
            pathStack!!.push(rootPath)
            val currentPath: String = FileListUtil.joinStack(pathStack)
            // Drops the leading slash and turns the others into arrows, e.g. "/storage/emulated/0"
            // becomes "storage>emulated>0".
            binding?.tvPath?.text = currentPath.replaceFirst("/", "").replace("/", ">")
            listSortFile()
            // The adapter gets a copy, so later clear/addAll on fileList do not change its rows.
            adapter.updateList(fileList.toList(), false)
        }catch (e:Exception){
            e.printStackTrace()
           Log.e(tag, "updateList: ${e.message}")
        }

    }
    /**
     * Sets up the list once the view exists, then registers this fragment for row actions.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding?.let {
            initRecyclerView(it.recyclerView)
        }
        adapter.setListener(this)
    }

    override fun onClickDirectory(folderName: String) {
        // E.g. with root "/storage/emulated/0", opening "Movies" pushes "/Movies".
        pathStack!!.push("/$folderName")

        showChange(FileListUtil.joinStack(pathStack))
    }

    override fun onClickToPre() {
        if (!pathStack!!.empty()) {
            // When the top is the storage root, nothing is popped and the list is not reloaded.
            if (pathStack!!.peek() == Environment.getExternalStorageDirectory().path) return
            pathStack!!.pop()
        }

        showChange(FileListUtil.joinStack(pathStack))
    }

    override fun onClickToRoot() {
        pathStack!!.clear()
        // Uses the root captured by updateList.
        pathStack!!.push(rootPath)

        showChange(FileListUtil.joinStack(pathStack))
    }

    override fun onItemCheckChanged(videoInfo: FileItem, position: Int, isChecked: Boolean) {
        // With no dot there is no extension to check, so the tick is undone.
        if (videoInfo.path.lastIndexOf(".") == -1) {
            //不支持文件格式
            adapter.setSelectPosition(videoInfo.path, position,false)
            FormatSupportDialog(requireContext()).show()

            return
        }
        // The extension keeps its dot and is lowercased, e.g. "/x/Clip.MP4" gives ".mp4".
        val videoFormat =
            videoInfo.path.substring(
                videoInfo.path.lastIndexOf("."),
                videoInfo.path.length
            ).lowercase(
                Locale.getDefault()
            )


        if (m3u8Mode) {
            // This tests whether the extension is exactly ".m3u8".
            if (videoFormat != ".m3u8") {
                //不支持文件格式
                adapter.setSelectPosition(videoInfo.path, position,false)
                // Splitting ".mp4" on "." gives "" and "mp4", so index 1 is the bare extension.
                SensorsReporter.trackView("","视频转换_不支持格式弹窗", videoFormat.split(".").get(1))
                FormatSupportDialog(requireContext()).show()
                return
            }
        } else {
            // Outside m3u8 mode any extension in ScanUtil's video set is accepted.
            if (!ScanUtil.getVideoExtensions().contains(videoFormat)) {
                //不支持文件格式
                adapter.setSelectPosition(videoInfo.path, position,false)
                //视频转换_不支持格式弹窗
                SensorsReporter.trackView("","视频转换_不支持格式弹窗",videoFormat.split(".").get(1) )
                FormatSupportDialog(requireContext()).show()
                return
            }
        }

        if (!m3u8Mode) {
            // A zero size or a duration of zero or less is treated as a failed scan; m3u8 mode
            // skips this check.
            if (videoInfo.fileSize == 0L || videoInfo.duration <= 0L) {
                //识别失败
                adapter.setSelectPosition(videoInfo.path, position,false)
                //视频转换_识别失败弹窗
                SensorsReporter.trackView("","视频转换_识别失败弹窗",videoFormat.split(".").get(1) )
                ScanFailDialog(requireContext()).show()
                return
            }
        }

        if (isChecked) {
            // The cap of 5 is fixed here. Ticking an item already in
            // the list, or ticking one past the cap, unticks it again.
            if (!selectedList!!.contains(videoInfo) && selectedList!!.size < 5) {
                selectedList!!.add(videoInfo)
            } else {
                if (selectedList!!.size >= 5) {
                    // The toast only appears when the cap is reached; a duplicate tick is undone
                    // without a message.
                    ToastUtils2.showToast("选择的视频不能超过5个")
                }
                adapter.setSelectPosition(videoInfo.path, position,false)
                return
            }
        } else {
            // Entries are matched by path, so every entry for that file is removed.
            val iterator = selectedList!!.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().path == videoInfo.path) {
                    iterator.remove()
                }
            }
        }
        // The callback receives the same list object that this fragment keeps changing.
        if (selectCallback != null) {
            // The callback may call videoLimit to reject the change. The item is then unticked and
            // removed by path.
            selectCallback!!.onFileSelectChange(selectedList!!, tabIndex!!, object : VideoLimitListener {
                override fun videoLimit(limit: Int) {
                    adapter.setSelectPosition(videoInfo.path, position,false)
                    val iterator = selectedList!!.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next().path == videoInfo.path) {
                            iterator.remove()
                        }
                    }
                }
            })
        }
    }

    override fun onItemPreview(bean: FileItem, position: Int) {
        // Opens the player with the file's path.
        RouteNavigator.openPlayer(requireContext(), bean.path)
    }

    private fun initRecyclerView(list: RecyclerView) {
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list.adapter = adapter

        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            // Switches the background when the last row is fully visible, e.g. with 10 rows and
            // position 9 fully visible it uses video_bg_1, otherwise video_bg.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    itemCount = layoutManager!!.itemCount
                    lastVisiblePosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    if (lastVisiblePosition == itemCount - 1) {
                        binding!!.linBg.setBackgroundResource(R.drawable.video_bg_1)
                    } else {
                        binding!!.linBg.setBackgroundResource(R.drawable.video_bg)
                    }
                }
            }
        })
    }

    /**
     * Chooses which check onItemCheckChanged applies: ".m3u8" only, or the general video
     * extensions plus the size and duration check.
     */
    fun setM3u8Mode(m3u8Mode: Boolean) {
        this.m3u8Mode = m3u8Mode
    }

    /**
     * Reloads and sorts the folder for the given path; the adapter's flag is true everywhere
     * except the storage root.
     */
    private fun showChange(currentPath: String?) {
        //展示当前路径
        binding!!.tvPath.text = currentPath!!.replaceFirst("/", "").replace("/", ">")
        //展示数据列表
        fileList.clear()
        fileList.addAll(FileListUtil.listVideoFiles(currentPath, true))
        listSortFile()
        //不能返回上一级
        if (currentPath == Environment.getExternalStorageDirectory().path) {
            adapter.updateList(fileList.toList(),false)
        } else {
            adapter.updateList(fileList.toList(),true)
        }

        // Shows the empty hint when the folder has no entries and hides it otherwise.
        binding?.let { bd ->
            if (fileList.isEmpty()) {
                //展示提示
                bd.layoutRecyclerViewEmpty.visibility = View.VISIBLE
            } else {
                //隐藏提示
                bd.layoutRecyclerViewEmpty.visibility = View.GONE
                bd.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Sorts fileList in place with the comparator for the shared sort style; any other style uses
     * the same comparator as CREATE_TIME_DESC.
     */
    private fun listSortFile() {
        val sorter = FileSorter<FileItem>()
        when (FileSortStyleHolder.getInstance().getSortStyle()) {
            EnFileSortStyle.CREATE_TIME_ASC -> {
                sorter.sort(fileList, CreateTimeAscComparator())
            }

            EnFileSortStyle.CREATE_TIME_DESC -> {
                sorter.sort(fileList, CreateTimeDescComparator())
            }

            EnFileSortStyle.FILE_NAME_ASC -> {
                sorter.sort(fileList, NameAscComparator())
            }

            EnFileSortStyle.FILE_NAME_DESC -> {
                sorter.sort(fileList, NameDescComparator())
            }

            EnFileSortStyle.FILE_SIZE_ASC -> {
                sorter.sort(fileList, SizeAscComparator())
            }

            EnFileSortStyle.FILE_SIZE_DESC -> {
                sorter.sort(fileList, SizeDescComparator())
            }

            else -> {
                sorter.sort(fileList, CreateTimeDescComparator())
            }
        }
    }


}
