/*
 * Permission callback for grid items with the ico_meipai icon. On success it runs the item's own
 * click action through ToolFragment.performItemAction, which does nothing when the item has no
 * action. onFinish delegates to the library default.
 */
package com.solnero.androidvideochanger.tool;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.home.ToolItem;

public final class ItemClickAction implements PermissionHelper.PermissionCallback {

    public final ToolFragment fragment;

    public final ToolItem item;

    public ItemClickAction(ToolFragment fragment, ToolItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onSuccess() {
        ToolFragment.performItemAction(this.fragment, this.item);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.onFinish(this);
    }
}
