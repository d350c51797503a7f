/*
 * Lists FileItem entries in a RecyclerView through SelectVideoAdapter and lets the user check up
 * to five of them, passing the whole selection to a VideoQueryListener after each change. The
 * newInstance method supplies the listener and sourceType. The onCreateView method creates the
 * binding, and onActivityCreated then wires the views and the adapter. The host calls refreshData
 * to supply the list and the scan type, and the scan type decides whether an item click opens the
 * player. The onCheckChanged method and the listener's limit callback share selectedBeans and keep
 * the adapter's check marks in step with it.
 */
package com.solnero.androidvideochanger.home.m3u8

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ralletia.RouteNavigator
import app.analytics.SensorsReporter
import app.dialog3.ScanFailDialog
import app.scan.callback.VideoLimitListener
import app.scan.callback.VideoQueryListener
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentVpSelectVideoBinding
import com.solnero.androidvideochanger.videoselect.adapter.SelectVideoAdapter
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

class VideoSelectM3u8Fragment : Fragment(), SelectVideoAdapter.OnItemSelectListener {
    private val adapter = SelectVideoAdapter()
    /**
     * The next three fields are refreshed on every scroll event and are used only to pick the list
     * background.
     */
    private var totalCount: Int = 0
    private var lastVisiblePosition: Int = 0
    private var layoutManager: LinearLayoutManager? = null
    private var binding: FragmentVpSelectVideoBinding? = null
    /**
     * Set by refreshData; only "FULL_SCAN" lets an item click open the player, and any other value
     * shows a loading toast instead.
     */
    private var scanType = "DB_SCAN"

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    totalCount = layoutManager!!.itemCount
                    // With 10 items, position 9 fully visible gives video_bg_1; any other position
                    // gives video_bg, and so does -1 when no item is fully visible.
                    lastVisiblePosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // 如果最后一个位置可见，改变背景图片
                    if (lastVisiblePosition == totalCount - 1) {
                        binding!!.recyclerView.setBackgroundResource(R.drawable.video_bg_1)
                    } else {
                        binding!!.recyclerView.setBackgroundResource(R.drawable.video_bg)
                    }
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
    }
    /**
     * Checked files, removed by matching fileName and passed whole to the listener after each add
     * or remove.
     */
    private var selectedBeans: ArrayList<FileItem>? = ArrayList()
    override fun onCheckChanged(bean: FileItem, position: Int, isChecked: Boolean) {
        Log.e("Devon","fname = ${bean.fileName}")
        Log.e("Devon","duration = ${bean.duration}")
        // Files whose size is zero or less are rejected: the row is unchecked, a page view is
        // reported and a failure dialog appears, and the selection is left unchanged.
        if(bean.fileSize <= 0L){
            adapter.setSelectPosition(bean.fileName, position, false)
            SensorsReporter.trackPageView("视频转换_识别失败弹窗")
            ScanFailDialog(requireContext()).show()
            return
        }
        if (!isChecked) {
            // 当取消选择时，从列表中移除该视频路径
            selectedBeans!!.removeAll { it.fileName == bean.fileName }
        } else if(selectedBeans!!.contains(bean) || selectedBeans!!.size >= 5){
            // This branch covers a bean that contains() finds in the list and a full list. With 5
            // items already selected, checking a sixth shows a toast and unchecks it, while a bean
            // already present is unchecked without a toast.
            if (selectedBeans!!.size >= 5) {
                ToastUtils2.showToast("选择的视频不能超过5个")
            }
            adapter.setSelectPosition(bean.fileName, position, false)
            return
        }else {
            // 当选择时，将视频路径添加到列表中
            selectedBeans!!.add(bean)
        }
        // The sourceType!! call requires sourceType to be set, as newInstance does. If the
        // listener reports a limit, the callback rolls back this item by unchecking its row and
        // removing it by fileName.
        listener?.onFileSelectChange(selectedBeans!!, sourceType!!, object : VideoLimitListener {
            override fun videoLimit(limit: Int) {
                adapter.setSelectPosition(bean.fileName, position, false)
                selectedBeans!!.removeAll { it.fileName == bean.fileName }
            }
        })
    }

    override fun onItemClick(bean:FileItem, position:Int) {
        if(scanType == "FULL_SCAN"){
            RouteNavigator.openPlayer(requireContext(),bean.path)
        }else{
            ToastUtils2.showToast("正在加载中，请稍候")
        }
    }

    private var listener: VideoQueryListener? = null
    private var sourceType: Int? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The tvNoData view is visible only when sourceType is 8, and clicking it opens a tip
        // page.
        binding!!.tvNoData.visibility =
            if (sourceType == null || sourceType!! != 8) View.INVISIBLE else View.VISIBLE
        binding!!.tvNoData.setOnClickListener {
            RouteNavigator.openBaiduTip(requireContext())
        }

        // The binding is already set here because onCreateView runs before onActivityCreated.
        binding?.let { initRecyclerView(it.recyclerView) }
        adapter.setListener(this)
    }

    override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?) : View {
        super.onCreateView(inflater, container, savedInstanceState)
        val binding = FragmentVpSelectVideoBinding.inflate(inflater)
        this.binding = binding
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    fun resetData(){
        // Redraws every row from the adapter's current data, and any exception is swallowed.
        try {
            adapter.notifyDataSetChanged()
        }catch (e:Exception){

        }
    }

    /**
     * The scan type and adapter are always updated, but the empty layout and list visibility
     * switch only once the view exists; an empty list shows the empty layout and hides the
     * RecyclerView.
     */
    fun refreshData(list: List<FileItem>,selectPath: String?,type:String) {
        scanType = type
        adapter.updateList(list, selectPath)
        val binding = this.binding
        if (binding != null) {
            if(list.isEmpty()){
                binding.layoutRecyclerViewEmpty.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
            }else {
                binding.layoutRecyclerViewEmpty.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(callback: VideoQueryListener,sourceType:Int): VideoSelectM3u8Fragment {
            val fragment = VideoSelectM3u8Fragment()
            fragment.selectedBeans = ArrayList<FileItem>()
            fragment.listener = callback
            fragment.sourceType = sourceType
            return fragment
        }
    }
}
