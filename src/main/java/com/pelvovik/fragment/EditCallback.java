package com.pelvovik.fragment;

import com.elvivik.allcommon.utils.PermissionHelper;

/**
 * Permission answer for the add-new entry of the template grid: once granted, the grid's listener
 * hears onEdit.
 */
class EditCallback implements PermissionHelper.PermissionCallback {
    private final TemplateItemClickListener listener;

    EditCallback(TemplateItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        TemplateItemClickListener.triggerEdit(listener);
    }
}
