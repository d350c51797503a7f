/*
 * Gives typed access to the WebView of the fragment_loginout layout. The concrete subclass passes
 * it into the constructor, and callers obtain an instance through the inflate overloads or bind.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_loginout.
 */
public abstract class FragmentLoginoutBinding extends ViewDataBinding {
  @NonNull
  public final WebView webView;

  protected FragmentLoginoutBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }

  @NonNull
  public static FragmentLoginoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the tree is added to root; with false, root only supplies layout
    // parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_loginout, root, attachToRoot);
  }

  @NonNull
  public static FragmentLoginoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_loginout, null, false);
  }

  public static FragmentLoginoutBinding bind(@NonNull View view) {
    // Returns the existing binding if the view already has one.
    return DataBindingUtil.bind(view);
  }
}
