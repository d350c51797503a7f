/*
 * Shows one pager tab of scanned videos, keeps a shared list of at most five checked items, and
 * reports each accepted check change to a SelectCallback along with the tab index. Create it
 * through newInstance, because onCheckChanged dereferences the list, callback and tab index that
 * only newInstance sets. onCreateView inflates the binding, and onActivityCreated then wires the
 * RecyclerView and registers this fragment as the adapter's listener. The host feeds data through
 * updateVideoList, which also records the scan type that onItemClick checks.
 */
package com.solnero.androidvideochanger.videoselect.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.SensorsReporter
import app.ralletia.RouteNavigator
import app.dialog3.ScanFailDialog
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.videoselect.fragment.SelectCallback
import app.scan.callback.VideoLimitListener
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentVpSelectVideoBinding
import com.solnero.androidvideochanger.videoselect.adapter.SelectVideoAdapter
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem

class VideoSelectVpFragment : Fragment(), SelectVideoAdapter.OnItemSelectListener {

    private var callback: SelectCallback? = null
    private var tabIndex: Int? = null
    private var selectBeanList: ArrayList<FileItem>? = null

    /**
     * Starts as "DB_SCAN". Only a "FULL_SCAN" value passed to updateVideoList lets onItemClick
     * open the player.
     */
    private var scanType = "DB_SCAN"
    /**
     * These three are refreshed on every scroll callback from the RecyclerView's own layout
     * manager.
     */
    private var lastVisiblePosition = 0
    private var itemCount = 0
    private var layoutManager: LinearLayoutManager? = null
    private var binding: FragmentVpSelectVideoBinding? = null
    private var adapter = SelectVideoAdapter()

    private fun initRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL,false)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManagerT = recyclerView.layoutManager
                //判断是当前layoutManager是否为LinearLayoutManager，又由于LinearLayoutManager是GridLayoutManager的父类
                if (layoutManagerT is androidx.recyclerview.widget.LinearLayoutManager) {
                    layoutManager = layoutManagerT
                    //获取最后一个可见view的位置
                    itemCount = layoutManager!!.itemCount
                    lastVisiblePosition =
                        layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // With 10 items, video_bg_1 is used only while position 9 is completely
                    // visible. If no item is fully visible, the position is -1, so an empty list
                    // also matches when itemCount is 0.
                    if (lastVisiblePosition == itemCount - 1) {
                        binding!!.recyclerView.setBackgroundResource(R.drawable.video_bg_1)
                    } else {
                        //未滑到底部的处理情况

                        binding!!.recyclerView.setBackgroundResource(R.drawable.video_bg)
                    }
                }

            }

        })
    }

    /**
     * Rebinds every row without changing the data, and silently ignores any exception the adapter
     * throws.
     */
    fun resetData() {
        try {
            adapter.notifyDataSetChanged()
        } catch (e: Exception) {
        }
    }

    fun updateVideoList(
        videos: List<FileItem>,
        scanText: String?,
        scanTypeNew: String,
    ) {
        scanType = scanTypeNew
        // The adapter is created with the fragment, so this works before the view exists. The
        // empty-state toggle below is skipped while binding is null.
        adapter.updateList(videos, scanText)
        // 更新空状态视图
        binding?.let { b ->
            if (videos.isEmpty()) {
                b.layoutRecyclerViewEmpty?.visibility = View.VISIBLE
                b.recyclerView?.visibility = View.GONE
            } else {
                b.layoutRecyclerViewEmpty?.visibility = View.GONE
                b.recyclerView?.visibility = View.VISIBLE
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(selectCallback: SelectCallback, tabIndex: Int):VideoSelectVpFragment{
            val fragment = VideoSelectVpFragment()
            // onCheckChanged depends on this list, callback and tab index, so the fragment should be
            // created through newInstance.
            fragment.selectBeanList = arrayListOf()
            fragment.callback = selectCallback
            fragment.tabIndex = tabIndex
            return fragment
        }
    }

    /**
     * Relies on onCreateView having set binding; each !! throws if it is null.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (binding!!.tvNoData).visibility = if (tabIndex == 8) View.VISIBLE else View.INVISIBLE
        // The no-data label is visible only on tab 8, and tapping it opens the tip page.
        binding!!.tvNoData.setOnClickListener {
            RouteNavigator.openBaiduTip(requireContext())
        }
        binding?.recyclerView?.let {
            initRecyclerView(it)
        }
        adapter.setListener(this)
    }

    override fun onCheckChanged(bean: FileItem, position: Int, isChecked: Boolean) {
        // Items with zero size or non-positive duration are never added. The row is unchecked, a
        // page view is tracked and the failure dialog is shown.
        if(bean.fileSize ==0L || bean.duration<=0){
            adapter.setSelectPosition(bean.fileName,position,false)
            SensorsReporter.trackPageView("视频转换_识别失败弹窗")
            ScanFailDialog(requireContext()).show()
            return
        }
        // A check adds the bean only if the list does not already contain it (by FileItem
        // equality) and holds fewer than five. With five held, a sixth check shows the toast and
        // is reverted; a duplicate is reverted without a toast.
        if(isChecked){
            // 最多只能选择5个视频
            if(!selectBeanList!!.contains(bean) && selectBeanList!!.size<5){
                selectBeanList!!.add(bean)

            }else{
                if(selectBeanList!!.size>=5){
                    ToastUtils2.showToast("选择的视频不能超过5个")
                }
                adapter.setSelectPosition(bean.fileName,position,false)
                return
            }

        }else{
            // An uncheck removes every entry with the same fileName, not only the first.
            selectBeanList!!.iterator().apply {
                while (hasNext()){
                    if (next().fileName == bean.fileName ) remove()
                }
            }
        }
        // The callback receives the live list. If it reports a limit, the item just checked is
        // unchecked and removed again. tabIndex must have been set by newInstance.
        callback?.onFileSelectChange(selectBeanList!!,tabIndex!!,object : VideoLimitListener{
            // The limit value is not used. The change is undone by name: the row is unchecked and
            // matching entries leave the shared list.
            override fun videoLimit(limit: Int) {
                adapter.setSelectPosition(bean.fileName,position,false)
                selectBeanList!!.iterator().apply {
                    while (hasNext()){
                        if (next().fileName == bean.fileName ) remove()
                    }
                }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The binding is kept for onActivityCreated, the scroll listener and updateVideoList.
        binding = FragmentVpSelectVideoBinding.inflate(inflater)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onItemClick(bean: FileItem, position: Int) {

        // Clicks open the player only after a full scan. Before that, a loading toast is shown
        // instead.
        if (scanType == "FULL_SCAN") {
            RouteNavigator.openPlayer(requireContext(),bean.path)
        } else {
            ToastUtils2.showToast("正在加载中，请稍候")
        }
    }


}
