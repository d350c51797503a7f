/*
 * Binds R.layout.loginlib_activity_phone_login to typed view references, so callers need no
 * repeated findViewById calls. Callers enter through either inflate overload, which inflates the
 * layout and delegates to bind, or call bind directly on a root that is already inflated. bind
 * looks up each required id in a fixed order, wraps the other_login child in its own
 * LoginlibOtherLoginMethodBinding and passes everything to the private constructor. The first id
 * not found ends the lookup with a NullPointerException naming it. Every field is final and set
 * once in the constructor.
 */
package com.bravotra.loginandpaylib.databinding;

import com.solnero.androidvideochanger.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telrolin.frame.widget.PressedImageView;
import com.telrolin.frame.widget.PressedTextView;

public final class LoginlibActivityPhoneLoginBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox cbAuth;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etImgCode;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final ImageView ivClearMsgCode;

  @NonNull
  public final ImageView ivClearPhone;

  @NonNull
  public final PressedImageView ivClose;

  @NonNull
  public final ImageView ivImageCode;

  @NonNull
  public final LinearLayout llImg;

  /**
   * Holds the nested binding that bind builds from the other_login view, not the raw View, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final LoginlibOtherLoginMethodBinding otherLogin;

  @NonNull
  public final ConstraintLayout pageBg;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final PressedTextView tvGetCode;

  @NonNull
  public final TextView tvLastLoginMsg;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginTitle;

  @NonNull
  public final TextView tvVipHint;

  /**
   * Reachable only from bind, so each reference arriving here has already passed its null check,
   * and the root has already been cast to ScrollView at the call site.
   */
  private LoginlibActivityPhoneLoginBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox cbAuth, @NonNull EditText etCode, @NonNull EditText etImgCode,
      @NonNull EditText etPhone, @NonNull ImageView ivClearMsgCode, @NonNull ImageView ivClearPhone,
      @NonNull PressedImageView ivClose, @NonNull ImageView ivImageCode,
      @NonNull LinearLayout linearAgreement, @NonNull LinearLayout llCode,
      @NonNull LinearLayout llImg, @NonNull LinearLayout llPhone,
      @NonNull LoginlibOtherLoginMethodBinding otherLogin, @NonNull ConstraintLayout pageBg,
      @NonNull TextView tvAgreement, @NonNull PressedTextView tvGetCode,
      @NonNull TextView tvLastLoginMsg, @NonNull TextView tvLogin, @NonNull TextView tvLoginTitle,
      @NonNull TextView tvVipHint) {
    this.rootView = rootView;
    this.cbAuth = cbAuth;
    this.etCode = etCode;
    this.etImgCode = etImgCode;
    this.etPhone = etPhone;
    this.ivClearMsgCode = ivClearMsgCode;
    this.ivClearPhone = ivClearPhone;
    this.ivClose = ivClose;
    this.ivImageCode = ivImageCode;
    this.llImg = llImg;
    this.otherLogin = otherLogin;
    this.pageBg = pageBg;
    this.tvAgreement = tvAgreement;
    this.tvGetCode = tvGetCode;
    this.tvLastLoginMsg = tvLastLoginMsg;
    this.tvLogin = tvLogin;
    this.tvLoginTitle = tvLoginTitle;
    this.tvVipHint = tvVipHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the top-level view of the layout, typed as ScrollView because bind casts the given
    // root to that class.
    return rootView;
  }

  @NonNull
  public static LoginlibActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned View is the layout root itself
    // rather than the parent, while a non-null parent still supplies the layout params; attaching
    // is done by hand just below.
    View root = inflater.inflate(R.layout.loginlib_activity_phone_login, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because with null this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibActivityPhoneLoginBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first miss: if cb_auth is found but et_code is
    // not, id still holds R.id.et_code when the block is left, so the exception names et_code and
    // no later id is checked.
    missingId: {
      id = R.id.cb_auth;
      CheckBox cbAuth = rootView.findViewById(id);
      if (cbAuth == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = rootView.findViewById(id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_img_code;
      EditText etImgCode = rootView.findViewById(id);
      if (etImgCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = rootView.findViewById(id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_clear_msg_code;
      ImageView ivClearMsgCode = rootView.findViewById(id);
      if (ivClearMsgCode == null) {
        break missingId;
      }

      id = R.id.iv_clear_phone;
      ImageView ivClearPhone = rootView.findViewById(id);
      if (ivClearPhone == null) {
        break missingId;
      }

      id = R.id.iv_close;
      PressedImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_image_code;
      ImageView ivImageCode = rootView.findViewById(id);
      if (ivImageCode == null) {
        break missingId;
      }

      id = R.id.linear_agreement;
      LinearLayout linearAgreement = rootView.findViewById(id);
      if (linearAgreement == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = rootView.findViewById(id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.ll_img;
      LinearLayout llImg = rootView.findViewById(id);
      if (llImg == null) {
        break missingId;
      }

      id = R.id.ll_phone;
      LinearLayout llPhone = rootView.findViewById(id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.other_login;
      View otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }
      // other_login is fetched as a plain View because it is handed to
      // LoginlibOtherLoginMethodBinding.bind, which builds the nested binding; this runs before
      // page_bg is checked, so the nested bind happens even if a later lookup here fails.
      LoginlibOtherLoginMethodBinding binding_otherLogin = LoginlibOtherLoginMethodBinding.bind(otherLogin);

      id = R.id.page_bg;
      ConstraintLayout pageBg = rootView.findViewById(id);
      if (pageBg == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_get_code;
      PressedTextView tvGetCode = rootView.findViewById(id);
      if (tvGetCode == null) {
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

      id = R.id.tv_login_title;
      TextView tvLoginTitle = rootView.findViewById(id);
      if (tvLoginTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_hint;
      TextView tvVipHint = rootView.findViewById(id);
      if (tvVipHint == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast still throws ClassCastException if the
      // given root is not a ScrollView, even though all children were found.
      return new LoginlibActivityPhoneLoginBinding((ScrollView) rootView, cbAuth, etCode, etImgCode,
          etPhone, ivClearMsgCode, ivClearPhone, ivClose, ivImageCode, linearAgreement, llCode,
          llImg, llPhone, binding_otherLogin, pageBg, tvAgreement, tvGetCode, tvLastLoginMsg,
          tvLogin, tvLoginTitle, tvVipHint);
    }
    // Turns the last attempted id into its full resource name in package:type/entry form, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
