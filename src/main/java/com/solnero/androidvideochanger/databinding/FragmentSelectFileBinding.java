/*
 * Binds fragment_select_file, whose FrameLayout root must contain a RecyclerView and an
 * empty-state LinearLayout. inflate builds the view tree and hands it to bind. bind either returns
 * a binding holding those views or throws NullPointerException with the resource name of the first
 * child it could not find.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_select_file.
 */
public final class FragmentSelectFileBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  private FragmentSelectFileBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout layoutRecyclerViewEmpty) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params here; adding the view to it happens in the
    // next step, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_select_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectFileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order recyclerView, then layout_recycler_view_empty; if the list is
      // missing, the empty container is never searched and the error names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      return new FragmentSelectFileBinding((FrameLayout) rootView, recyclerView, layoutRecyclerViewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
