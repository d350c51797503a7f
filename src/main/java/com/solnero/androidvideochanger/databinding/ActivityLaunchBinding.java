package com.solnero.androidvideochanger.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the layout root; it has no child view fields.
 */
public final class ActivityLaunchBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout mRootLayout;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRootLayout;
    }
}
