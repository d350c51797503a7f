/*
 * Holds typed references to the views of the dialog_interval_batch_set layout: two seek bars, each
 * with a value text view, plus confirm and cancel text views. Callers either inflate the layout
 * with one of the two inflate methods or pass an already inflated root to bind. Both paths end in
 * bind, which looks up each child by id and builds the instance through the private constructor.
 * The root must be a ConstraintLayout and all six ids must be found, or bind throws instead of
 * returning a partial binding.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogIntervalBatchSetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SeekBar punctuationSeekBar;

  @NonNull
  public final TextView tvPunctuationValue;

  @NonNull
  public final SeekBar paragraphSpaceSeekBar;

  @NonNull
  public final TextView tvParagraphSpaceValue;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView cancelButton;

  private DialogIntervalBatchSetBinding(@NonNull ConstraintLayout rootView, @NonNull SeekBar punctuationSeekBar, @NonNull TextView tvPunctuationValue, @NonNull SeekBar paragraphSpaceSeekBar, @NonNull TextView tvParagraphSpaceValue, @NonNull TextView confirmButton, @NonNull TextView cancelButton) {
    this.rootView = rootView;
    this.punctuationSeekBar = punctuationSeekBar;
    this.tvPunctuationValue = tvPunctuationValue;
    this.paragraphSpaceSeekBar = paragraphSpaceSeekBar;
    this.tvParagraphSpaceValue = tvParagraphSpaceValue;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogIntervalBatchSetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's XML layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogIntervalBatchSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the view is added by hand below, so bind receives the
    // inflated layout itself rather than the parent. Passing attachToParent as true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_interval_batch_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogIntervalBatchSetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view that
    // was not found. Lookups run in this fixed order and stop at the first miss.
    missingId: {
      id = R.id.punctuation_seek_bar;
      SeekBar punctuationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (punctuationSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_punctuation_value;
      TextView tvPunctuationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPunctuationValue == null) {
        break missingId;
      }

      id = R.id.paragraph_space_seek_bar;
      SeekBar paragraphSpaceSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (paragraphSpaceSeekBar == null) {
        break missingId;
      }

      id = R.id.tv_paragraph_space_value;
      TextView tvParagraphSpaceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvParagraphSpaceValue == null) {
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

      // The cast requires the root to be a ConstraintLayout. A root of any other type throws
      // ClassCastException here, even when every child was found.
      return new DialogIntervalBatchSetBinding((ConstraintLayout) rootView, punctuationSeekBar, tvPunctuationValue, paragraphSpaceSeekBar, tvParagraphSpaceValue, confirmButton, cancelButton);
    }
    // This line is reached only through a break. For example, if tv_punctuation_value is absent,
    // id holds R.id.tv_punctuation_value and its resource name becomes the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
