package com.pelvovik.api;

import android.app.Activity;

import com.pelvovik.activity.TemplateUseActivity;

/**
 * Entry of the template editor: opens the template held by TemplateManager for editing.
 */
public class TemplateEntry {

    /**
     * Its result comes back to activity under requestCode.
     */
    public static void useTemplate(Activity activity, int requestCode) {
        TemplateUseActivity.newInstance(activity, requestCode);
    }
}
