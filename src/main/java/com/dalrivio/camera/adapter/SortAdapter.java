package com.dalrivio.camera.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * The recorder's row of template categories: the editor's category row, checked by position
 * (the pages of the template pager follow the same order).
 */
public class SortAdapter extends com.pelvovik.adapter.SortAdapter {

    public SortAdapter(Context context, RequestManager requestManager) {
        super(requestManager);
    }

    /**
     * Checks the category at this position.
     */
    public void setCurrent(int position) {
        setChecked(position);
    }
}
