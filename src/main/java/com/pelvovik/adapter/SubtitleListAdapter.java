package com.pelvovik.adapter;

import java.util.List;

/**
 * The texts of a template caption's items, one a row; the checked row is the item being edited.
 */
public class SubtitleListAdapter extends CheckedNameAdapter<String> {

    public void addAll(List<String> list) {
        replaceList(list);
        notifyDataSetChanged();
    }

    /** The checked item's text changed. */
    public void modifyName(String text) {
        if (lastCheck >= 0 && lastCheck < mList.size()) {
            mList.set(lastCheck, text);
            notifyItemChanged(lastCheck);
        }
    }

    @Override
    protected String getName(String item) {
        return item;
    }
}
