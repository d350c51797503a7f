package com.solnero.androidvideochanger.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root layout and holds no child view references.
 */
public final class ActivityAsrLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}
