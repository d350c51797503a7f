/*
 * Gives typed access to a title bar whose title is an editable EditText and whose right side holds
 * text, icon and report views. bind resolves eleven children by ID in a fixed order and uses the
 * root itself as both rootView and root. The first absent child stops the search and raises a
 * NullPointerException naming it. The constructor stores eight public views plus rootView,
 * discarding btnRight, btnTutorial, ivBtnTitleBarBack and ivRightIcon after bind has required
 * them.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class LayoutEditTitleBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnEdit;

  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final RelativeLayout btnTitleBarRight;

  @NonNull
  public final ImageView ivBtnTitleBarRight;

  /**
   * Holds the same RelativeLayout object as rootView, taken from the cast in bind rather than a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Typed as EditText, so a plain TextView under title_bar_text fails with ClassCastException in
   * bind.
   */
  @NonNull
  public final EditText titleBarText;

  @NonNull
  public final TextView tvBtnTitleBarRight;

  @NonNull
  public final TextView tvReport;

  private LayoutEditTitleBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnEdit,
      @NonNull LinearLayout btnRight, @NonNull RelativeLayout btnTitleBarBack,
      @NonNull RelativeLayout btnTitleBarRight, @NonNull ImageView btnTutorial,
      @NonNull ImageView ivBtnTitleBarBack, @NonNull ImageView ivBtnTitleBarRight,
      @NonNull ImageView ivRightIcon, @NonNull RelativeLayout root, @NonNull EditText titleBarText,
      @NonNull TextView tvBtnTitleBarRight, @NonNull TextView tvReport) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnTitleBarBack = btnTitleBarBack;
    this.btnTitleBarRight = btnTitleBarRight;
    this.ivBtnTitleBarRight = ivBtnTitleBarRight;
    // The parameter named root is stored under the name rootContainer.
    this.rootContainer = root;
    this.titleBarText = titleBarText;
    this.tvBtnTitleBarRight = tvBtnTitleBarRight;
    this.tvReport = tvReport;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Never returns null: it either returns a fully populated binding or throws.
   */
  @NonNull
  public static LayoutEditTitleBarBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so a break leaves id on the missing view; for
    // example, if btn_tutorial is absent, the four earlier lookups pass and the message names
    // btn_tutorial.
    missingId: {
      id = R.id.btn_edit;
      ImageView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_right;
      LinearLayout btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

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

      id = R.id.btn_tutorial;
      ImageView btnTutorial = ViewBindings.findChildViewById(rootView, id);
      if (btnTutorial == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_back;
      ImageView ivBtnTitleBarBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarBack == null) {
        break missingId;
      }

      id = R.id.iv_btn_title_bar_right;
      ImageView ivBtnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      // No search is needed for the root; the cast fails with ClassCastException if rootView is
      // not a RelativeLayout.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.title_bar_text;
      EditText titleBarText = ViewBindings.findChildViewById(rootView, id);
      if (titleBarText == null) {
        break missingId;
      }

      id = R.id.tv_btn_title_bar_right;
      TextView tvBtnTitleBarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnTitleBarRight == null) {
        break missingId;
      }

      id = R.id.tv_report;
      TextView tvReport = ViewBindings.findChildViewById(rootView, id);
      if (tvReport == null) {
        break missingId;
      }

      // rootView is cast again and root is passed too, so rootView and rootContainer refer to one
      // object.
      return new LayoutEditTitleBarBinding((RelativeLayout) rootView, btnEdit, btnRight,
          btnTitleBarBack, btnTitleBarRight, btnTutorial, ivBtnTitleBarBack, ivBtnTitleBarRight,
          ivRightIcon, root, titleBarText, tvBtnTitleBarRight, tvReport);
    }
    // Runs only after a break, turning the failing ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
