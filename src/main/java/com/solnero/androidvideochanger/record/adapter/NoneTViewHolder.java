/*
 * Base view holder for items that need no data object: the final bindItem drops the data and
 * passes only the position and state to onBindItem, which subclasses implement.
 */
package com.solnero.androidvideochanger.record.adapter;

import android.view.ViewGroup;

public abstract class NoneTViewHolder extends BaseViewHolder<Object> {

    public NoneTViewHolder(int layoutId, ViewGroup parent) {
        super(layoutId, parent);
    }

    @Override
    public final void bindItem(Object data, int position, int state) {
        onBindItem(position, state);
    }

    protected abstract void onBindItem(int position, int state);
}
