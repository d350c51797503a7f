/*
 * Wraps a launch layout whose root is a ConstraintLayout and needs no child lookups.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityLaunchBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout mRootLayout;

    private ActivityLaunchBinding(@NonNull ConstraintLayout mRootLayout) {
        this.mRootLayout = mRootLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return mRootLayout;
    }

    @NonNull
    public static ActivityLaunchBinding bind(@NonNull View rootView) {
        // No ids are checked; a root of any other type fails with ClassCastException in this cast.
        return new ActivityLaunchBinding((ConstraintLayout) rootView);
    }
}
