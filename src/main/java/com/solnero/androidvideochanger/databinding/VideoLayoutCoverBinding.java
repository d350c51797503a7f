/*
 * Exposes a RelativeLayout root through getRoot, which hands back the rootView field as it stands;
 * no lookup or inflation is done here.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class VideoLayoutCoverBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
