/*
 * Wraps an existing title-bar view tree; no inflate method is offered, so the caller passes the
 * tree to bind. bind requires five children by ID and casts the root to RelativeLayout. On success
 * it passes everything to the constructor, which keeps only the back button container and the
 * title text.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class LayoutAudioTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final TextView titleBarText;

  /**
   * Four of the seven views are required by bind but not stored, and root is the same object as
   * rootView.
   */
  private LayoutAudioTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnTitleBarBack, @NonNull RelativeLayout btnTitleBarRight,
      @NonNull ImageView ivBtnTitleBarBack, @NonNull RelativeLayout root,
      @NonNull TextView titleBarText, @NonNull TextView tvBtnTitleBarRight) {
    this.rootView = rootView;
    this.btnTitleBarBack = btnTitleBarBack;
    this.titleBarText = titleBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAudioTitleBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so the thrown message names the first missing view.
      id = R.id.btn_title_bar_back;
      RelativeLayout btnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.btn_title_bar_right;
      RelativeLayout btnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      // The root needs no lookup because it is rootView itself; the cast throws ClassCastException
      // for a non-RelativeLayout root before the title lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title_bar_text;
      TextView titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_btn_title_bar_right;
      TextView tvBtnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitleBarRight == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as root, so both arguments are one object.
      return new LayoutAudioTitleBarBinding((RelativeLayout) rootView, btnTitleBarBack,
          btnTitleBarRight, ivBtnTitleBarBack, root, titleBarText, tvBtnTitleBarRight);
    }
    // Reached only through a break, converting the failing ID into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
