/*
 * Holds direct references to the selection indicator and label of the tab_import_bg_audio_activity
 * layout, alongside its ConstraintLayout root. Both inflate overloads inflate that layout and then
 * hand the view to bind, which can also be called alone on a view inflated elsewhere. bind looks
 * each required child up by id and either builds the holder or throws naming the first id it could
 * not find.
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

public final class TabImportBgAudioActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View selectIndicator;

  @NonNull
  public final TextView tabTextView;

  private TabImportBgAudioActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull View selectIndicator, @NonNull TextView tabTextView) {
    this.rootView = rootView;
    this.selectIndicator = selectIndicator;
    this.tabTextView = tabTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabImportBgAudioActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabImportBgAudioActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the explicit addView below does any attaching;
    // parent then only supplies layout params, and it must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tab_import_bg_audio_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabImportBgAudioActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    // Checks run select_indicator first, then tab_text_view, so when both are absent the error
    // names select_indicator.
    missingId: {
      id = R.id.select_indicator;
      View selectIndicator = ViewBindings.findChildViewById(rootView, id);
      if (selectIndicator == null) {
        break missingId;
      }

      id = R.id.tab_text_view;
      TextView tabTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabTextView == null) {
        break missingId;
      }

      return new TabImportBgAudioActivityBinding((ConstraintLayout) rootView, selectIndicator,
          tabTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
