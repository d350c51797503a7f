/*
 * Exposes a single TextView as the root of a view binding through getRoot.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecordPickerBinding implements ViewBinding {
    @NonNull
    private TextView rootView;


    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
