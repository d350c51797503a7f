/*
 * Holds typed references to the views of the dialog_custom_pinyin layout: two text buttons, a
 * clear icon, an edit field, a replace-all row with its check box, and a warning line. Both
 * inflate overloads inflate the layout and pass its root to bind. bind resolves each view by ID in
 * a fixed order and throws on the first one it cannot find. The caller therefore either gets every
 * field set or gets no object at all.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogCustomPinyinBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to ConstraintLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnLeft;

  @NonNull
  public final TextView btnRight;

  @NonNull
  public final ImageView btnClear;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout replaceAllLayout;

  /**
   * Separate from replaceAllLayout; the row and its check box are looked up by their own IDs, and
   * both must exist.
   */
  @NonNull
  public final CheckBox replaceAllCheckBox;

  @NonNull
  public final TextView warningText;

  private DialogCustomPinyinBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLeft, @NonNull TextView btnRight, @NonNull ImageView btnClear, @NonNull EditText editText, @NonNull LinearLayout replaceAllLayout, @NonNull CheckBox replaceAllCheckBox, @NonNull TextView warningText) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.btnClear = btnClear;
    this.editText = editText;
    this.replaceAllLayout = replaceAllLayout;
    this.replaceAllCheckBox = replaceAllCheckBox;
    this.warningText = warningText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomPinyinBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the root unattached and without a parent for its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomPinyinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. When attachToParent is true the view is added afterwards, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_pinyin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomPinyinBinding bind(@NonNull View rootView) {
    // Tracks the ID being searched, so the code after the block can name the view that was not
    // found.
    int id;
    // Every null lookup breaks to the error path. Only a full set of seven views reaches the
    // constructor call.
    missingId: {
      id = R.id.btn_left;
      TextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      TextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      ImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.replace_all_layout;
      LinearLayout replaceAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (replaceAllLayout == null) {
        break missingId;
      }

      id = R.id.replace_all_check_box;
      CheckBox replaceAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (replaceAllCheckBox == null) {
        break missingId;
      }

      id = R.id.warning_text;
      TextView warningText = ViewBindings.findChildViewById(rootView, id);
      if (warningText == null) {
        break missingId;
      }

      return new DialogCustomPinyinBinding((ConstraintLayout) rootView, btnLeft, btnRight, btnClear, editText, replaceAllLayout, replaceAllCheckBox, warningText);
    }
    // Builds the message from the resource name; a missing warning_text, for example, reports
    // com.solnero.androidvideochanger:id/warning_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
