/*
 * Typed holder for the two text views of the fragment_float_window layout, created through the
 * static inflate and bind methods that delegate to DataBindingUtil; the layout has no bindable
 * variables.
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
 * Binding of fragment_float_window.
 */
public abstract class FragmentFloatWindowBinding extends ViewDataBinding {
  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * textSecond and textThird must arrive in this order, matching the casts in the subclass.
   */
  protected FragmentFloatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textSecond, TextView textThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @NonNull
  public static FragmentFloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_float_window, root, attachToRoot);
  }

  @NonNull
  public static FragmentFloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve layout parameters against.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_float_window, null, false);
  }

  /**
   * Binds a view already inflated from fragment_float_window.
   */
  public static FragmentFloatWindowBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
