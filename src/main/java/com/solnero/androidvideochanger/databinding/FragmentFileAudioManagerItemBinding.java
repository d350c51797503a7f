/*
 * Finds the seven child views of an audio file list item under a ConstraintLayout root and keeps
 * them in final fields. Both inflate overloads inflate the layout without attaching it, add the
 * root to the parent only on request, and then call bind. bind looks up each id in turn and either
 * builds the binding or throws an exception naming the first id it could not find. The object
 * holds no dirty state or listeners and only stores view references.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_file_audio_manager_item.
 */
public final class FragmentFileAudioManagerItemBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which returns the typed ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout1;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSize;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   */
  private FragmentFileAudioManagerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout1, @NonNull ImageView btnPlayer, @NonNull ImageView ivCheckbox, @NonNull TextView tvFormat, @NonNull TextView tvDuration, @NonNull TextView tvName, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.layout1 = layout1;
    this.btnPlayer = btnPlayer;
    this.ivCheckbox = ivCheckbox;
    this.tvFormat = tvFormat;
    this.tvDuration = tvDuration;
    this.tvName = tvName;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFileAudioManagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFileAudioManagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false always returns the layout's own root; when attaching,
    // inflate would return the parent instead. bind needs the root so it can cast it to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_file_audio_manager_item, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFileAudioManagerItemBinding bind(@NonNull View rootView) {
    int id;
    // Inside this labeled block, each failed lookup breaks to the error path while id still holds
    // the id that failed. For example, if tv_format is absent, id equals R.id.tv_format when the
    // block exits.
    missingId: {
      id = R.id.layout_1;
      // findChildViewById searches below rootView only; the root itself is not a candidate.
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.btnPlayer;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The cast assumes the given view is the layout's ConstraintLayout root; any other view type
      // fails here, after all seven ids were found.
      return new FragmentFileAudioManagerItemBinding((ConstraintLayout) rootView, layout1, btnPlayer, ivCheckbox, tvFormat, tvDuration, tvName, tvSize);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
