/*
 * Declares the twelve views of a file list item: a rootLayout container, a video frame with cover
 * image, play button and progress bar, a not-supported label, text views for duration, name, size
 * and time, a checkbox and a divider. DataBindingUtil inflates or binds the layout and returns the
 * concrete subclass, which passes the views to the protected constructor in a fixed order. No
 * variables exist, so the fields are the only interface.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_file_manager_item.
 */
public abstract class FragmentFileManagerItemBinding extends ViewDataBinding {
  /**
   * A child found by its own id; the binding root is a separate view held by the subclass.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tbNotSupport;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Typed as plain View, so callers get no widget-specific methods for the divider.
   */
  @NonNull
  public final View divideLine;

  /**
   * The parameter order matches the slot numbers 1 to 12 in the subclass's id table, so adding or
   * moving a view means changing both places together.
   */
  protected FragmentFileManagerItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, FrameLayout frameVideo, ImageView cover, ImageView btnPlay, ProgressBar progress, TextView tbNotSupport, TextView tvDuration, TextView tvName, TextView tvSize, TextView tvTime, CheckBox checkbox, View divideLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.frameVideo = frameVideo;
    this.cover = cover;
    this.btnPlay = btnPlay;
    this.progress = progress;
    this.tbNotSupport = tbNotSupport;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.checkbox = checkbox;
    this.divideLine = divideLine;
  }

  @NonNull
  public static FragmentFileManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The concrete binding comes from DataBindingUtil; this call only selects the layout resource.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_manager_item, root, attachToRoot);
  }

  @NonNull
  public static FragmentFileManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_file_manager_item, null, false);
  }

  public static FragmentFileManagerItemBinding bind(@NonNull View view) {
    // The view must be the root of a view inflated from this layout.
    return DataBindingUtil.bind(view);
  }
}
