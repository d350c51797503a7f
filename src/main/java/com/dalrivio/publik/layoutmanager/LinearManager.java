/*
 * Makes a linear list snap one item at a time through a PagerSnapHelper and reports page changes
 * to an OnViewPagerListener. The first completed layout with children and each return to the idle
 * scroll state both run pageSettled. That method finds the snapped child and compares its position
 * with the last one reported, so a page is reported only once however often it settles.
 */
package com.dalrivio.publik.layoutmanager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivio.publik.listener.OnViewPagerListener;

/**
 * A list that scrolls one full item at a time, like a pager, and says which page left and which
 * one settled.
 */
public class LinearManager extends LinearLayoutManager {

    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnViewPagerListener mListener;
    /**
     * Last page reported; stays NO_POSITION until a page is first found, which is what lets
     * onLayoutCompleted report the first page.
     */
    private int mLastPosition = RecyclerView.NO_POSITION;

    public LinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Layouts keep trying only until one page has been found; after that, only scroll idle
        // reports changes.
        if (mLastPosition == RecyclerView.NO_POSITION && getChildCount() > 0) {
            pageSettled();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            pageSettled();
        }
    }

    private void pageSettled() {
        View snapView = mSnapHelper.findSnapView(this);
        if (snapView == null) {
            return;
        }
        int position = getPosition(snapView);
        // Settling on the same page again, such as a fling that springs back, reports nothing.
        if (position == mLastPosition) {
            return;
        }
        if (mListener != null) {
            // The first page gets no release call, as none was shown before it; isNext is true
            // when the new position is larger, e.g. 3 after 2.
            if (mLastPosition != RecyclerView.NO_POSITION) {
                mListener.onPageRelease(position > mLastPosition, mLastPosition);
            }
            mListener.onPageSelected(position, position == getItemCount() - 1);
        }
        // Stored even with no listener, so a listener set later hears only later changes.
        mLastPosition = position;
    }
}
