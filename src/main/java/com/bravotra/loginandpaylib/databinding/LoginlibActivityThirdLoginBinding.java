/*
 * Binds R.layout.loginlib_activity_third_login to typed view references under a LinearLayout root.
 * inflate inflates that layout and hands the root to bind. bind resolves the required ids in
 * order, builds a nested LoginlibOtherLoginMethodBinding from the other_login view and calls the
 * private constructor, or throws NullPointerException naming the first id it could not find. All
 * references are final and fixed at construction.
 */
package com.bravotra.loginandpaylib.databinding;

import com.solnero.androidvideochanger.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class LoginlibActivityThirdLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAuth;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout linearAgreement;

  @NonNull
  public final LoginlibOtherLoginMethodBinding otherLogin;

  /**
   * Same object as the value getRoot returns, because bind casts the root itself instead of
   * looking up a child id, so there is no separate view behind this field.
   */
  @NonNull
  public final LinearLayout linearRoot;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvLastLoginMsg;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvVipHint;

  private LoginlibActivityThirdLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbAuth,
      @NonNull ImageView ivClose, @NonNull ImageView ivHead,
      @NonNull LinearLayout linearAgreement, @NonNull LoginlibOtherLoginMethodBinding otherLogin,
      @NonNull LinearLayout linearRoot, @NonNull TextView tvAgreement,
      @NonNull TextView tvLastLoginMsg, @NonNull TextView tvLogin, @NonNull TextView tvNickName,
      @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.cbAuth = cbAuth;
    this.ivClose = ivClose;
    this.ivHead = ivHead;
    this.linearAgreement = linearAgreement;
    this.otherLogin = otherLogin;
    this.linearRoot = linearRoot;
    this.tvAgreement = tvAgreement;
    this.tvLastLoginMsg = tvLastLoginMsg;
    this.tvLogin = tvLogin;
    this.tvNickName = tvNickName;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibActivityThirdLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the layout root and not parent comes back, with parent only
    // contributing layout params; a true attachToParent adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.loginlib_activity_third_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibActivityThirdLoginBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Checks run cb_auth, iv_close, iv_head, linear_agreement and other_login, then the text
    // views; a layout missing both iv_head and tv_login reports iv_head, since the block is left
    // at the first miss.
    missingId: {
      id = R.id.cb_auth;
      CheckBox cbAuth = rootView.findViewById(id);
      if (cbAuth == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.linear_agreement;
      LinearLayout linearAgreement = rootView.findViewById(id);
      if (linearAgreement == null) {
        break missingId;
      }

      id = R.id.other_login;
      View otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }
      // The nested binding is built from the plain View found under other_login, so whatever
      // LoginlibOtherLoginMethodBinding.bind does runs before the remaining ids here are examined.
      LoginlibOtherLoginMethodBinding binding_otherLogin = LoginlibOtherLoginMethodBinding.bind(otherLogin);

      // No lookup and no null check here: the cast throws ClassCastException at once if the root
      // is not a LinearLayout, before tv_agreement is looked up.
      LinearLayout linearRoot = (LinearLayout) rootView;

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_last_login_msg;
      TextView tvLastLoginMsg = rootView.findViewById(id);
      if (tvLastLoginMsg == null) {
        break missingId;
      }

      id = R.id.tv_login;
      TextView tvLogin = rootView.findViewById(id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = rootView.findViewById(id);
      if (tvVipHint == null) {
        break missingId;
      }

      // The same rootView object is passed twice, once as the binding root and once as linearRoot.
      return new LoginlibActivityThirdLoginBinding((LinearLayout) rootView, cbAuth, ivClose, ivHead,
          linearAgreement, binding_otherLogin, linearRoot, tvAgreement, tvLastLoginMsg, tvLogin,
          tvNickName, tvVipHint);
    }
    // id holds the first missing id at this point, and getResourceName gives its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
