package com.solnero.androidvideochanger.record.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * One RecyclerView adapter over several modules laid end to end. The module manager maps list
 * positions to modules; a view type carries the module's index in its thousands and the module's
 * own type below 1000.
 */
class RecyclerViewAdapter(vararg modules: ItemListAdapter<*>) : RecyclerView.Adapter<BaseViewHolder<*>>() {

    private val moduleSource: ModuleSource = IndexedModuleManager(this, *modules)

    override fun getItemCount(): Int {
        return moduleSource.size
    }

    override fun getItemViewType(position: Int): Int {
        return moduleSource.getItemViewType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        // -1 marks a position that has no item (type 996); it gets an empty row.
        if (viewType == -1) {
            return SpaceTViewHolder<Any>(parent)
        }
        val module = moduleSource.getModule(viewType)
        return module.createViewHolder(parent, moduleSource.getItemTypeFromPosition(viewType))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        onBindViewHolder(holder, position, mutableListOf())
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int, payloads: MutableList<Any>) {
        val module = moduleSource.getModuleAt(position) as ItemListAdapter<Any?>
        val localPosition = moduleSource.getLocalPosition(module, position)
        val viewHolder = holder as BaseViewHolder<Any?>
        viewHolder.setClickListener(module.clickListener)
        viewHolder.setLongClickListener(module.longClickListener)
        viewHolder.bind(module.getItem(localPosition), localPosition, module.getItemViewType(localPosition), payloads)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        moduleSource.attachLayoutManager(recyclerView.layoutManager)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<*>) {
        holder.onViewAttached()
    }

    override fun onViewRecycled(holder: BaseViewHolder<*>) {
        holder.onViewRecycled()
    }
}
