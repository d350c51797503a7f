/*
 * Gives typed access to a search layout that holds a cancel image and a text input. inflate
 * creates the layout and passes it to bind. bind finds both children by id, in order, and throws
 * naming the first id it could not find.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class ViewSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCancel;

  @NonNull
  public final EditText editText;

  private ViewSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnCancel,
      @NonNull EditText editText) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.editText = editText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the layout params only; attaching happens through addView, so the view is
    // added at most once.
    View root = inflater.inflate(R.layout.view_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so on a break the id names the missing view;
    // btn_cancel is checked before edit_text.
    missingId: {
      id = R.id.btn_cancel;
      ImageView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Both children exist at this point; the root must be a ConstraintLayout or the cast throws.
      return new ViewSearchBinding((ConstraintLayout) rootView, btnCancel, editText);
    }
    // Turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
