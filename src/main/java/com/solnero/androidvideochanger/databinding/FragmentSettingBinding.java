/*
 * Declares the views of the settings screen, which are two dividers, two option labels and eight
 * button TextViews, along with a click listener. Instances come from DataBindingUtil through
 * inflate or bind, which return the concrete subclass for fragment_setting; the constructor stores
 * each view once. The listener sits in mClickListener for getClickListener to read, and applying
 * it is left to the subclass's setClickListener.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_setting.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView tvOption2;

  @NonNull
  public final TextView tvOption8;

  @NonNull
  public final TextView btnOtherShare;

  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnImportant;

  @NonNull
  public final TextView btnPracy;

  @NonNull
  public final TextView btnPermission;

  @NonNull
  public final TextView btnPolicy;

  @NonNull
  public final TextView btnPersonal;

  @NonNull
  public final TextView btnZhuxiao;

  /**
   * Stays null until setClickListener runs; getClickListener returns it unchanged.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * The view arguments arrive with the dividers and option labels first and the eight buttons
   * after them, each filling one field by position.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, View divider1, View divider2, TextView tvOption2, TextView tvOption8, TextView btnOtherShare, TextView btnLogout, TextView btnImportant, TextView btnPracy, TextView btnPermission, TextView btnPolicy, TextView btnPersonal, TextView btnZhuxiao) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.tvOption2 = tvOption2;
    this.tvOption8 = tvOption8;
    this.btnOtherShare = btnOtherShare;
    this.btnLogout = btnLogout;
    this.btnImportant = btnImportant;
    this.btnPracy = btnPracy;
    this.btnPermission = btnPermission;
    this.btnPolicy = btnPolicy;
    this.btnPersonal = btnPersonal;
    this.btnZhuxiao = btnZhuxiao;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the result to root; the one-argument overload below passes null and
    // false.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_setting, root, attachToRoot);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_setting, null, false);
  }

  public static FragmentSettingBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
