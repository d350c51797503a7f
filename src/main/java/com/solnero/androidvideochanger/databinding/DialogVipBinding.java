/*
 * Keeps a ConstraintLayout root and hands it back from getRoot as the ViewBinding contract
 * requires, with no child view fields.
 */
package com.solnero.androidvideochanger.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogVipBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
