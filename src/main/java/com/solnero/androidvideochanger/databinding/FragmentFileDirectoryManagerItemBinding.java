/*
 * Holds a directory list item's views: a ConstraintLayout field named rootLayout and text views
 * for name and time. The static factories inflate or bind through DataBindingUtil, which supplies
 * the concrete subclass. That subclass finds the three views and passes them to the protected
 * constructor. The layout declares no variables, so the class only exposes the views.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_file_directory_manager_item.
 */
public abstract class FragmentFileDirectoryManagerItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * rootLayout is a child found by id and is not the same view as _root. The subclass keeps the
   * actual root in its own field.
   */
  protected FragmentFileDirectoryManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, TextView tvName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @NonNull
  public static FragmentFileDirectoryManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The concrete subclass is created by DataBindingUtil; this call only fixes the layout
    // resource.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_directory_manager_item, root, attachToRoot);
  }

  @NonNull
  public static FragmentFileDirectoryManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_directory_manager_item, null, false);
  }

  public static FragmentFileDirectoryManagerItemBinding bind(@NonNull View view) {
    // The view must be the root of a view inflated from this layout, or DataBindingUtil cannot
    // match it to this binding.
    return DataBindingUtil.bind(view);
  }
}
