/*
 * Builds the list of filters offered to the user: entry 0 means no filter, and entries 1 to 10
 * each have a lookup image. For each numbered entry, the PNG is copied out of the app assets into
 * a local file whose path is stored on the entry, together with a thumbnail resource and a
 * localized name. All copying happens in the constructor.
 */
package com.bravotra.vecameravideochanger.utils;

import com.solnero.androidvideochanger.R;

import android.content.Context;

import com.bravotra.vecameravideochanger.model.WebFilterInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

public class FilterListLoader {

    private Context context;

    public ArrayList<WebFilterInfo> filterList = new ArrayList<>();


    public FilterListLoader(Context context) {

        loadFilters(context);
    }

    /**
     * For example, index 3 gives the id lookup3, which copies filter/lookup/lookup3.png to a path
     * built by TempFileNamer. Index 0 copies nothing and keeps a null local path.
     */
    private void addFilter(int index, int thumbId, int nameId) {
        String localPath = null;
        if (index > 0) {
            String filterId = "lookup" + (index);
            localPath = TempFileNamer.generateName(filterId, "png");
            CoreUtils.assetRes2File(context.getAssets(),
                    "filter/lookup/" + filterId + ".png", localPath);
        }
        WebFilterInfo info = new WebFilterInfo(index, thumbId, context.getString(nameId));
        info.setLocalPath(localPath);
        filterList.add(info);
    }

    private void loadFilters(Context context) {
        // The context must be stored before the addFilter calls, because they read this field.
        this.context = context;

        // The list order follows the index, so position in the list equals the filter index.
        filterList.clear();
        addFilter(0, R.drawable.vepub_camare_filter_0, R.string.none);
        addFilter(1, R.drawable.vepub_lookup1, R.string.lookup1);
        addFilter(2, R.drawable.vepub_lookup2, R.string.lookup2);
        addFilter(3, R.drawable.vepub_lookup3, R.string.lookup3);
        addFilter(4, R.drawable.vepub_lookup4, R.string.lookup4);
        addFilter(5, R.drawable.vepub_lookup5, R.string.lookup5);
        addFilter(6, R.drawable.vepub_lookup6, R.string.lookup6);
        addFilter(7, R.drawable.vepub_lookup7, R.string.lookup7);
        addFilter(8, R.drawable.vepub_lookup8, R.string.lookup8);
        addFilter(9, R.drawable.vepub_lookup9, R.string.lookup9);
        addFilter(10, R.drawable.vepub_lookup10, R.string.lookup10);

    }


    /**
     * Returns the same list object as the public field, so changes made by callers are seen by
     * this loader.
     */
    public ArrayList<WebFilterInfo> getFilters() {
        return filterList;
    }
}
