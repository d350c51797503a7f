/*
 * Implements ViewBinding for a layout rooted in a LinearLayout, offering only getRoot, which
 * returns the stored root.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutConvertVideoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
