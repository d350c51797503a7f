package com.pelvovik.listener;

import com.pelvovik.model.ImageItem;

/**
 * Host of the media picker pages: takes the picked items and keeps their count.
 */
public interface IMediaSelector {

    /**
     * @return 0 taken, 1 the host wants to import now, 2 refused
     */
    int addMediaItem(ImageItem item, boolean isBtn);

    void onImport(boolean isImport);

    void onRefreshCount();

    /**
     * How many items are picked.
     */
    int getNum();
}
