/*
 * Gives typed access to the fragment_login views and holds one bindable variable, the click
 * listener. Callers set it through setClickListener, which the subclass implements to store the
 * listener and schedule a rebind. getClickListener returns the stored value, which is null until
 * set.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.telrolin.frame.widget.ClearEditTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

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

  /**
   * The four TextViews come last and share a type, so their order must match the subclass's
   * arguments or the fields name the wrong views.
   */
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

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, root, attachToRoot);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_login, null, false);
  }

  public static FragmentLoginBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  /**
   * Implementations store the listener and schedule a rebind, since the views pick it up only in
   * executeBindings.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
