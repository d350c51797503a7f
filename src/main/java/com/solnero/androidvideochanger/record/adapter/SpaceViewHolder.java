/*
 * Data-free counterpart of SpaceTViewHolder: it inflates space_vm through NoneTViewHolder and
 * binds nothing.
 */
package com.solnero.androidvideochanger.record.adapter;

import android.view.ViewGroup;

import com.solnero.androidvideochanger.R;

public class SpaceViewHolder extends NoneTViewHolder {

    public SpaceViewHolder(ViewGroup parent) {
        super(R.layout.space_vm, parent);
    }

    @Override
    protected void onBindItem(int position, int state) {
    }
}
