/*
 * Abstract base for a list-item binding that shows one video conversion entry. It keeps the views
 * the item updates as public final fields. It declares two bindable variables: the VideoData shown
 * and a click listener. A subclass implements the two setters and copies these variables into the
 * views when bindings run.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.data.VideoData;
import com.telrolin.frame.widget.PressedTextView;

public abstract class VmConvertVideoBinding extends ViewDataBinding {
  @NonNull
  public final PressedTextView actionButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final PressedTextView optionButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final PressedTextView progressButton;

  @NonNull
  public final TextView infoText;

  /**
   * The video shown in the row; the subclass reads its name, status, progress and texts when
   * bindings run.
   */
  @Bindable
  protected VideoData mVideoData;

  /**
   * One listener that the subclass sets on both the action button and the whole row.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Views arrive in the order the subclass's bindings array supplies them; the textView parameter
   * is stored as infoText.
   */
  protected VmConvertVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, PressedTextView actionButton, ImageFilterView ivCover,
      ConstraintLayout rootLayout, PressedTextView optionButton, TextView statusText,
      TextView nameText, PressedTextView progressButton, TextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.rootLayout = rootLayout;
    this.optionButton = optionButton;
    this.statusText = statusText;
    this.nameText = nameText;
    this.progressButton = progressButton;
    this.infoText = textView;
  }

  /**
   * Implementations store the value, mark it dirty, notify observers and schedule a rebind.
   */
  public abstract void setVideoData(@Nullable VideoData videoData);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
