/*
 * Generic view holder that inflates the space_vm layout for any item type and binds nothing, so
 * the item only takes up room.
 */
package com.solnero.androidvideochanger.record.adapter;

import android.view.ViewGroup;

import com.solnero.androidvideochanger.R;

public class SpaceTViewHolder<T> extends BaseViewHolder<T> {
    public SpaceTViewHolder(ViewGroup parent) {
        super(R.layout.space_vm, parent);
    }

    @Override
    public void bindItem(T data, int position, int state) {
    }

}
