/*
 * Extends BaseViewHolder with a binding of type DB, obtained from the item view that the parent
 * constructor already inflated.
 */
package com.solnero.androidvideochanger.record.adapter

import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 包含 Databinding
 */
abstract class BaseDbViewHolder<T, DB : ViewDataBinding>(
    layoutRes: Int, container: ViewGroup
) : BaseViewHolder<T>(layoutRes, container) {
    @JvmField
    protected var binding: DB = DataBindingUtil.bind<DB>(itemView)!!
}
