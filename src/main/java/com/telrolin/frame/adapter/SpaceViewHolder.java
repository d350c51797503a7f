/*
 * Holder for the view type -1 filler row: it inflates spcae_viewmodel into the parent without
 * attaching it and binds nothing.
 */
package com.telrolin.frame.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solnero.androidvideochanger.R;

public class SpaceViewHolder extends BaseViewHolder {

    public SpaceViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.spcae_viewmodel, parent, false));
    }

    @Override
    public void onBindItem(Object item, int index, int position) {

    }
}
