/*
 * Implements ViewBinding for a layout with a FrameLayout root; getRoot simply returns the stored
 * rootView field.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutQsVideoViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
