/*
 * A binding for a layout with a ConstraintLayout root that exposes only that root through getRoot
 * and holds no child views.
 */
package com.solnero.androidvideochanger.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ItemBgAudioBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
