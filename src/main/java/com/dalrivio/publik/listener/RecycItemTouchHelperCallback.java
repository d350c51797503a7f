/*
 * Turns ItemTouchHelper events into RecyclerMoveListener calls, passing the adapter positions of
 * the holders involved. getMovementFlags decides the drag and swipe directions for each touched
 * item. onMove and onSwiped go straight to the listener. The selection and clear hooks run the
 * base class's handling before the listener's.
 */
package com.dalrivio.publik.listener;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ItemTouchHelper callback that hands drags and swipes to a RecyclerMoveListener. The flags say
 * whether the list may also be dragged up/down (vertical) and whether a swipe removes an item.
 */
public class RecycItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final RecyclerMoveListener mListener;
    private final boolean mVertical;
    private final boolean mSwipe;

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean vertical) {
        this(listener, vertical, false);
    }

    public RecycItemTouchHelperCallback(RecyclerMoveListener listener, boolean vertical, boolean swipe) {
        mListener = listener;
        mVertical = vertical;
        mSwipe = swipe;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        // Grids always drag in all four directions, since neighbours sit both beside and above an
        // item; other layouts need the vertical flag for that, else they drag left and right only.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || mVertical) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipes go up or down, and only when the constructor's swipe flag was set.
        int swipeFlags = mSwipe ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // The listener's answer goes back to ItemTouchHelper, which treats true as the item having
        // moved to the target's place.
        return mListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // The listener's boolean answer is dropped here; whether and how the item goes is up to
        // the listener.
        mListener.onItemRemove(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mListener.isLongPressDragEnabled();
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Both the constructor flag and the listener must allow swiping; either one can turn it
        // off.
        return mSwipe && mListener.isItemViewSwipeEnabled();
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        mListener.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mListener.clearView(viewHolder, recyclerView);
    }
}
