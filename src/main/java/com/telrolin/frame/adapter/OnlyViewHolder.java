package com.telrolin.frame.adapter;

/**
 * Raw-typed holder whose onBindItem does nothing.
 */
public class OnlyViewHolder extends BaseViewHolder {

    protected OnlyViewHolder() {
        super(null);
    }

    @Override
    public void onBindItem(Object t, int index, int position) {

    }

}
