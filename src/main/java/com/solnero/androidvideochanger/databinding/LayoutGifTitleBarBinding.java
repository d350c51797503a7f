/*
 * Implements ViewBinding for a RelativeLayout-rooted layout, with getRoot returning the stored
 * root and no child views exposed.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutGifTitleBarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
