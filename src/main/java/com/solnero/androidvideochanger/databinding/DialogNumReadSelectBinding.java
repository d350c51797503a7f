/*
 * Binds the dialog_num_read_select layout: a LinearLayout root holding three text views,
 * btnReadNum, btnReadValue and btnReadTel. Both inflate overloads end in bind, which looks the
 * three ids up in that order. bind returns a binding only if all three exist; otherwise it throws
 * naming the first missing one. getRoot returns the LinearLayout, which the caller places in a
 * dialog or container.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solnero.androidvideochanger.R;

public final class DialogNumReadSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnReadNum;

  @NonNull
  public final TextView btnReadValue;

  @NonNull
  public final TextView btnReadTel;

  private DialogNumReadSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnReadNum, @NonNull TextView btnReadValue, @NonNull TextView btnReadTel) {
    this.rootView = rootView;
    this.btnReadNum = btnReadNum;
    this.btnReadValue = btnReadValue;
    this.btnReadTel = btnReadTel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNumReadSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNumReadSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is never attached here; the root is added to the parent afterwards so bind
    // receives the inflated LinearLayout. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_num_read_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNumReadSelectBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a break leaves it on the first missing view. For
    // example, if only btn_read_tel is absent, the message names that id.
    missingId: {
      id = R.id.btn_read_num;
      TextView btnReadNum = ViewBindings.findChildViewById(rootView, id);
      if (btnReadNum == null) {
        break missingId;
      }

      id = R.id.btn_read_value;
      TextView btnReadValue = ViewBindings.findChildViewById(rootView, id);
      if (btnReadValue == null) {
        break missingId;
      }

      id = R.id.btn_read_tel;
      TextView btnReadTel = ViewBindings.findChildViewById(rootView, id);
      if (btnReadTel == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException even
      // when all three children were found.
      return new DialogNumReadSelectBinding((LinearLayout) rootView, btnReadNum, btnReadValue, btnReadTel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
