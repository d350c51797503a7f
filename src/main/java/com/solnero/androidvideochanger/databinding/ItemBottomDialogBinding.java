/*
 * A binding whose whole layout is a single TextView, which getRoot returns as the root view.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemBottomDialogBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
