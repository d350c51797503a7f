/*
 * Gives typed access to the view tree of the fragment_import_video layout, whose only exposed view
 * is the tips TextView. An instance comes from one of the inflate overloads or from bind on a view
 * already inflated from that layout. The concrete subclass passes the view into the constructor,
 * which stores it in the public field.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_import_video.
 */
public abstract class FragmentImportVideoBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvWarmTipsContent;

  protected FragmentImportVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvWarmTipsContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvWarmTipsContent = tvWarmTipsContent;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters for the returned view.
   */
  @NonNull
  public static FragmentImportVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_import_video, root, attachToRoot);
  }

  @NonNull
  public static FragmentImportVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree is returned unattached.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_import_video, null, false);
  }

  public static FragmentImportVideoBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
