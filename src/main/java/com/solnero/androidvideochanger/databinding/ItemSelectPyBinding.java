/*
 * Wraps a TextView as the root view of a view binding, returned by getRoot.
 */
package com.solnero.androidvideochanger.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSelectPyBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }

}
