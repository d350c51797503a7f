package com.telrolin.frame.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of spcae_viewmodel. Only its root is bound; nothing sets a variable on it.
 */
public abstract class SpcaeViewmodelBinding extends ViewDataBinding {

  protected SpcaeViewmodelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
