/*
 * View binding for a title bar layout: the static bind method looks up eight child views by id
 * under a given root and, once all are found, wraps them with the root in a new instance whose
 * public final fields give direct access. Unlike the data-binding classes above, it keeps no dirty
 * state and schedules nothing; getRoot returns the root passed to bind, typed as ConstraintLayout.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class BgAudioTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout localMusicButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView localMusicText;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView closeText;

  /**
   * Private, so instances only come from bind, which passes non-null views for every argument.
   */
  private BgAudioTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull LinearLayout localMusicButton, @NonNull ImageView leftIcon, @NonNull TextView localMusicText, @NonNull LinearLayout closeButton, @NonNull ImageView rightIcon, @NonNull TextView closeText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.localMusicButton = localMusicButton;
    this.leftIcon = leftIcon;
    this.localMusicText = localMusicText;
    this.closeButton = closeButton;
    this.rightIcon = rightIcon;
    this.closeText = closeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgAudioTitleBarBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the first view that was
    // missing.
    int id;
    // Each lookup leaves this labelled block on null, and the checks run in a fixed order, so a
    // missing back_button is reported even if later views are also absent.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.local_music_button;
      LinearLayout localMusicButton = ViewBindings.findChildViewById(rootView, id);
      if (localMusicButton == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.local_music_text;
      TextView localMusicText = ViewBindings.findChildViewById(rootView, id);
      if (localMusicText == null) {
        break missingId;
      }

      id = R.id.close_button;
      LinearLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.close_text;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new BgAudioTitleBarBinding((ConstraintLayout) rootView, backButton, titleText, localMusicButton, leftIcon, localMusicText, closeButton, rightIcon, closeText);
    }
    // Example: if title_text is absent, id still equals R.id.title_text, getResourceName turns it
    // into its full resource name, and the exception message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
