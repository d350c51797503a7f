/*
 * Holds typed references to a title bar's ConstraintLayout root and its three ImageView children,
 * using view binding with no variables or binding pass. bind looks up each child by id in turn
 * and, if all three are found, wraps the root in a new instance. Otherwise it fails with the name
 * of the first id it could not find. Callers set behaviour on the public fields directly.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class RecorderTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnTitleBarLeft;

  @NonNull
  public final ImageView btnTitleBarRight;

  @NonNull
  public final ImageView ivNs;

  private RecorderTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnTitleBarLeft, @NonNull ImageView btnTitleBarRight, @NonNull ImageView ivNs) {
    this.rootView = rootView;
    this.btnTitleBarLeft = btnTitleBarLeft;
    this.btnTitleBarRight = btnTitleBarRight;
    this.ivNs = ivNs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecorderTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump past the constructor call, with id still
    // holding the id that was not found.
    missingId: {
      id = R.id.btn_title_bar_left;
      ImageView btnTitleBarLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarLeft == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right;
      ImageView btnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.iv_ns;
      ImageView ivNs = ViewBindings.findChildViewById(rootView, id);
      if (ivNs == null) {
        break missingId;
      }

      // The cast assumes the passed view is a ConstraintLayout; any other type throws
      // ClassCastException.
      return new RecorderTitleBarBinding((ConstraintLayout) rootView, btnTitleBarLeft, btnTitleBarRight, ivNs);
    }
    // getResourceName turns the missing id into its full resource name for the message; for
    // example, a missing iv_ns is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
