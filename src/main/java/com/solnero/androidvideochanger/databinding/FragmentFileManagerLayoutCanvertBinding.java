/*
 * Gives typed access to four views of the fragment_file_manager_layout_canvert layout: a
 * background row, a path label, a list and an empty-state row. Callers get an instance from the
 * static inflate or bind methods, which delegate to DataBindingUtil to build the concrete binding.
 * They then read the public final view fields. The layout declares no bindable variables.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_file_manager_layout_canvert.
 */
public abstract class FragmentFileManagerLayoutCanvertBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linBg;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  /**
   * Takes views already resolved by the subclass, in this fixed parameter order.
   */
  protected FragmentFileManagerLayoutCanvertBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout linBg, TextView tvPath, RecyclerView recyclerView, LinearLayout layoutRecyclerViewEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linBg = linBg;
    this.tvPath = tvPath;
    this.recyclerView = recyclerView;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters, and the caller must add the
   * returned root view itself.
   */
  @NonNull
  public static FragmentFileManagerLayoutCanvertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_manager_layout_canvert, root, attachToRoot);
  }

  @NonNull
  public static FragmentFileManagerLayoutCanvertBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_manager_layout_canvert, null, false);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentFileManagerLayoutCanvertBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
