/*
 * Raw-typed holder whose bind adds nothing beyond the base listener wiring.
 */
package com.telrolin.frame.adapter;

import android.view.View;

public class OnlyViewHolder extends BaseViewHolder {

    protected OnlyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onBindItem(Object t, int index, int position) {

    }

}
