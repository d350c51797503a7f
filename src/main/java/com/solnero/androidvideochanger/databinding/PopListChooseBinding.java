package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of pop_list_choose. Only its root is bound; nothing sets a variable on it.
 */
public abstract class PopListChooseBinding extends ViewDataBinding {

  protected PopListChooseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
