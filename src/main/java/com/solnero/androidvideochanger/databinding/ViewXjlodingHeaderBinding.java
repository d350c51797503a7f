/*
 * Exposes a LinearLayout root through the ViewBinding interface by returning the rootView field
 * from getRoot.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewXjlodingHeaderBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
