package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of fragment_video_convert. Only its root is bound; nothing sets a variable on it.
 */
public abstract class FragmentVideoConvertBinding extends ViewDataBinding {

  protected FragmentVideoConvertBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
