/*
 * Wraps the dialog_progress_e layout so callers get its text view and image view as typed fields
 * instead of looking them up by id. Both inflate paths hand the new view to bind, which finds each
 * child by id and builds the holder. getRoot returns the outer ConstraintLayout, which is the view
 * a dialog would show.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogProgressEBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final ImageView progressImage;

  private DialogProgressEBinding(@NonNull ConstraintLayout rootView, @NonNull TextView progressText, @NonNull ImageView progressImage) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.progressImage = progressImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressEBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressEBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_progress_e, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressEBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. If a child is missing, the break leaves id
    // holding the first absent one, so the message below names it; for example, if only
    // progress_image is gone, the message names progress_image.
    missingId: {
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.progress_image;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root of the layout must be a
      // ConstraintLayout or this cast throws.
      return new DialogProgressEBinding((ConstraintLayout) rootView, progressText, progressImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
