/*
 * Holds typed references to the views of the tab_import_audio_activity layout: a ConstraintLayout
 * root, two image views, a text view and a plain view. inflate turns the layout resource into a
 * view tree and hands it to bind, which looks up the four children by id and builds the holder
 * only when each one is found. The first child not found ends the lookup and raises a
 * NullPointerException naming its resource.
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
 * Binding of tab_import_audio_activity.
 */
public final class TabImportAudioActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tabImageView;

  @NonNull
  public final TextView tabTextView;

  @NonNull
  public final ImageView ivRedPoint;

  @NonNull
  public final View selectIndicator;

  private TabImportAudioActivityBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tabImageView, @NonNull TextView tabTextView, @NonNull ImageView ivRedPoint, @NonNull View selectIndicator) {
    this.rootView = rootView;
    this.tabImageView = tabImageView;
    this.tabTextView = tabTextView;
    this.ivRedPoint = ivRedPoint;
    this.selectIndicator = selectIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabImportAudioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and the view is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabImportAudioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by inflate itself but by addView below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tab_import_audio_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabImportAudioActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so when a view is not found and the block is left, id
    // still names that view; for example, if iv_red_point is absent the message names iv_red_point
    // and the select_indicator lookup never runs.
    missingId: {
      id = R.id.tab_image_view;
      ImageView tabImageView = ViewBindings.findChildViewById(rootView, id);
      if (tabImageView == null) {
        break missingId;
      }

      id = R.id.tab_text_view;
      TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      id = R.id.iv_red_point;
      ImageView ivRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPoint == null) {
        break missingId;
      }

      id = R.id.select_indicator;
      View selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new TabImportAudioActivityBinding((ConstraintLayout) rootView, tabImageView, tabTextView, ivRedPoint, selectIndicator);
    }
    // getResourceName turns the numeric id of the missing view into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
