/*
 * Implements ViewBinding with a single ConstraintLayout root, which getRoot returns straight from
 * the stored field.
 */
package com.solnero.androidvideochanger.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogShowAuthBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
