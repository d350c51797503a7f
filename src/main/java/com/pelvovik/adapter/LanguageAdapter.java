package com.pelvovik.adapter;

import android.content.Context;

import java.util.List;

/**
 * Row of language (or category) names; the tapped one is checked and reported with its position.
 */
public class LanguageAdapter extends CheckedNameAdapter<String> {

    public LanguageAdapter(Context context) {
        super(context);
    }

    /**
     * Shows list in place of the names shown so far, the first one checked.
     */
    public void addAll(List<String> list) {
        replaceList(list);
        lastCheck = mList.isEmpty() ? -1 : 0;
        notifyDataSetChanged();
    }

    @Override
    protected String getName(String item) {
        return item;
    }
}
