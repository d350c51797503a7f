/*
 * Holds a click's listener, template and position while a permission request runs. onSuccess
 * forwards all three to TemplateDetailActivity$5.dispatchClickItem, and onFinish hands this
 * callback to PermissionCallbackDefaults.discard.
 */
package com.pelvovik.activity;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.pelvovik.model.template.TemplateShowInfo;

public final class TemplateDetailCallback implements PermissionHelper.PermissionCallback {
    public final TemplateDetailActivity$5 listener;
    public final TemplateShowInfo templateInfo;
    public final int position;

    public TemplateDetailCallback(TemplateDetailActivity$5 listener, TemplateShowInfo templateInfo, int position) {
        this.listener = listener;
        this.templateInfo = templateInfo;
        this.position = position;
    }

    @Override
    public final void onSuccess() {
        TemplateDetailActivity$5.dispatchClickItem(listener, templateInfo, position);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
