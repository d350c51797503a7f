package com.pelvovik.adapter;

import android.view.MotionEvent;

import com.pelvovik.model.ImageItem;

/**
 * The listeners of the media picker grid (MediaListAdapters).
 */
public final class MediaListAdapter {

    private MediaListAdapter() {
    }

    /**
     * A cell of the grid: added (isAppend true when checked on a pad), or long pressed with the
     * cell's window position.
     */
    public interface ClickListener {
        void onAdd(int position, boolean isAppend);

        void onLongView(int position, MotionEvent event, int[] scope);
    }

    /**
     * The host of the grid.
     */
    public interface IAdapterListener {
        /**
         * Whether a text cell goes first.
         */
        boolean isAppend();

        boolean isShowAddBtn();

        void onEdit(int position);

        void onAdd(ImageItem item, boolean isAdd);

        void onLongView(ImageItem item, MotionEvent motionEvent, int[] location);
    }
}
