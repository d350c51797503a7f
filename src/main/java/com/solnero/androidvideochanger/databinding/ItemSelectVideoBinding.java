/*
 * Holds typed, non-null references to the views of the item_select_video layout for data binding,
 * each one fixed once at construction. Callers get an instance through inflate, which supplies
 * DataBindingUtil's default component and delegates to inflateWithComponent. That method asks
 * ViewDataBinding to inflate the layout resource and build the concrete binding subclass. The
 * subclass resolves the child views and passes them to the protected constructor. The constructor
 * lets the base class record the component, root and observable field count, then only stores the
 * views.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;

public abstract class ItemSelectVideoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPlay;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final View divideLine;

  @NonNull
  public final FrameLayout frameVideo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ConstraintLayout rootLayout;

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

  /**
   * Receives views already looked up by a subclass in exactly this parameter order; swapping two
   * same-typed arguments, such as the TextViews, would bind the wrong widget to a field with no
   * error.
   */
  protected ItemSelectVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPlay, CheckBox checkbox, ImageView cover, View divideLine,
      FrameLayout frameVideo, ProgressBar progress, ConstraintLayout rootLayout,
      TextView tbNotSupport, TextView tvDuration, TextView tvName, TextView tvSize, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPlay = btnPlay;
    this.checkbox = checkbox;
    this.cover = cover;
    this.divideLine = divideLine;
    this.frameVideo = frameVideo;
    this.progress = progress;
    this.rootLayout = rootLayout;
    this.tbNotSupport = tbNotSupport;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
  }

  /**
   * Lets a caller pass its own binding component; the layout inflated is always item_select_video,
   * and the result type comes from the explicit type argument.
   */
  @Deprecated
  @NonNull
  public static ItemSelectVideoBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSelectVideoBinding>inflateInternal(inflater, R.layout.item_select_video, root, attachToRoot, component);
  }

  /**
   * Uses whatever default component DataBindingUtil currently holds, so callers need not pass one.
   */
  @NonNull
  public static ItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
