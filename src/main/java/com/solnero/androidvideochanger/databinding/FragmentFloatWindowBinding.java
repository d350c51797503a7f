package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_float_window.
 */
public abstract class FragmentFloatWindowBinding extends ViewDataBinding {
  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  protected FragmentFloatWindowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView textSecond, TextView textThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textSecond = textSecond;
    this.textThird = textThird;
  }
}
