package com.pelvovik.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.pelvovik.model.ISortApi;

import java.util.List;

/**
 * Language list of the search page: one name a row, the current language checked; a click
 * reports the row's position and language.
 */
public class LanguageAdapter2 extends CheckedNameAdapter<ISortApi> {

    public LanguageAdapter2(Context context) {
        super(context);
    }

    /**
     * Shows list in place of the rows shown so far; current (matched by id) is checked.
     */
    public void addAll(List<ISortApi> list, ISortApi current) {
        replaceList(list);
        lastCheck = -1;
        if (current != null) {
            for (int i = 0; i < mList.size(); i++) {
                if (TextUtils.equals(mList.get(i).getId(), current.getId())) {
                    lastCheck = i;
                    break;
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected String getName(ISortApi item) {
        return item.getName();
    }
}
