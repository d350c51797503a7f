/*
 * Holds the views of the video-model item layout (a RecyclerView, a progress bar, a network-error
 * layout and its error text) and creates or wraps that layout through DataBindingUtil.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_video_model_item.
 */
public abstract class FragmentVideoModelItemBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout networkErrorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Assigns the four views supplied by the subclass; none of them is looked up here.
   */
  protected FragmentVideoModelItemBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, ProgressBar progressBar, LinearLayout networkErrorLayout, TextView errorText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.networkErrorLayout = networkErrorLayout;
    this.errorText = errorText;
  }

  @NonNull
  public static FragmentVideoModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout parameters; the view is added to it only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video_model_item, root, attachToRoot);
  }

  @NonNull
  public static FragmentVideoModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_video_model_item, null, false);
  }

  public static FragmentVideoModelItemBinding bind(@NonNull View view) {
    // Wraps an already inflated fragment_video_model_item tree.
    return DataBindingUtil.bind(view);
  }
}
