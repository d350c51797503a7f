package com.solnero.androidvideochanger.record.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Maps positions in the whole list to modules. One encoded value carries a module index in its
 * thousands and a per-module type in the remainder. For example, 2005 gives index 2 through
 * getModule and type 5 through getItemTypeFromPosition. A remainder of 1000 or more would change
 * the index.
 */
public interface ModuleSource {
    /**
     * 获取 {index} 位置的 module
     *
     * @param index The dataset pos to get the module.
     *
     * @return The module at {index} position.
     */
    ItemListAdapter getModuleAt(int index);

    /**
     * Gets the total number of items in this module source.
     *
     * @return The total number of items.
     */
    int getSize();

    /**
     * Converts a position in the whole list into a position inside {module}.
     *
     * @param module   the {@link ItemListAdapter} that holds the position.
     * @param position the position in the whole list.
     *
     * @return the position inside {module}.
     */
    int getLocalPosition(ItemListAdapter module, int position);

    /**
     * Gets the module registered for the index encoded in {globalPosition}.
     *
     * @param globalPosition The value whose thousands give the module index.
     *
     * @return The module registered for that index.
     */
    ItemListAdapter getModule(int globalPosition);

    /**
     * Get the view type at the current position {pos}.
     *
     * @param position the position to get item type.
     *
     * @return The view type specified with the position.
     */
    int getItemViewType(int position);

    /**
     * Get the view item type of the current position {pos}.
     *
     * @param position the position to get item type.
     *
     * @return the item type of the current position {pos}.
     */
    int getItemTypeFromPosition(int position);

    /**
     * Attaches the {@link RecyclerView.LayoutManager} and associates the dataset with it.
     *
     * @param manager The layout manager to attach to this source.
     */
    void attachLayoutManager(RecyclerView.LayoutManager manager);
}
