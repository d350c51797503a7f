/*
 * Base RecyclerView holder that inflates its layout into the given parent without attaching it. On
 * each bind it rewires click handling, then chooses a full or partial bind. The setters only store
 * listeners; bind reads them, so a listener must be set before bind to take effect. Subclasses
 * supply bindItem and may override bindPayloads and the attach and recycle hooks.
 */
package com.solnero.androidvideochanger.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseViewHolder<T>(@LayoutRes layoutRes: Int, container: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(layoutRes, container, false)) {

    private var clickListener: ItemListeners.OnItemClickListener2<T>? = null
    private var longClickListener: ItemListeners.OnItemLongClickListener<T>? = null

    fun setClickListener(listener: ItemListeners.OnItemClickListener2<T>?) {
        clickListener = listener
    }

    fun setLongClickListener(listener: ItemListeners.OnItemLongClickListener<T>?) {
        longClickListener = listener
    }

    fun bind(item: T?, position: Int, viewType: Int, payloads: List<Any>?) {
        // Holders are reused, so old handlers are cleared first. A null item leaves the view with
        // no click handling and no content refresh.
        itemView.setOnClickListener(null)
        itemView.setOnLongClickListener(null)
        if (item == null) {
            return
        }

        // Each lambda captures this bind's item and position, so a recycled holder reports its
        // current data.
        if (this.clickListener != null) {
            itemView.setOnClickListener { v -> dispatchClick(this, item, position, viewType, v) }
        }

        if (longClickListener != null) {
            itemView.setOnLongClickListener { v ->
                return@setOnLongClickListener dispatchLongClick(this, item, position, viewType, v)
            }
        }

        // A non-empty payload list means a partial refresh; null or empty falls back to a full
        // bindItem.
        if (!payloads.isNullOrEmpty()) {
            bindPayloads(item, position, viewType, payloads)
        } else {
            bindItem(item, position, viewType)
        }
    }

    open fun onViewAttached() {}

    open fun onViewRecycled() {}

    /**
     * 有 payloads 时调用此方法做局部刷新
     */
    open fun bindPayloads(item: T, position: Int, viewType: Int, payloads: List<Any>) {}

    abstract fun bindItem(item: T, position: Int, viewType: Int)

    @SensorsDataInstrumented
    private fun dispatchClick(holder: BaseViewHolder<T>, item: T, position: Int, viewType: Int, v: View) {
        holder.clickListener!!.onItemClick(item, position, viewType)
        // Runs after the listener, so the click is also reported to the Sensors analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun dispatchLongClick(holder: BaseViewHolder<T>, item: T, position: Int, viewType: Int, v: View): Boolean {
        // The listener's Boolean goes back to Android, where true marks the long click as
        // consumed.
        return holder.longClickListener!!.onItemLongClick(item, position, viewType)
    }
}
