/*
 * Abstract base for a divider title binding; it holds one bindable String, mTitle, and adds no
 * view fields to ViewDataBinding.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VmHomeDividerTitleBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  protected VmHomeDividerTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
