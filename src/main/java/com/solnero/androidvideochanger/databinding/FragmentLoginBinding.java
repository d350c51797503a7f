package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telrolin.frame.widget.ClearEditTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_login.
 */
public abstract class FragmentLoginBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ClearEditTextView clearEditText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView btnLogin;

  @NonNull
  public final TextView btnWxLogin;

  @NonNull
  public final TextView termsForUsageSms;

  @NonNull
  public final TextView privacyPolicySms;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected FragmentLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, CheckBox checkBox, ClearEditTextView clearEditText, LinearLayout linearLayout, TextView btnLogin, TextView btnWxLogin, TextView termsForUsageSms, TextView privacyPolicySms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.clearEditText = clearEditText;
    this.linearLayout = linearLayout;
    this.btnLogin = btnLogin;
    this.btnWxLogin = btnWxLogin;
    this.termsForUsageSms = termsForUsageSms;
    this.privacyPolicySms = privacyPolicySms;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
