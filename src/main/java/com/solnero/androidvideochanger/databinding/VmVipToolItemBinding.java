package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of vm_vip_tool_item. Only its root is bound; nothing sets a variable on it.
 */
public abstract class VmVipToolItemBinding extends ViewDataBinding {

  protected VmVipToolItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
