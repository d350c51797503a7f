/*
 * Gives typed access to the dialog_interval_set layout: one seek bar with its value text view, a
 * punctuation text view, an image view, and confirm and cancel text views. Both inflate overloads
 * funnel into bind, and bind can also be called on a root that was inflated elsewhere. bind
 * resolves six child ids in order and succeeds only if all of them exist under a ConstraintLayout
 * root.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogIntervalSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView valueLabel;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView punctuationLabel;

  @NonNull
  public final ImageView imageView;

  private DialogIntervalSetBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar seekBar, @NonNull TextView valueLabel, @NonNull TextView confirmButton, @NonNull TextView cancelButton, @NonNull TextView punctuationLabel, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.valueLabel = valueLabel;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.punctuationLabel = punctuationLabel;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntervalSetBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload delegates with no parent and no attaching, so the caller must add getRoot() to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntervalSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so the inflated root, not the
    // parent, is what gets bound. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_interval_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntervalSetBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that, after a break, it names the missing view. Later
    // lookups are skipped once one fails.
    missingId: {
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.value_label;
      TextView valueLabel = ViewBindings.findChildViewById(rootView, id);
      if (valueLabel == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.punctuation_label;
      TextView punctuationLabel = ViewBindings.findChildViewById(rootView, id);
      if (punctuationLabel == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException.
      return new DialogIntervalSetBinding((ConstraintLayout) rootView, seekBar, valueLabel, confirmButton, cancelButton, punctuationLabel, imageView);
    }
    // If, say, image_view is the only missing id, all five earlier views were found and the
    // message names R.id.image_view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
