/*
 * Permission callback created in handleToolItem's last branch, after the login check. On success
 * it passes the stored item to ToolFragment.openVideoTool, which routes it by title to the
 * matching editor screen. onFinish uses the library default.
 */
package com.solnero.androidvideochanger.tool;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.home.ToolItem;

public final class VideoToolClickAction implements PermissionHelper.PermissionCallback {

    public final ToolFragment fragment;
    public final ToolItem item;

    public VideoToolClickAction(ToolFragment fragment, ToolItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onSuccess() {
        ToolFragment.openVideoTool(this.fragment, this.item);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.onFinish(this);
    }
}
