/*
 * Holds typed references to the views of the quality screen: a back button, seven option check
 * boxes and two texts, plus one bindable click listener. A concrete subclass maps the inflated
 * views to the constructor arguments and implements setClickListener to push the listener onto the
 * views, while this class keeps only the fields. The view fields are final and set once in the
 * constructor, so they stay tied to the views of the one inflated layout.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActicityQualityLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout btnTitleBarBack;

  @NonNull
  public final CheckBox qualityOptionOne;

  @NonNull
  public final CheckBox qualityOptionTwo;

  @NonNull
  public final CheckBox qualityOptionThree;

  @NonNull
  public final CheckBox qualityOptionFour;

  @NonNull
  public final CheckBox qualityOptionFive;

  @NonNull
  public final CheckBox qualityOptionSix;

  @NonNull
  public final CheckBox qualityOptionSeven;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView hintText;

  /**
   * The subclass writes this in setClickListener, which also marks it dirty; assigning the field
   * directly would not schedule a rebind, so the views would keep the old listener.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Receives every view in the layout that has an id, but stores only the option boxes, the back
   * button and the two texts. The title bar, rows and other labels are taken and dropped.
   */
  protected ActicityQualityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout btnTitleBarBack, CheckBox qualityOptionOne, CheckBox qualityOptionTwo,
      CheckBox qualityOptionThree, CheckBox qualityOptionFour, CheckBox qualityOptionFive,
      CheckBox qualityOptionSix, CheckBox qualityOptionSeven, ImageView ivBtnTitleBarBack,
      RelativeLayout layoutTitleBar, LinearLayout linLayout, RelativeLayout relBitRate,
      RelativeLayout relChannel, RelativeLayout relSamplingRate, TextView titleBarText,
      TextView labelText, TextView tvBitRateName, TextView tvChannelName, TextView hintText,
      TextView tvSamplingRateName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTitleBarBack = btnTitleBarBack;
    this.qualityOptionOne = qualityOptionOne;
    this.qualityOptionTwo = qualityOptionTwo;
    this.qualityOptionThree = qualityOptionThree;
    this.qualityOptionFour = qualityOptionFour;
    this.qualityOptionFive = qualityOptionFive;
    this.qualityOptionSix = qualityOptionSix;
    this.qualityOptionSeven = qualityOptionSeven;
    this.labelText = labelText;
    this.hintText = hintText;
  }

  /**
   * Implementations store the listener and request a rebind; null is accepted and removes the
   * listener from the views at the next bind.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
