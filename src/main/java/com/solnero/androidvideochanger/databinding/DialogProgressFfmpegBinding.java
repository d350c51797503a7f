/*
 * Holds typed references to the five views of a progress dialog layout: a title, a description, a
 * progress bar with its own caption, and a cancel text, all under one ConstraintLayout root. Every
 * inflate path ends in bind, which looks each view up by id in a fixed order and fails fast if any
 * is absent. A returned instance therefore has all five fields non-null.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogProgressFfmpegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressDescText;

  private DialogProgressFfmpegBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelButton, @NonNull TextView descText, @NonNull TextView titleText, @NonNull ProgressBar progressBar, @NonNull TextView progressDescText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.descText = descText;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.progressDescText = progressDescText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressFfmpegBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressFfmpegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and the view is added manually instead, so a null parent
    // with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.dialog_progress_ffmpeg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressFfmpegBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cancel_button, desc_text, title_text, progress_bar,
    // progress_desc_text. The first lookup that returns null breaks out with id still set to that
    // view, so renaming any of these ids in the layout surfaces here as a NullPointerException
    // naming that resource.
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.desc_text;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_desc_text;
      TextView progressDescText = ViewBindings.findChildViewById(rootView, id);
      if (progressDescText == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a ConstraintLayout or the
      // cast throws.
      return new DialogProgressFfmpegBinding((ConstraintLayout) rootView, cancelButton, descText, titleText, progressBar, progressDescText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
