/*
 * Adds a fixed gap below each RecyclerView row and shows a sticky header as real views in an
 * overlay FrameLayout, placed in a root ViewGroup instead of painted on the canvas. On each
 * onDrawOver it asks the AdapterCallbacks which header governs the first attached row. It then
 * creates or rebinds that header view inside headerLayout and shows only that one. When a header
 * row in the list nears the top, the overlay shifts up so the incoming header pushes the current
 * one out.
 */
package com.telrolin.frame.adapter;

import app.adapter.AdapterCallbacks;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class TestItemDecoration extends RecyclerView.ItemDecoration {
    private AdapterCallbacks stickyAdapter;
    /**
     * Host for the overlay. If it is null, the RecyclerView's root view is used on the first draw.
     */
    private ViewGroup rootView;

    public TestItemDecoration(AdapterCallbacks stickyAdapter, ViewGroup rootView) {
        // mPaint is created by its field initializer, which runs before this body, so it can be
        // configured here.
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.FILL);
        this.stickyAdapter = stickyAdapter;
        this.rootView = rootView;
    }

    /**
     * Returns the first attached child, in child order, whose adapter position is a header.
     * Returns null if no header row is attached.
     */
    private View findStickyView(RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int pos = parent.getChildAdapterPosition(child);
            if (stickyAdapter.isHeader(pos)) {
                return child;
            }
        }
        return null;
    }

    /**
     * Both layouts are created on the first onDrawOver. headerLayout holds every header view
     * created so far, with one visible at a time.
     */
    FrameLayout stickyLayout;
    FrameLayout headerLayout;

    // Shows the header view for the given position, creating it if it was not cached yet
    private View updateStickyHeader(int pos) {
        // Cached headers are found by their tag, which createHeaderView sets to the same "" +
        // position string.
        View stickyView = headerLayout.findViewWithTag("" + pos);
        // An uncached header is created through the adapter and kept. A cached one is rebound to
        // the position's current data.
        if (stickyView == null) {
            stickyView = stickyAdapter.createHeaderView(headerLayout, pos);
            if (stickyView != null) {
                headerLayout.addView(stickyView);
            }
        } else {
            stickyAdapter.bindHeaderView(stickyView, pos);
        }
        // Hides every other cached header so only the current one shows.
        for (int i = 0; i < headerLayout.getChildCount(); i++) {
            View itemView = headerLayout.getChildAt(i);
            if (itemView == stickyView) {
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
            }
        }
        return stickyView;
    }

    /**
     * Pixel gap below each item, applied as a bottom offset in getItemOffsets.
     */
    private int dividerHeight = 2;
    /**
     * Buffers for getLocationInWindow, filled when the overlay is built.
     */
    int[] recyclerLocation = new int[2];
    int[] rootLocation = new int[2];

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.set(0, 0, 0, dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * Header position currently shown, or -1 when hidden. The header view is updated only when
     * this value changes.
     */
    private int stickyPosition = -1;


    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Built once. The overlay is moved down by the list's vertical offset from the root: a
        // list starting 120 px below the root's top gives translationY 120.
        if (stickyLayout == null) {
            stickyLayout = new FrameLayout(parent.getContext());
            headerLayout = new FrameLayout(parent.getContext());
            stickyLayout.addView(headerLayout);
            parent.getLocationInWindow(recyclerLocation);
            if (rootView == null) {
                rootView = (ViewGroup) parent.getRootView();
            }
            rootView.getLocationInWindow(rootLocation);
            int offset = recyclerLocation[1] - rootLocation[1];
            stickyLayout.setTranslationY(offset);
            rootView.addView(stickyLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }


        // The header shown belongs to the first attached child's adapter position.
        int pos = parent.getChildAdapterPosition(parent.getChildAt(0));

        int currentSticyPosition = stickyAdapter.getStickyHeaderPosition(pos);

        Log.d("TestItemDecoration", "pos:" + pos + "   currentSticyPosition:" + currentSticyPosition);

        if (currentSticyPosition == -1) {
            headerLayout.setVisibility(View.GONE);
            stickyPosition = -1;
            return;
        }
        headerLayout.setVisibility(View.VISIBLE);
        if (stickyPosition != currentSticyPosition) {
            stickyPosition = currentSticyPosition;
            updateStickyHeader(currentSticyPosition);
        }

        // The header row found on screen drives the push-up effect. Without one, the overlay keeps
        // its last translation.
        View stickView = findStickyView(parent);
        if (stickView == null) {
            return;
        }
        // Example: with a header height of 100 and the next header row's top at 40, the overlay
        // shifts by -60. At a top of 0 or less, or above 100, it stays at 0.
        int top = stickView.getTop();
        int measuredHeight = headerLayout.getMeasuredHeight();

        // Push the current header up while the next header scrolls into its place
        if (top <= 0) {
            headerLayout.setTranslationY(0);

        } else if (top > 0 && top <= measuredHeight) {
            headerLayout.setTranslationY(top - measuredHeight);
        } else {
            headerLayout.setTranslationY(0);

        }
    }

}
