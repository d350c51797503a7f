/*
 * Binds a title-bar layout whose root is a RelativeLayout. bind checks that five required child
 * views exist and otherwise fails with the missing view's resource name. When all are found, it
 * builds an instance that exposes the root, the back button and the title text.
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

public final class LayoutRecordTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final TextView titleBarText;

  /**
   * Of the seven views passed in, only the root, the back button and the title text are kept as
   * fields.
   */
  private LayoutRecordTitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout backButton, @NonNull RelativeLayout rightButton,
      @NonNull ImageView backIcon, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleBarText, @NonNull TextView rightButtonText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleBarText = titleBarText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecordTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its resource id in id before checking, so breaking out of this labeled
    // block leaves id naming the first missing view.
    missingId: {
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

      // The title bar is the root itself, so it is cast rather than searched for; a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout titleBar = (RelativeLayout) rootView;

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

      return new LayoutRecordTitleBarBinding((RelativeLayout) rootView, btnTitleBarBack,
          btnTitleBarRight, ivBtnTitleBarBack, titleBar, titleBarText, tvBtnTitleBarRight);
    }
    // For example, if the right button is absent, the message ends with the full resource name
    // that getResourceName returns for R.id.btn_title_bar_right.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
