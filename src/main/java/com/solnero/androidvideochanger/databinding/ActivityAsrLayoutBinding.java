/*
 * Wraps a layout whose binding holds only its root view; bind casts the given view to
 * RelativeLayout and throws ClassCastException if it is another type.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityAsrLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  private ActivityAsrLayoutBinding(@NonNull RelativeLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityAsrLayoutBinding bind(@NonNull View rootView) {
    return new ActivityAsrLayoutBinding((RelativeLayout) rootView);
  }
}
