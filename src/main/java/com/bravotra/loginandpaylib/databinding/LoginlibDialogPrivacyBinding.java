/*
 * Binds R.layout.loginlib_dialog_privacy, whose ConstraintLayout root also serves as dialogLayout,
 * to four TextView references. inflate inflates the layout unattached and calls bind. bind casts
 * the root, finds tvAgreement, tv_privacy_cancel, tv_privacy_ok and tv_title in that order, and
 * either builds the binding or throws NullPointerException naming the first missing id.
 */
package com.bravotra.loginandpaylib.databinding;

import com.solnero.androidvideochanger.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LoginlibDialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as getRoot, because bind assigns the cast root here instead of
   * looking up a child id.
   */
  @NonNull
  public final ConstraintLayout dialogLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacyCancel;

  @NonNull
  public final TextView tvPrivacyOk;

  @NonNull
  public final TextView tvTitle;

  private LoginlibDialogPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout dialogLayout, @NonNull TextView tvAgreement,
      @NonNull TextView tvPrivacyCancel, @NonNull TextView tvPrivacyOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dialogLayout = dialogLayout;
    this.tvAgreement = tvAgreement;
    this.tvPrivacyCancel = tvPrivacyCancel;
    this.tvPrivacyOk = tvPrivacyOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginlibDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginlibDialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the dialog root itself is returned; attaching happens below
    // only when asked for and needs a non-null parent.
    View root = inflater.inflate(R.layout.loginlib_dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginlibDialogPrivacyBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs first, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout dialogLayout = (ConstraintLayout) rootView;

      // The id is camelCase tvAgreement, unlike the snake_case ids that follow, so a layout naming
      // this view tv_agreement fails this lookup.
      id = R.id.tvAgreement;
      TextView tvAgreement = rootView.findViewById(id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy_cancel;
      TextView tvPrivacyCancel = rootView.findViewById(id);
      if (tvPrivacyCancel == null) {
        break missingId;
      }

      id = R.id.tv_privacy_ok;
      TextView tvPrivacyOk = rootView.findViewById(id);
      if (tvPrivacyOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root reference fills both the root slot and dialogLayout.
      return new LoginlibDialogPrivacyBinding((ConstraintLayout) rootView, dialogLayout,
          tvAgreement, tvPrivacyCancel, tvPrivacyOk, tvTitle);
    }
    // Reached only after a null lookup, with id set to that view, whose full resource name goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
