/*
 * Abstract base for a draft list-item binding. It keeps the views a draft row updates as public
 * final fields. It declares two bindable variables: the IShortVideoInfo shown and a click
 * listener. A subclass implements the setters and copies these variables into the views when
 * bindings run.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solnero.common.view.RoundImageView;
import com.pelvovik.api.IShortVideoInfo;
import com.telrolin.frame.widget.PressedTextView;

public abstract class VmDraftBinding extends ViewDataBinding {
  @NonNull
  public final PressedTextView pressedButton;

  @NonNull
  public final RoundImageView coverImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView createTimeText;

  /**
   * The draft shown in the row; the subclass takes its name for titleText and its creation time
   * for createTimeText.
   */
  @Bindable
  protected IShortVideoInfo mVideoInfo;

  /**
   * One listener that the subclass sets on both pressedButton and the row.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Parameters follow the order of the subclass's bindings array; only the views stored below are
   * reachable from this class.
   */
  protected VmDraftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PressedTextView pressedButton, ImageView btnPlay, ConstraintLayout leftLayout,
      RoundImageView coverImage, ConstraintLayout rootLayout, TextView durationText,
      TextView titleText, TextView notSupportText, TextView sizeText, TextView createTimeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pressedButton = pressedButton;
    this.coverImage = coverImage;
    this.rootLayout = rootLayout;
    this.durationText = durationText;
    this.titleText = titleText;
    this.sizeText = sizeText;
    this.createTimeText = createTimeText;
  }

  public abstract void setVideoInfo(@Nullable IShortVideoInfo videoInfo);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
