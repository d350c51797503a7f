/*
 * Implements ViewBinding for a LinearLayout-rooted layout; getRoot returns the stored rootView
 * field, and no child views are held.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NotificationSrToolLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
