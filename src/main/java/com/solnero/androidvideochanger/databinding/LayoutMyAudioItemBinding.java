/*
 * Implements ViewBinding for a ConstraintLayout-rooted layout, handing back the stored root from
 * getRoot and exposing no child views.
 */
package com.solnero.androidvideochanger.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutMyAudioItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
