/*
 * Holds typed references to the three text views of the dialog_default_tip layout: a right button,
 * a title and the content. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each view by ID in order and throws on the first missing one. getRoot returns the
 * ConstraintLayout the others sit in.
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

public final class DialogDefaultTipBinding implements ViewBinding {
  /**
   * bind casts the passed root to ConstraintLayout, so a layout with a different root type fails
   * there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  private DialogDefaultTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnRight, @NonNull TextView titleText, @NonNull TextView contentText) {
    this.rootView = rootView;
    this.btnRight = btnRight;
    this.titleText = titleText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDefaultTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDefaultTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_default_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDefaultTipBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup leaves this block with id still set to the missing view's ID, for the
    // message below.
    missingId: {
      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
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

      return new DialogDefaultTipBinding((ConstraintLayout) rootView, btnRight, titleText, contentText);
    }
    // Uses the full resource name, such as com.solnero.androidvideochanger:id/title_text, so the
    // failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
