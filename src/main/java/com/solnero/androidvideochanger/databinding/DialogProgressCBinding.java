/*
 * Binds the dialog_progress_c layout: a progress LinearLayout, a cancel text view, a content text
 * view and a progress-number text view under a ConstraintLayout root. Both inflate overloads end
 * in bind, which can also wrap a root inflated elsewhere. bind looks the four ids up in order and
 * returns a binding only when all are present; otherwise it throws naming the first missing id.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogProgressCBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout layoutProgress;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvProgressNum;

  private DialogProgressCBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout layoutProgress, @NonNull TextView btnCancel, @NonNull TextView tvContent, @NonNull TextView tvProgressNum) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.btnCancel = btnCancel;
    this.tvContent = tvContent;
    this.tvProgressNum = tvProgressNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind sees the layout itself. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_progress_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressCBinding bind(@NonNull View rootView) {
    int id;
    // Before each lookup the id is recorded, so a break carries the failing id out of the block.
    // For example, a missing tv_progress_num is reported only after the other three lookups
    // succeed.
    missingId: {
      id = R.id.layout_progress;
      LinearLayout layoutProgress = ViewBindings.findChildViewById(rootView, id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_progress_num;
      TextView tvProgressNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressNum == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new DialogProgressCBinding((ConstraintLayout) rootView, layoutProgress, btnCancel, tvContent, tvProgressNum);
    }
    // This line runs only after a break, and it turns the failing id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
