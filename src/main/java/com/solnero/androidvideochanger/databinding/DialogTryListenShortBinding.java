/*
 * Declares the cancel text, Lottie loading animation and message text of a short dialog as final
 * public fields; the protected constructor forwards the binding component, root and field count to
 * ViewDataBinding and stores the views a subclass passes in.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class DialogTryListenShortBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LottieAnimationView loadingView;

  @NonNull
  public final TextView messageText;

  protected DialogTryListenShortBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView cancelButton, LottieAnimationView loadingView,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.loadingView = loadingView;
    this.messageText = messageText;
  }
}
