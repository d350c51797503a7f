/*
 * Declares the abstract data-binding contract for a layout that holds an icon image and a message
 * text. Both views are fixed at construction, and a bindable click listener is set through an
 * abstract setter.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogScanFailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView messageText;

  /**
   * Stored here, but the listener reaches the views only through the subclass's setter and rebind.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  protected DialogScanFailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.messageText = messageText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
