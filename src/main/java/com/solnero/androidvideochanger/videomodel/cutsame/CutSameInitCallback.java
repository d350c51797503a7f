/*
 * Carries the activity, template and position so that, once permission is granted, onSuccess can
 * pass them on to CutSameDetailActivity$initView$1.onPermissionGranted. When the request ends,
 * onFinish hands the callback to PermissionCallbackDefaults.discard.
 */
package com.solnero.androidvideochanger.videomodel.cutsame;

import com.elvivik.allcommon.utils.PermissionCallbackDefaults;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.solnero.androidvideochanger.videomodel.bean.AETemplateInfo;

public final class CutSameInitCallback implements PermissionHelper.PermissionCallback {
    public final CutSameDetailActivity activity;
    public final AETemplateInfo templateInfo;
    public final int position;

    public CutSameInitCallback(CutSameDetailActivity activity, AETemplateInfo templateInfo, int position) {

        this.activity = activity;
        this.templateInfo = templateInfo;
        this.position = position;
    }

    @Override
    public final void onSuccess() {
        CutSameDetailActivity$initView$1.onPermissionGranted(activity, templateInfo, position);
    }

    @Override
    public void onFinish() {
        PermissionCallbackDefaults.discard(this);
    }
}
