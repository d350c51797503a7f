/*
 * Gives typed access to its tip layout, which declares no view fields or bindable variables here,
 * so the binding serves mainly to inflate or attach that layout. Both inflate overloads and bind
 * pass through DataBindingUtil, which picks the concrete class for the layout id; the one-argument
 * inflate returns a view with no parent.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_baidu_tip_layout.
 */
public abstract class FragmentBaiduTipLayoutBinding extends ViewDataBinding {
  protected FragmentBaiduTipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentBaiduTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_baidu_tip_layout, root, attachToRoot);
  }

  @NonNull
  public static FragmentBaiduTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_baidu_tip_layout, null, false);
  }

  public static FragmentBaiduTipLayoutBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
