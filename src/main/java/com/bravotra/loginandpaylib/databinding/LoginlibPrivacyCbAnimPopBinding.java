/*
 * Implements ViewBinding with a ConstraintLayout root. getRoot returns the rootView field, and the
 * class exposes no child views.
 */
package com.bravotra.loginandpaylib.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoginlibPrivacyCbAnimPopBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
