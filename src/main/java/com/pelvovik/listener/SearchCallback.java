package com.pelvovik.listener;

import androidx.annotation.IdRes;

/**
 * The search box's link to its screen: the container the result fragment goes in, and the
 * search action.
 */
public interface SearchCallback {
    @IdRes
    int getContainerViewId();

    void onSearch();
}
