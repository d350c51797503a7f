package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_vip_tools. Only its root is bound; nothing sets a variable on it.
 */
public abstract class FragmentVipToolsBinding extends ViewDataBinding {

  protected FragmentVipToolsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
