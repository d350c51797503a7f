package com.bravotra.vecameravideochanger.utils;

import android.content.Context;

import com.bravotra.vecameravideochanger.model.WebFilterInfo;
import com.alvaza.base.lib.utils.CoreUtils;

import java.util.ArrayList;

/**
 * Builds a fixed list of 11 filters; index 0 means no filter.
 */
public class FilterListLoader {

    private Context context;

    public ArrayList<WebFilterInfo> filterList = new ArrayList<>();


    public FilterListLoader(Context context) {

        loadFilters(context);
    }

    private void addFilter(int index, int thumbId, int nameId) {
        String localPath = null;
        // Index 0 has no lookup image, so its local path stays null.
        if (index > 0) {
            String filterId = "lookup" + (index);
            // For index 3 the asset filter/lookup/lookup3.png is copied to a file named from
            // "lookup3". Every construction repeats the copy.
            localPath = TempFileNamer.generateName(filterId, "png");
            CoreUtils.assetRes2File(context.getAssets(),
                    "filter/lookup/" + filterId + ".png", localPath);
        }
        WebFilterInfo info = new WebFilterInfo(index, thumbId, context.getString(nameId));
        info.setLocalPath(localPath);
        filterList.add(info);
    }

    private void loadFilters(Context context) {
        // Must be set before any addFilter call, which reads this field.
        this.context = context;

        // Clearing first means a reload replaces the entries instead of appending duplicates.
        filterList.clear();
        addFilter(0, ResourceIds.AudioCodecItemAdapter.vepub_camare_filter_0, ResourceIds.StringResourceIds.none);
        addFilter(1, ResourceIds.AudioCodecItemAdapter.vepub_lookup1, ResourceIds.StringResourceIds.lookup1);
        addFilter(2, ResourceIds.AudioCodecItemAdapter.vepub_lookup2, ResourceIds.StringResourceIds.lookup2);
        addFilter(3, ResourceIds.AudioCodecItemAdapter.vepub_lookup3, ResourceIds.StringResourceIds.lookup3);
        addFilter(4, ResourceIds.AudioCodecItemAdapter.vepub_lookup4, ResourceIds.StringResourceIds.lookup4);
        addFilter(5, ResourceIds.AudioCodecItemAdapter.vepub_lookup5, ResourceIds.StringResourceIds.lookup5);
        addFilter(6, ResourceIds.AudioCodecItemAdapter.vepub_lookup6, ResourceIds.StringResourceIds.lookup6);
        addFilter(7, ResourceIds.AudioCodecItemAdapter.vepub_lookup7, ResourceIds.StringResourceIds.lookup7);
        addFilter(8, ResourceIds.AudioCodecItemAdapter.vepub_lookup8, ResourceIds.StringResourceIds.lookup8);
        addFilter(9, ResourceIds.AudioCodecItemAdapter.vepub_lookup9, ResourceIds.StringResourceIds.lookup9);
        addFilter(10, ResourceIds.AudioCodecItemAdapter.vepub_lookup10, ResourceIds.StringResourceIds.lookup10);

    }


    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<WebFilterInfo> getFilters() {
        return filterList;
    }
}
