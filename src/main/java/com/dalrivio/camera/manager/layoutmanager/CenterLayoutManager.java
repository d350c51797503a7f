/*
 * A LinearLayoutManager whose smooth scroll moves the target item so its centre meets the list's
 * centre, or, when built for a pad, so its start meets the list's start.
 */
package com.dalrivio.camera.manager.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose smooth scroll brings the item to the middle; on a pad the side panel brings it to
 * the start.
 */
public class CenterLayoutManager extends LinearLayoutManager {
    /**
     * Picks start alignment over centring in calculateDtToFit; fixed at construction.
     */
    private final boolean mIsPad;

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout, boolean isPad) {
        super(context, orientation, reverseLayout);
        mIsPad = isPad;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
                if (mIsPad) {
                    // Offset that puts the item's start on the list's start, e.g. box start 0,
                    // view start 240 gives -240.
                    return boxStart - viewStart;
                }
                // Centre of box minus centre of view, e.g. box 0..1000, view 100..300: 500 - 200 =
                // 300, moving the view to 400..600.
                return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
