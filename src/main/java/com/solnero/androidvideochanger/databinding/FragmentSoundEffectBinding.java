/*
 * Binds fragment_sound_effect, whose FrameLayout root must contain a RecyclerView, an empty-state
 * LinearLayout and a TextView. Both inflate overloads finish in bind, which searches for each
 * child by id in a fixed order. bind returns the binding when all three are found and otherwise
 * throws NullPointerException carrying the resource name of the first one missing.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_sound_effect.
 */
public final class FragmentSoundEffectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout layoutRecyclerViewEmpty;

  @NonNull
  public final TextView tvRecyclerViewEmpty;

  private FragmentSoundEffectBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout layoutRecyclerViewEmpty, @NonNull TextView tvRecyclerViewEmpty) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.tvRecyclerViewEmpty = tvRecyclerViewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only shapes layout params; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sound_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSoundEffectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached only when both earlier views were found; id is updated first so that a miss is
      // reported under tv_recycler_view_empty.
      id = R.id.tv_recycler_view_empty;
      TextView tvRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvRecyclerViewEmpty == null) {
        break missingId;
      }

      return new FragmentSoundEffectBinding((FrameLayout) rootView, recyclerView, layoutRecyclerViewEmpty, tvRecyclerViewEmpty);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
