/*
 * Data binding class for a layout with a text, a text-based button and an icon. It exposes those
 * three views as fields for callers to use directly.
 */
package com.telrolin.frame.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppActionViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final ImageView actionIcon;

  /**
   * The subclass passes in the views it found by id.
   */
  protected AppActionViewBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView actionText, TextView actionButton, ImageView actionIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.actionButton = actionButton;
    this.actionIcon = actionIcon;
  }

}
