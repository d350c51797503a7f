/*
 * Declares the binding type for a detail screen, exposing a RecyclerView and a LottieAnimationView
 * as final fields that the subclass constructor sets once.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivityCutSameDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvDetailChangeBackground;

  @NonNull
  public final LottieAnimationView lottieAnimationView;

  /**
   * _localFieldCount is passed on unchanged. The subclass passes 0 because it observes nothing.
   */
  protected ActivityCutSameDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvDetailChangeBackground, LottieAnimationView lottieAnimationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvDetailChangeBackground = rvDetailChangeBackground;
    this.lottieAnimationView = lottieAnimationView;
  }
}
