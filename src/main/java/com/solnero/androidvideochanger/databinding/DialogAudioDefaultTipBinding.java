/*
 * Binds the three TextViews of the dialog_audio_default_tip layout to typed fields. Callers either
 * inflate the layout through one of the inflate overloads or pass an existing root to bind, and
 * both paths end in bind. bind looks up each child by id, in a fixed order, and builds the binding
 * only when all three are found; otherwise it throws.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

/**
 * Immutable holder: every field is set once in the private constructor, so instances come only
 * from bind, after each view has been checked for null.
 */
public final class DialogAudioDefaultTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rightButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  private DialogAudioDefaultTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rightButton, @NonNull TextView titleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.rightButton = rightButton;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioDefaultTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no LayoutParams from a container, and
    // attachToParent is false, so the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioDefaultTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so parent only supplies LayoutParams
    // here; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_audio_default_tip, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioDefaultTipBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.right_button;
      TextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogAudioDefaultTipBinding((ConstraintLayout) rootView, rightButton, titleText, contentText);
    }
    // Turns the numeric id into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
