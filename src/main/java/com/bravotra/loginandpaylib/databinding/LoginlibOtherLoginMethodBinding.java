/*
 * Looks up the eight child views of a login-method layout and keeps them as final fields, so
 * callers reach each divider, login item and text view without searching again. The static bind
 * method builds every instance. It resolves each id in a fixed order and either returns a binding
 * with every field filled or throws. getRoot returns the same LinearLayout that was passed to
 * bind.
 */
package com.bravotra.loginandpaylib.databinding;

import com.solnero.androidvideochanger.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravotra.loginandpaylib.ui.view.LoginMethodItemView;

public final class LoginlibOtherLoginMethodBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final LoginMethodItemView oneKeyLoginItem;

  @NonNull
  public final LoginMethodItemView phoneLoginItem;

  @NonNull
  public final LoginMethodItemView qqLoginItem;

  @NonNull
  public final LoginMethodItemView wechatLoginItem;

  @NonNull
  public final TextView contactServiceText;

  @NonNull
  public final TextView otherLoginText;

  /**
   * Being private, this constructor is reached only through bind, after every view has been found.
   */
  private LoginlibOtherLoginMethodBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull LoginMethodItemView oneKeyLoginItem, @NonNull LoginMethodItemView phoneLoginItem,
      @NonNull LoginMethodItemView qqLoginItem, @NonNull LoginMethodItemView wechatLoginItem,
      @NonNull TextView contactServiceText, @NonNull TextView otherLoginText) {
    this.rootView = rootView;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.oneKeyLoginItem = oneKeyLoginItem;
    this.phoneLoginItem = phoneLoginItem;
    this.qqLoginItem = qqLoginItem;
    this.wechatLoginItem = wechatLoginItem;
    this.contactServiceText = contactServiceText;
    this.otherLoginText = otherLoginText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup calls findViewById on the given root. The result is assigned to its declared type,
   * so a view with a matching id but another class fails with ClassCastException.
   */
  @NonNull
  public static LoginlibOtherLoginMethodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is overwritten before each lookup, so a null result leaves the block with id still
    // holding the lookup that failed. For example, if divider_left is present but divider_right is
    // absent, id ends as R.id.divider_right.
    missingId: {
      id = R.id.divider_left;
      View dividerLeft = rootView.findViewById(id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.divider_right;
      View dividerRight = rootView.findViewById(id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.iv_one_key_login;
      LoginMethodItemView oneKeyLoginItem = rootView.findViewById(id);
      if (oneKeyLoginItem == null) {
        break missingId;
      }

      id = R.id.iv_phone_login;
      LoginMethodItemView phoneLoginItem = rootView.findViewById(id);
      if (phoneLoginItem == null) {
        break missingId;
      }

      id = R.id.iv_qq_login;
      LoginMethodItemView qqLoginItem = rootView.findViewById(id);
      if (qqLoginItem == null) {
        break missingId;
      }

      id = R.id.iv_wechat_login;
      LoginMethodItemView wechatLoginItem = rootView.findViewById(id);
      if (wechatLoginItem == null) {
        break missingId;
      }

      id = R.id.tv_contact_service;
      TextView contactServiceText = rootView.findViewById(id);
      if (contactServiceText == null) {
        break missingId;
      }

      id = R.id.tv_other_login;
      TextView otherLoginText = rootView.findViewById(id);
      if (otherLoginText == null) {
        break missingId;
      }

      // This line is reached only after all eight lookups succeed. The cast needs the root passed
      // in to be a LinearLayout; any other type raises ClassCastException here.
      return new LoginlibOtherLoginMethodBinding((LinearLayout) rootView, dividerLeft,
          dividerRight, oneKeyLoginItem, phoneLoginItem, qqLoginItem, wechatLoginItem,
          contactServiceText, otherLoginText);
    }
    // getResourceName turns the failing id into its resource name, so the exception message names
    // the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
