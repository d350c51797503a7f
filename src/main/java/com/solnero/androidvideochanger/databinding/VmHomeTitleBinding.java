package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of vm_home_title. Only its root is bound; nothing sets a variable on it.
 */
public abstract class VmHomeTitleBinding extends ViewDataBinding {

  protected VmHomeTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
