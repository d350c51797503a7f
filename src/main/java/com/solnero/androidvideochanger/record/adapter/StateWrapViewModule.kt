package com.solnero.androidvideochanger.record.adapter

import android.view.ViewGroup

/**
 * Stands before a selectable module in the flattened module list: it holds no rows of its own and
 * leads on to the wrapped module through getNestedAdapter.
 */
class StateWrapViewModule(private val showEmptyView: Boolean) : ItemListAdapter<Any>() {

    private var wrappedModule: ItemListAdapter<*>? = null

    fun setWrappedModule(module: ItemListAdapter<*>?) {
        wrappedModule = module
    }

    override fun getNestedAdapter(): ItemListAdapter<*>? {
        return wrappedModule
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Any> {
        return SpaceTViewHolder(parent)
    }
}
