/*
 * Declares the views of a sort popup: three radio buttons, each paired with an indicator image,
 * plus a root ConstraintLayout and a bindable click listener. The constructor hands the first
 * three arguments to ViewDataBinding and stores those seven views. The radioGroup argument is
 * taken but not kept.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class VideoSortPopBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final ImageView indicatorFirst;

  @NonNull
  public final ImageView indicatorSecond;

  @NonNull
  public final ImageView indicatorThird;

  @Bindable
  protected View.OnClickListener clickListener;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected VideoSortPopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioFirst, RadioButton radioSecond, RadioButton radioThird,
      ImageView indicatorFirst, ImageView indicatorSecond, ImageView indicatorThird,
      RadioGroup radioGroup, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioThird = radioThird;
    this.indicatorFirst = indicatorFirst;
    this.indicatorSecond = indicatorSecond;
    this.indicatorThird = indicatorThird;
    this.rootLayout = rootLayout;
  }

  /**
   * Left abstract: the subclass decides how the listener is stored and applied to the views.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
