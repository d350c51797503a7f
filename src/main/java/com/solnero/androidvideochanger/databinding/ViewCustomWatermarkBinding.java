/*
 * Exposes a RelativeLayout root through the ViewBinding interface by returning the rootView field
 * from getRoot.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCustomWatermarkBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
