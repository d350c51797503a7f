/*
 * Binds the loading dialog layout, which holds an animation view and two text views, to a typed
 * object. inflate inflates the layout unattached, optionally adds it to the parent, and passes the
 * root to bind. bind requires the animation view, the progress text and the message text to be
 * present, and throws a NullPointerException naming the first missing ID. The returned object
 * exposes only the two text views.
 */
package com.elvivik.allcommon.databinding;

import com.solnero.androidvideochanger.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class AllcomDialogSoDynamicLoadingBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final AppCompatTextView messageView;

  /**
   * The animation view is passed in but kept in no field. bind still requires it, so a layout
   * without it fails even though callers never reach it.
   */
  private AllcomDialogSoDynamicLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnimationView, @NonNull AppCompatTextView progressText,
      @NonNull AppCompatTextView messageView) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AllcomDialogSoDynamicLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllcomDialogSoDynamicLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand. attachToParent true with a null
    // parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.allcom_dialog_so_dynamic_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AllcomDialogSoDynamicLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      // id is updated before each lookup, so after a break it names the view that could not be
      // found.
      id = R.id.lottieAnimationView;
      LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationView == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatTextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails with a ClassCastException here.
      return new AllcomDialogSoDynamicLoadingBinding((ConstraintLayout) rootView,
          lottieAnimationView, progressText, messageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
