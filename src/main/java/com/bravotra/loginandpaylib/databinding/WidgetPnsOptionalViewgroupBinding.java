/*
 * Implements ViewBinding with a FrameLayout root. getRoot returns the rootView field, and no child
 * views are exposed.
 */
package com.bravotra.loginandpaylib.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetPnsOptionalViewgroupBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
