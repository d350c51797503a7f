/*
 * View binding for fragment_import_audio that resolves seven child views by id beneath a
 * ConstraintLayout root: a container, a local row, two lists with their empty-state labels, and a
 * path label. inflate always inflates without attaching, then adds the root to the parent itself
 * when asked. bind builds the instance only if every view is found. There is no variable or
 * dirty-state handling, and the fields are fixed after construction.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Binding of fragment_import_audio.
 */
public final class FragmentImportAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImport;

  @NonNull
  public final LinearLayout llLocal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView layoutRecyclerViewEmpty;

  @NonNull
  public final TextView tvPath;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView layoutRecyclerViewEmpty2;

  /**
   * Private: instances come only from bind, which checks each argument for null first.
   */
  private FragmentImportAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clImport, @NonNull LinearLayout llLocal,
      @NonNull RecyclerView recyclerView, @NonNull TextView layoutRecyclerViewEmpty, @NonNull TextView tvPath,
      @NonNull RecyclerView recyclerView2, @NonNull TextView layoutRecyclerViewEmpty2) {
    this.rootView = rootView;
    this.clImport = clImport;
    this.llLocal = llLocal;
    this.recyclerView = recyclerView;
    this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
    this.tvPath = tvPath;
    this.recyclerView2 = recyclerView2;
    this.layoutRecyclerViewEmpty2 = layoutRecyclerViewEmpty2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImportAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root rather than
    // the parent, so bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_import_audio, parent, false);
    // With attachToParent true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImportAudioBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it names the view that was not found.
    int id;
    // The labeled block lets any failed lookup jump to the single error path. The return inside
    // runs only when all seven views are found.
    missingId: {
      id = R.id.cl_import;
      // Searches the descendants of rootView, not rootView itself.
      ConstraintLayout clImport = ViewBindings.findChildViewById(rootView, id);
      if (clImport == null) {
        break missingId;
      }

      id = R.id.ll_local;
      LinearLayout llLocal = ViewBindings.findChildViewById(rootView, id);
      if (llLocal == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      TextView layoutRecyclerViewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty == null) {
        break missingId;
      }

      id = R.id.tv_path;
      TextView tvPath = ViewBindings.findChildViewById(rootView, id);
      if (tvPath == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty2;
      TextView layoutRecyclerViewEmpty2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecyclerViewEmpty2 == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so a root of another type throws ClassCastException.
      return new FragmentImportAudioBinding((ConstraintLayout) rootView, clImport, llLocal, recyclerView,
          layoutRecyclerViewEmpty, tvPath, recyclerView2, layoutRecyclerViewEmpty2);
    }
    // For example, if tv_path is absent, the first four lookups succeed, id holds R.id.tv_path at
    // the break, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
