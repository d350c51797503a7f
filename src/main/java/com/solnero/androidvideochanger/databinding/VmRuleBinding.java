package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of vm_rule. Only its root is bound; nothing sets a variable on it.
 */
public abstract class VmRuleBinding extends ViewDataBinding {

  protected VmRuleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
