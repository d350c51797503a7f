/*
 * Abstract binding for the quality-settings layout: it exposes seven check boxes and two titles as
 * public fields and declares the click-listener variable that FragmentQualityLayoutBindingImpl
 * applies to them.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentQualityLayoutBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setClickListener, which also marks it dirty and requests a rebind,
   * and read there in executeBindings.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @NonNull
  public final CheckBox lowQualityCheck;

  @NonNull
  public final CheckBox midQualityCheck;

  @NonNull
  public final CheckBox highQualityCheck;

  @NonNull
  public final CheckBox ultraQualityCheck;

  @NonNull
  public final CheckBox sampleRateCheck1;

  @NonNull
  public final CheckBox sampleRateCheck2;

  @NonNull
  public final CheckBox bitRateCheck;

  @NonNull
  public final TextView titleText1;

  @NonNull
  public final TextView titleText2;

  /**
   * The parameter order here fixes the order of the casts in the subclass's constructor. Swapping
   * two CheckBox parameters would bind fields to the wrong views without any error.
   */
  protected FragmentQualityLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox lowQualityCheck, CheckBox midQualityCheck,
      CheckBox highQualityCheck, CheckBox ultraQualityCheck, CheckBox sampleRateCheck1,
      CheckBox sampleRateCheck2, CheckBox bitRateCheck, RelativeLayout relBitRate,
      RelativeLayout relChannel, RelativeLayout relSamplingRate, TextView titleText1,
      TextView tvBitRateName, TextView tvChannelName, TextView titleText2,
      TextView tvSamplingRateName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lowQualityCheck = lowQualityCheck;
    this.midQualityCheck = midQualityCheck;
    this.highQualityCheck = highQualityCheck;
    this.ultraQualityCheck = ultraQualityCheck;
    this.sampleRateCheck1 = sampleRateCheck1;
    this.sampleRateCheck2 = sampleRateCheck2;
    this.bitRateCheck = bitRateCheck;
    this.titleText1 = titleText1;
    this.titleText2 = titleText2;
  }

  /**
   * Implementations store the value, mark it dirty and schedule a rebind; null is accepted and
   * clears the listener from the views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
