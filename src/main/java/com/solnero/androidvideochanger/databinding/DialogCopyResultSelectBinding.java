/*
 * Holds typed references to the views of the dialog_copy_result_select layout, so callers need not
 * look them up one by one. An instance comes from either inflate overload, both of which end in
 * bind, or from calling bind on a view that already holds this layout. bind finds seven child
 * views by ID in a fixed order. On the first one it cannot find, it throws rather than returning a
 * partly filled object. getRoot returns the LinearLayout at the top of the layout.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogCopyResultSelectBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to LinearLayout, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnCopyRecognizeResult;

  @NonNull
  public final LinearLayout btnCopyTranslateResult;

  @NonNull
  public final LinearLayout btnCopyAllResult;

  @NonNull
  public final TextView cancelText;

  /**
   * The three icons are required just like the buttons, and bind throws if the layout lacks any of
   * them.
   */
  @NonNull
  public final ImageView vipCopyRecognizeIcon;

  @NonNull
  public final ImageView vipCopyTranslateIcon;

  @NonNull
  public final ImageView vipCopyAllIcon;

  private DialogCopyResultSelectBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnCopyRecognizeResult, @NonNull LinearLayout btnCopyTranslateResult, @NonNull LinearLayout btnCopyAllResult, @NonNull TextView cancelText, @NonNull ImageView vipCopyRecognizeIcon, @NonNull ImageView vipCopyTranslateIcon, @NonNull ImageView vipCopyAllIcon) {
    this.rootView = rootView;
    this.btnCopyRecognizeResult = btnCopyRecognizeResult;
    this.btnCopyTranslateResult = btnCopyTranslateResult;
    this.btnCopyAllResult = btnCopyAllResult;
    this.cancelText = cancelText;
    this.vipCopyRecognizeIcon = vipCopyRecognizeIcon;
    this.vipCopyTranslateIcon = vipCopyTranslateIcon;
    this.vipCopyAllIcon = vipCopyAllIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyResultSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyResultSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand, so parent only shapes
    // layout params. Passing attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_copy_result_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyResultSelectBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being looked up, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The return
    // inside is reached only when all seven views were found.
    missingId: {
      id = R.id.btn_copy_recognize_result;
      LinearLayout btnCopyRecognizeResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyRecognizeResult == null) {
        break missingId;
      }

      id = R.id.btn_copy_translate_result;
      LinearLayout btnCopyTranslateResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyTranslateResult == null) {
        break missingId;
      }

      id = R.id.btn_copy_all_result;
      LinearLayout btnCopyAllResult = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAllResult == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.vip_copy_recognize_icon;
      ImageView vipCopyRecognizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCopyRecognizeIcon == null) {
        break missingId;
      }

      id = R.id.vip_copy_translate_icon;
      ImageView vipCopyTranslateIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCopyTranslateIcon == null) {
        break missingId;
      }

      id = R.id.vip_copy_all_icon;
      ImageView vipCopyAllIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipCopyAllIcon == null) {
        break missingId;
      }

      return new DialogCopyResultSelectBinding((LinearLayout) rootView, btnCopyRecognizeResult, btnCopyTranslateResult, btnCopyAllResult, cancelText, vipCopyRecognizeIcon, vipCopyTranslateIcon, vipCopyAllIcon);
    }
    // Turns the ID into its full resource name for the message; a missing cancel_text, for
    // example, reports com.solnero.androidvideochanger:id/cancel_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
