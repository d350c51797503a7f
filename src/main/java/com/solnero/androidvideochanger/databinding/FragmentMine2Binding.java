package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_mine2. Only its root is bound; nothing sets a variable on it.
 */
public abstract class FragmentMine2Binding extends ViewDataBinding {

  protected FragmentMine2Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
