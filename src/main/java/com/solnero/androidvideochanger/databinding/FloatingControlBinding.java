/*
 * Holds a LinearLayout as the layout root and returns it from getRoot to satisfy ViewBinding, with
 * no child view fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FloatingControlBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
