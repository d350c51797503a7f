/*
 * Lists scanned files for selection and reports each selection change, with the tab position, to a
 * FileItemClickCallback. Create it through newInstance, which sets the selection list, callback
 * and tab position that onSelectFileAdapter dereferences with !!. onCreateView inflates the
 * binding. onActivityCreated then wires the RecyclerView and registers the fragment as the
 * adapter's callback. updateList removes files with duplicate names before passing the list to
 * FileAdapter, and switches between the list and the empty-state layout.
 */
package com.solnero.androidvideochanger.audioconvertabout.fragment

import app.analytics.SensorsReporter
import app.dialog3.FormatSupportDialog
import app.scan.callback.VideoLimitListener
import app.toast.ToastUtils2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.adapter.FileAdapter
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.inter.FileItemClickCallback
import com.solnero.androidvideochanger.databinding.FragmentSelectFileBinding
import com.solnero.sensors.bean.HdClickType

import kotlin.jvm.JvmStatic

class FileSelectFragment : Fragment(), FileAdapter.OnSelectFileAdapterCallback {
    private var mBinding: FragmentSelectFileBinding? = null
    private var mAdapter = FileAdapter()
    private var mCallback: FileItemClickCallback? = null
    /**
     * Set only in newInstance. onSelectFileAdapter relies on it being non-null.
     */
    private var mSelectBeanList: ArrayList<ScanFileBean>? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Recomputed on every scroll event to choose the list background.
     */
    private var lastPosition = 0
    private var itemCount = 0
    /**
     * Lower-case extensions that include the dot, matched against the lowercased suffix of the
     * file path.
     */
    val supportSuffixes = listOf(".txt", ".doc", ".docx", ".pdf", ".epub")
    /**
     * Returned unchanged to the callback with every selection report.
     */
    private var mTabPosition: Int? = null

    //初始化 recyclerView 数据
    private fun initRecyclerView(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        rv.adapter = mAdapter
        rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    itemCount = layoutManager!!.itemCount
                    lastPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    // With 10 items, position 9 being fully visible selects video_bg_1. Any
                    // earlier position selects video_bg.
                    if (lastPosition == itemCount - 1) {
                        mBinding!!.recyclerView.setBackgroundResource(R.drawable.video_bg_1)
                    } else {
                        mBinding!!.recyclerView.setBackgroundResource(R.drawable.video_bg)
                    }
                }
            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    /**
     * Keeps the first bean for each file name, in input order. Each check scans the kept list, so
     * the cost grows quadratically with input size.
     */
    private fun deleteSamefileName(oldList: List<ScanFileBean>) : List<ScanFileBean> {
        val newList = arrayListOf<ScanFileBean>()
        for (scanFileBean in oldList) {
            val samefileName = newList.any { it.fileName == scanFileBean.fileName }
            if (!samefileName) {
                newList.add(scanFileBean)
            }
        }
        return newList
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mBinding is assigned in onCreateView, which runs before this callback, so the
        // RecyclerView already exists here.
        mBinding?.run {
           initRecyclerView(recyclerView)
        }
        mAdapter.mCallback = this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        mBinding = FragmentSelectFileBinding.inflate(inflater)
        return mBinding?.root
    }

    companion object {
        @JvmStatic
        fun newInstance(callback: FileItemClickCallback, tabPosition: Int): FileSelectFragment {
            val fragment = FileSelectFragment()
            fragment.mSelectBeanList = ArrayList()
            fragment.mCallback = callback
            fragment.mTabPosition = tabPosition
            return fragment
        }
    }

    override fun onSelectFileAdapter(
        bean: ScanFileBean,
        position: Int,
        isSelect: Boolean
    ) {
        SensorsReporter.trackClickEvent("视频转文字", "单个文件选择", HdClickType.Button)
        // The suffix runs from the last dot, including the dot. "/a/Book.PDF" gives ".PDF", which
        // becomes ".pdf". A path with no dot gives an empty suffix, which never matches.
        val dotIndex = bean.filePath.lastIndexOf(".")
        val type = if (dotIndex < 0) "" else bean.filePath.substring(
            dotIndex,
            bean.filePath.length
        )
        val fileType: String = type.lowercase()
        if (!supportSuffixes.contains(fileType)) {
            SensorsReporter.trackView(fileType, "文字转语音文档", "不支持格式弹窗弹窗")
            // An unsupported file is unselected in the adapter and the format dialog is shown. The
            // callback is not called.
            mAdapter.setSelectPosition(bean.fileName, position, false)
            FormatSupportDialog(requireContext()).show()
            return
        }

        // Clearing first means each report carries only the bean just selected, or an empty list
        // when a file is deselected.
        mSelectBeanList!!.clear()
        if (isSelect) {
            if (!mSelectBeanList!!.contains(bean) && mSelectBeanList!!.size < 5) {
                mSelectBeanList!!.add(bean)
            } else {
                if (mSelectBeanList!!.size >= 5) {
                    ToastUtils2.showToast("选择的视频不能超过5个")
                }
                mAdapter.setSelectPosition(bean.fileName, position, false)
                return
            }
        } else {
            val iterator = mSelectBeanList!!.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().fileName == bean.fileName) {
                    iterator.remove()
                }
            }
        }
        // The listener lets the receiver reject the selection. videoLimit unselects the row and
        // removes the bean from the list by file name.
        mCallback?.onSelectFileAdapter(mSelectBeanList!!, mTabPosition!!, object :
            VideoLimitListener {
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

    override fun onPreFileAdapter(bean: ScanFileBean, position: Int) {

    }


    /**
     * 刷新recyclerView所有数据
     */
    fun resetData() {
        try {
            mAdapter.notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * 刷新数据，传入的数据是没有去重的
     */
    fun updateList(list: List<ScanFileBean>, word : String?) {
        // Example: beans named a, b, a become a, b before reaching the adapter together with the
        // search word.
        val scanFileBeanList = deleteSamefileName(list)
        mAdapter.updateList(scanFileBeanList, word)
        mBinding?.run {
            // Emptiness is checked on the raw list. Removing duplicates never empties a non-empty
            // list, so the check agrees with what the adapter shows.
            if (list.isEmpty()) {
                layoutRecyclerViewEmpty.visibility = View.VISIBLE
                recyclerView.visibility = View.GONE
            } else {
                layoutRecyclerViewEmpty.visibility = View.GONE
                recyclerView.visibility = View.VISIBLE
            }
        }
    }
}
