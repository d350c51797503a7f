/*
 * Binds the single RecyclerView of the dialog_audio_format_select layout, with a LinearLayout as
 * root. The inflate overloads inflate the layout detached and attach it only when asked, then hand
 * the root to bind. bind looks up format_recycler and throws if it is absent.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogAudioFormatSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView formatRecycler;

  private DialogAudioFormatSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView formatRecycler) {
    this.rootView = rootView;
    this.formatRecycler = formatRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAudioFormatSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent is used only for LayoutParams.
    View root = inflater.inflate(R.layout.dialog_audio_format_select, parent, false);
    // A null parent combined with attachToParent true fails here, because addView is called on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAudioFormatSelectBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets one failure path report the missing id.
    missingId: {
      id = R.id.format_recycler;
      RecyclerView formatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (formatRecycler == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new DialogAudioFormatSelectBinding((LinearLayout) rootView, formatRecycler);
    }
    // The resource name of the failed id goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
