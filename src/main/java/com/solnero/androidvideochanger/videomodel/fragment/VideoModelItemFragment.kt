/*
 * Shows a staggered grid of video templates from VideoModelItemViewModel, loads the next page when
 * scrolling stops on the last item, and opens CutSameDetailActivity when a template is tapped.
 * onResume, or a tap on the error layout, calls postHomePageList. The view model then posts a code
 * on result, and the observer refreshes the adapter and switches between the progress bar, the
 * list and the network error layout. The scroll listener stores the last visible position in the
 * view model and the idle-state check reads it back, so paging can only start after onScrolled has
 * run. ItemAdapter keeps its own list reference, which updateData replaces.
 */
package com.solnero.androidvideochanger.videomodel.fragment

import app.toast.ClickGuard as ClickThrottle
import com.solnero.androidvideochanger.record.utils.NetworkUtils

import BelvoLin.EditorLauncher

import tracker.LiveDataBus2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.analytics.SensorsReporter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentVideoModelItemBinding
import com.solnero.androidvideochanger.databinding.ItemVideoModelAeBinding
import com.solnero.androidvideochanger.utils.StaggeredDividerItemDecoration
import com.solnero.androidvideochanger.videomodel.bean.AETemplateInfo
import com.solnero.androidvideochanger.videomodel.cutsame.CutSameDetailActivity
import com.solnero.androidvideochanger.videomodel.viewmodel.VideoModelItemViewModel
import com.solnero.androidvideochanger.videomodel.viewmodel.VideoModelViewModel
import com.solnero.common.base.BaseMVVMFragment
import com.solnero.sensors.bean.HdClickType

import app.toast.ToastUtils2

class VideoModelItemFragment : BaseMVVMFragment<FragmentVideoModelItemBinding, VideoModelItemViewModel>() {
    var itemAdapter: ItemAdapter? = null
    /**
     * Holds the position of the last tapped template, read from the tapped view's tag. It stays at
     * -1 until the first tap.
     */
    var templateIdx: Int = -1
    override fun getLayoutId(): Int {
        return R.layout.fragment_video_model_item
    }
    override fun initView(savedInstanceState: Bundle?) {
        // Span count and divider both use mVM.templateSpanCount, so the divider spacing matches
        // the number of columns.
        mVDB.recyclerView.layoutManager =
            StaggeredGridLayoutManager(mVM.templateSpanCount, StaggeredGridLayoutManager.VERTICAL)
        mVDB.recyclerView.addItemDecoration(
            StaggeredDividerItemDecoration(
                requireActivity(),
                10f,
                mVM.templateSpanCount
            )
        )
        val typeList = mVM.typeList
        itemAdapter = ItemAdapter(typeList, View.OnClickListener { v ->
            if (!ClickThrottle.canClick()) {
                return@OnClickListener
            }
            // The tag is the adapter position set in onBindViewHolder, and it is used as an index
            // into mVM.typeAllList.
            templateIdx = (v.tag as Int)
            // The null second argument is passed as is, and only then does the detail screen open.
            EditorLauncher.runWhenReady(requireContext(), null)
            // The category name sent here is whatever the cutSameDataName bus observer last stored
            // in VideoModelViewModel.categoryName.
            CutSameDetailActivity.gotoAEDetail(
                requireActivity(),
                mVM.typeAllList,
                templateIdx,
                false,
                VideoModelViewModel.categoryName
            )
            SensorsReporter.trackClickEvent(
                "视频模板",
                "制作视频模板",
                HdClickType.Button
            )
        })
        mVDB.recyclerView.adapter = itemAdapter
        mVDB.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                // The array is created on the first scroll with one slot per span and then reused
                // by later scroll events.
                if (mVM.lastPositions == null) {
                    mVM.lastPositions = IntArray(layoutManager.spanCount)
                }
                // The grid reports one last-visible position per span, so the largest one is the
                // real last item. For example, with 2 spans reporting [7, 8], lastPos becomes 8.
                layoutManager.findLastVisibleItemPositions(mVM.lastPositions)
                var lastPos =
                    mVM.lastPositions!!.get(0)
                for (value in mVM.lastPositions!!) {
                    if (value > lastPos) {
                        lastPos = value
                    }
                }
                mVM.lastVisibleItemPosition = lastPos

            }

            // With 9 items and lastVisibleItemPosition 8, the check 8 >= 9 - 1 passes once
            // scrolling goes idle and a page is requested. A scroll that never settles idle does
            // not trigger a request.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val manager = recyclerView.layoutManager as StaggeredGridLayoutManager

                // Request the next page once scrolling stops at the last item
                if (manager.childCount > 0
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                    && mVM.lastVisibleItemPosition >= (manager.itemCount - 1)
                ) {
                    mVM.postHomePageList()
                }

            }
        })

        // Result codes from the view model switch between list, loading and error views
        mVM.result.observe(
            this
        ) { result ->
            if (result != null && result == 1) {
                // Code 1 swaps in the view model's current typeList, and notifyDataSetChanged
                // redraws every cell.
                itemAdapter?.hasData = false
                itemAdapter?.updateData(mVM.typeList)
                mVDB.progressBar.setVisibility(View.GONE)
            } else if (result != null && result == 0) {
                itemAdapter?.hasData = false
                // Code 0 leaves the list reference as it is and refreshes only the cell at the
                // index equal to the list size.
                itemAdapter?.notifyItemChanged(mVM.typeList.size)
                mVDB.progressBar.setVisibility(View.GONE)
            } else if (result != null && result == -1) {
                mVDB.progressBar.setVisibility(View.GONE)
            } else if (result != null && result == -2) {
                // If the error layout is already showing, a repeated -2 hides the progress bar and
                // reveals the error text. Returning here also skips the restore step below.
                if (mVDB.networkErrorLayout.getVisibility() == View.VISIBLE) {
                    mVDB.progressBar.setVisibility(View.GONE)
                    mVDB.errorText.setVisibility(View.VISIBLE)
                    return@observe
                }
                mVDB.progressBar.setVisibility(View.GONE)
                mVDB.networkErrorLayout.setVisibility(View.VISIBLE)
                mVDB.recyclerView.setVisibility(View.GONE)
            }
            // Any code other than -2 brings the list back if the error layout was showing, for
            // example after a retry succeeds.
            if (mVDB.networkErrorLayout.getVisibility() == View.VISIBLE && result != -2) {
                mVDB.networkErrorLayout.setVisibility(View.GONE)
                mVDB.recyclerView.setVisibility(View.VISIBLE)
            }
        }

        // Retrying hides the error text and shows the progress bar. The observer then hides the
        // error layout once a code other than -2 arrives.
        mVDB.networkErrorLayout.setOnClickListener(View.OnClickListener { v: View? ->
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                mVDB.errorText.setVisibility(View.GONE)
                mVDB.progressBar.setVisibility(View.VISIBLE)
                mVM.postHomePageList()
            } else {
                ToastUtils2.showToast(getString(R.string.str_network_error))
            }
        })

        // observeForever does not tie these observers to this fragment's lifecycle, so they keep
        // updating the category fields for as long as the bus holds them.
        LiveDataBus2.get("cutSameDataID").observeForever { s -> VideoModelViewModel.category = s as String }
        LiveDataBus2.get("cutSameDataName").observeForever { s ->
            VideoModelViewModel.categoryName =
                s as String
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view model's list means that a later isNullOrEmpty check on it in onResume
        // finds it empty and sends a new request.
        mVM.typeList.clear()
    }

    override fun onResume() {
        super.onResume()
        // A request is made only when no templates are held, so coming back to a filled list does
        // not reload it. Without a network, the error layout is shown and the list is hidden.
        if (mVM.typeList.isNullOrEmpty()) {
            if (NetworkUtils.isNetworkAvailable(requireContext())) {
                mVDB.progressBar.setVisibility(View.VISIBLE)
                mVM.postHomePageList()
            } else {
                mVDB.recyclerView.setVisibility(View.GONE)
                mVDB.networkErrorLayout.setVisibility(View.VISIBLE)
            }
        }

    }

    /**
     * Jumps straight back to the first item without animating.
     */
    fun scolltop() {
        mVDB.recyclerView.scrollToPosition(0)
    }

    /**
     * Inner class, so it can use the fragment's activity for inflation and the fragment itself as
     * the Glide lifecycle owner.
     */
    inner class ItemAdapter(
        private var list: ArrayList<AETemplateInfo>,
        var onClickListener: View.OnClickListener
    ) :
        RecyclerView.Adapter<ItemAdapter.ItemViewHolder>() {
        var hasData: Boolean = false
        init {
            hasData = true
        }

        override fun getItemCount(): Int {
            return list.size
        }

        fun updateData(updateList: ArrayList<AETemplateInfo>) {
            list = updateList
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding: ViewDataBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(requireActivity()),
                    R.layout.item_video_model_ae,
                    parent, false
                )
            return ItemViewHolder(binding as ItemVideoModelAeBinding)
        }

        override fun onViewAttachedToWindow(holder: ItemViewHolder) {
            super.onViewAttachedToWindow(holder)
            val lp = holder.itemView.layoutParams
            // Only holders whose item view type is 1 span the full grid width. For every other
            // type the layout params are left alone.
            if (lp != null && lp is StaggeredGridLayoutManager.LayoutParams && holder.itemViewType == 1) {
                lp.isFullSpan = true
            }
        }

        /**
         * RecyclerView calls this payload version, which does all the binding, so the two-argument
         * override below is never used for binding.
         */
        override fun onBindViewHolder(holder: ItemViewHolder, position: Int, payloads: List<Any?>) {

            // Glide.with(fragment) ties the image load to the fragment's lifecycle. If loading
            // iconPath fails, the ae_zhwei drawable is shown instead.
            Glide.with(this@VideoModelItemFragment)
                .load(list.get(position).iconPath)
                .error(R.drawable.ae_zhwei)
                .optionalTransform(CenterInside())
                .into(holder.binding.imageItemVideo)
            holder.binding.txtItemVideoTitle.text = list[position].name
            // Storing the position as the tag lets one shared click listener know which template
            // was tapped.
            holder.binding.rootLayout.tag = position
            holder.binding.rootLayout.setOnClickListener(onClickListener)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {

        }

        inner class ItemViewHolder(var binding: ItemVideoModelAeBinding) :
            RecyclerView.ViewHolder(binding.root)
    }
}
