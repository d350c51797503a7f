/*
 * Exposes a LinearLayout as the ViewBinding root: getRoot hands back whatever the private rootView
 * field holds.
 */
package com.bravotra.loginandpaylib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityTempBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
