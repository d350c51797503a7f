package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_baidu_tip_layout.
 */
public abstract class FragmentBaiduTipLayoutBinding extends ViewDataBinding {
  protected FragmentBaiduTipLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
