/*
 * Binds the item_text_material layout to typed, non-null view references. inflate creates the view
 * tree and hands it to bind. bind looks up each required child by ID in a fixed order, then either
 * builds the binding or throws naming the first absent ID. The constructor keeps the root and five
 * children as fields; the barrier must exist but is not stored.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class ItemTextMaterialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final TextView btnSet;

  @NonNull
  public final TextView tvContentDetail;

  @NonNull
  public final TextView tvContentSimple;

  @NonNull
  public final TextView tvTitle;

  /**
   * btnBarrier is taken only so bind can require it; the constructor drops it.
   */
  private ItemTextMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier btnBarrier,
      @NonNull ImageView btnExpand, @NonNull TextView btnSet, @NonNull TextView tvContentDetail,
      @NonNull TextView tvContentSimple, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.btnSet = btnSet;
    this.tvContentDetail = tvContentDetail;
    this.tvContentSimple = tvContentSimple;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextMaterialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, and addView below does the attaching; when attachToParent is true,
    // parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_text_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextMaterialBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id before searching, so after any break id names exactly the
    // missing view, checked in the order barrier, expand, set, detail, simple, title.
    missingId: {
      id = R.id.btn_barrier;
      Barrier btnBarrier = ViewBindings.findChildViewById(rootView, id);
      if (btnBarrier == null) {
        break missingId;
      }

      id = R.id.btn_expand;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = R.id.btn_set;
      TextView btnSet = ViewBindings.findChildViewById(rootView, id);
      if (btnSet == null) {
        break missingId;
      }

      id = R.id.tv_content_detail;
      TextView tvContentDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDetail == null) {
        break missingId;
      }

      id = R.id.tv_content_simple;
      TextView tvContentSimple = ViewBindings.findChildViewById(rootView, id);
      if (tvContentSimple == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails here with
      // ClassCastException instead of the missing-ID error.
      return new ItemTextMaterialBinding((ConstraintLayout) rootView, btnBarrier, btnExpand, btnSet,
          tvContentDetail, tvContentSimple, tvTitle);
    }
    // Example: if only tv_title is absent, the first five lookups succeed, id holds R.id.tv_title,
    // and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
