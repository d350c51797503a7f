/*
 * For every view holder, builds an anonymous BaseDbViewHolder that hands its binding to this
 * module: full binds go to bindData, which subclasses must implement, and payload binds go to
 * bindWithPayloads. The default bindWithPayloads does nothing, so partial refreshes leave the row
 * unchanged unless it is overridden.
 */
package com.solnero.androidvideochanger.record.adapter

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding

/**
 * 包含 Databinding
 */

abstract class DbViewModule<T, DB : ViewDataBinding>(@LayoutRes private val layoutRes: Int) : ListDiffAdapter<T>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseDbViewHolder<T, DB> {
        return object : BaseDbViewHolder<T, DB>(layoutRes, parent) {

            override fun bindPayloads(item: T, position: Int, viewType: Int, payloads: List<Any>) {
                bindWithPayloads(binding, item, position, viewType, payloads)
            }

            override fun bindItem(item: T, position: Int, viewType: Int) {
                bindData(binding, item, position, viewType)
            }
        }
    }

    open fun bindWithPayloads(dataBinding: DB, item: T, position: Int, viewType: Int, payloads: List<Any>){

    }

    abstract fun bindData(dataBinding: DB, data: T, position: Int, viewType:Int)

}
