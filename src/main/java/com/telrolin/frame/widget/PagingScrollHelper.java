/*
 * Connects a RecyclerView's scroll and fling callbacks to offset bookkeeping kept per helper,
 * through static accessors that take the helper as an argument. The scroll listener feeds every dx
 * and dy into the helper's running offsets. When scrolling settles to idle, and also on a fling,
 * the listeners branch on the helper's orientation and read either the vertical or the horizontal
 * offset. An orientation of NULL makes both listeners skip this work, and a fling is then left to
 * RecyclerView.
 */
package com.telrolin.frame.widget;

import androidx.recyclerview.widget.RecyclerView;

public class PagingScrollHelper {

    static int updateHorizontalOffset(PagingScrollHelper helper, int dx) {
        throw null;
    }

    static int getHorizontalOffset(PagingScrollHelper helper) {
        throw null;
    }

    static int getVerticalOffset(PagingScrollHelper helper) {
        throw null;
    }

    static ORIENTATION getOrientation(PagingScrollHelper helper) {
        throw null;
    }

    static int prepareFling(PagingScrollHelper helper) {
        throw null;
    }

    static int updateVerticalOffset(PagingScrollHelper helper, int dy) {
        throw null;
    }

    public class MyOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Must be assigned before the listener is attached, because every callback passes it to
         * the static accessors.
         */
        PagingScrollHelper helper;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Only the transition to idle is acted on; the dragging and settling states are
            // ignored.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && PagingScrollHelper.getOrientation(helper) != ORIENTATION.NULL) {
                if (PagingScrollHelper.getOrientation(helper) == ORIENTATION.VERTICAL) {
                    PagingScrollHelper.getVerticalOffset(helper);
                    throw null;
                }
                PagingScrollHelper.getHorizontalOffset(helper);
                throw null;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Both axes are updated on every callback, whatever the orientation.
            PagingScrollHelper.updateVerticalOffset(helper, dy);
            PagingScrollHelper.updateHorizontalOffset(helper, dx);
        }
    }

    public class MyOnFlingListener extends RecyclerView.OnFlingListener {
        PagingScrollHelper helper;

        @Override
        public boolean onFling(int velocityX, int velocityY) {
            // Returning false lets RecyclerView run its own fling.
            if (PagingScrollHelper.getOrientation(helper) == ORIENTATION.NULL) {
                return false;
            }
            // Runs before the orientation branch, so it applies to both directions.
            PagingScrollHelper.prepareFling(helper);
            if (PagingScrollHelper.getOrientation(helper) == ORIENTATION.VERTICAL) {
                PagingScrollHelper.getVerticalOffset(helper);
                throw null;
            }
            PagingScrollHelper.getHorizontalOffset(helper);
            throw null;
        }
    }

    /**
     * NULL marks a helper with no paging direction.
     */
    enum ORIENTATION {
        HORIZONTAL, VERTICAL, NULL
    }
}
