/*
 * Returns the AppBarLayout kept in rootView from getRoot, the single method the ViewBinding
 * contract requires, and offers nothing else.
 */
package com.solnero.androidvideochanger.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private AppBarLayout rootView;

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }
}
