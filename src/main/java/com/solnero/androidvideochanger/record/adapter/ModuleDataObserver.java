package com.solnero.androidvideochanger.record.adapter;

/**
 * Receives item-range changes from a module. Insert and remove starts are local to the module, and
 * the receiver adds the module's header count to get adapter positions. For changes, payload
 * already carries the adapter start.
 */
public interface ModuleDataObserver {

    /**
     * Called when Items are inserted into the {@link RecyclerView.Adapter}.
     *
     * @param module        The module to which the items are added.
     * @param positionStart The position in the module where the items were added.
     * @param itemCount     The number of the items added.
     */
    void onItemRangeInserted(ItemListAdapter module, int positionStart, int itemCount);

    /**
     * Called when Items are changed in the {@link RecyclerView.Adapter}.
     *
     * @param module        The module in which the items are changed.
     * @param positionStart The position in the module where the items were changed.
     * @param itemCount     The number of the items changed.
     * @param payload       The adapter position where the changed range starts.
     */
    void onItemRangeChanged(ItemListAdapter module, int positionStart, int itemCount, int
            payload);

    /**
     * Called when Items are removed from the {@link RecyclerView.Adapter}.
     *
     * @param module        The module from which the items are removed.
     * @param positionStart The position in the module where the items were removed.
     * @param itemCount     The number of the items removed.
     */
    void onItemRangeRemoved(ItemListAdapter module, int positionStart, int itemCount);
}
