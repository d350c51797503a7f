/*
 * Holds typed references to the views of the recording-mode screen: an options group, four icons,
 * a VIP icon and a parameter label. It declares no bindable variables, so its subclass only maps
 * these views once and has nothing to rebind.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityRecordingModeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout customOptionsGroup;

  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final TextView tvCustomParam;

  /**
   * _localFieldCount is the number of observed fields; the subclass passes 0.
   */
  protected ActivityRecordingModeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout customOptionsGroup, ImageView ivIcon1, ImageView ivIcon2, ImageView ivIcon3, ImageView ivIcon4, ImageView ivVip, TextView tvCustomParam) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customOptionsGroup = customOptionsGroup;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivVip = ivVip;
    this.tvCustomParam = tvCustomParam;
  }

}
