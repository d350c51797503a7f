package com.dalrivio.publik.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * What an adapter answers to a drag or swipe of its items (see RecycItemTouchHelperCallback).
 */
public interface RecyclerMoveListener {

    /**
     * An item moved from one position to another; true when the adapter took the move.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    /**
     * An item was swiped away; true when the adapter removed it.
     */
    boolean onItemRemove(int pos);

    boolean isItemViewSwipeEnabled();

    boolean isLongPressDragEnabled();

    /**
     * A drag or swipe started (actionState from ItemTouchHelper) or ended (viewHolder null).
     */
    void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

    /**
     * The drag or swipe of this item is over.
     */
    void clearView(RecyclerView.ViewHolder viewHolder, RecyclerView recyclerView);
}
