/*
 * Abstract binding for a list row holding two TextViews, a CheckBox and two ImageViews as final
 * fields; AdapterRecorderParamBindingImpl looks them up in the inflated layout and passes them
 * through the protected constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AdapterRecorderParamBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView toastView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView vipImage;

  /**
   * Argument order must match the slot order used by the subclass: title, check box, toast, icon,
   * vip image.
   */
  protected AdapterRecorderParamBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, CheckBox checkBox, TextView toastView, ImageView iconImage, ImageView vipImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.checkBox = checkBox;
    this.toastView = toastView;
    this.iconImage = iconImage;
    this.vipImage = vipImage;
  }

}
