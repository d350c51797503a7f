package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of simple_adapter_vh_loading. Only its root is bound; nothing sets a variable on it.
 */
public abstract class SimpleAdapterVhLoadingBinding extends ViewDataBinding {

  protected SimpleAdapterVhLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
