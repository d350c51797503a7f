/*
 * Holds typed references to the server-export screen's views: a back button, a progress label, a
 * Lottie animation view and a cover image. It has no bindable variables, so the subclass only
 * fills these fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivityServerExportBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView textProgress;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final ImageView imageCover;

  /**
   * The subclass passes 0 for _localFieldCount because nothing here is observed.
   */
  protected ActivityServerExportBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, TextView textProgress, LottieAnimationView lottieView, ImageView imageCover) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.textProgress = textProgress;
    this.lottieView = lottieView;
    this.imageCover = imageCover;
  }

}
