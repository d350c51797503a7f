/*
 * Holds a RelativeLayout as the layout root and returns it from getRoot to satisfy ViewBinding,
 * with no child view fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTextToVoiceVipBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
