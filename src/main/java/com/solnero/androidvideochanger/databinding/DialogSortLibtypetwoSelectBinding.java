/*
 * Binds the inflated sort-order dialog layout, with its create-time, file-name and file-size
 * options, to typed view fields. inflate creates the layout from its resource and passes the root
 * to bind. bind resolves each required child by id in a fixed sequence and stops at the first
 * missing one with an exception naming it. On success the binding holds the root LinearLayout,
 * three option buttons, their icons and a close icon.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Only bind can create an instance, so a constructed binding always has all of its view fields
 * resolved.
 */
public final class DialogSortLibtypetwoSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout createTimeDescButton;

  @NonNull
  public final RelativeLayout fileNameAscButton;

  @NonNull
  public final RelativeLayout fileSizeDescButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView createTimeIcon;

  @NonNull
  public final ImageView fileSizeIcon;

  @NonNull
  public final ImageView fileNameIcon;

  private DialogSortLibtypetwoSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout createTimeDescButton, @NonNull RelativeLayout fileNameAscButton,
      @NonNull RelativeLayout fileSizeDescButton, @NonNull ImageView closeIcon,
      @NonNull ImageView createTimeIcon, @NonNull ImageView fileSizeIcon,
      @NonNull ImageView fileNameIcon, @NonNull TextView sortLabel1, @NonNull TextView sortLabel2,
      @NonNull TextView sortLabel3) {
    this.rootView = rootView;
    this.createTimeDescButton = createTimeDescButton;
    this.fileNameAscButton = fileNameAscButton;
    this.fileSizeDescButton = fileSizeDescButton;
    this.closeIcon = closeIcon;
    this.createTimeIcon = createTimeIcon;
    this.fileSizeIcon = fileSizeIcon;
    this.fileNameIcon = fileNameIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortLibtypetwoSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is returned standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortLibtypetwoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to generate layout params; attachToParent is handled separately, so the
    // inflater is told not to attach.
    View root = inflater.inflate(R.layout.dialog_sort_libtypetwo_select, parent, false);
    // A true flag needs a non-null parent to add the root to.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortLibtypetwoSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // The labeled block acts as an early exit: each null lookup breaks out with id still naming
    // the failed view. If R.id.btn_file_size_desc were absent, the first two buttons resolve, the
    // third lookup yields null, and the message reports that id.
    missingId: {
      // Earlier ids in this order are checked first, so they take precedence in the error report
      // when several are missing.
      id = R.id.btn_create_time_desc;
      RelativeLayout createTimeDescButton = ViewBindings.findChildViewById(rootView, id);
      if (createTimeDescButton == null) {
        break missingId;
      }

      id = R.id.btn_file_name_asc;
      RelativeLayout fileNameAscButton = ViewBindings.findChildViewById(rootView, id);
      if (fileNameAscButton == null) {
        break missingId;
      }

      id = R.id.btn_file_size_desc;
      RelativeLayout fileSizeDescButton = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeDescButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_time_desc;
      ImageView createTimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTimeIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_size_desc;
      ImageView fileSizeIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeIcon == null) {
        break missingId;
      }

      // This id is the one the layout must define for the file-name icon; bind fails if the layout
      // uses a different name.
      id = R.id.iv_fine_name_desc;
      ImageView fileNameIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileNameIcon == null) {
        break missingId;
      }

      // The three text labels must exist for binding to succeed, even though bind stops checking
      // them after this lookup.
      id = R.id.tv1;
      TextView sortLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView sortLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView sortLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel3 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be of that type.
      return new DialogSortLibtypetwoSelectBinding((LinearLayout) rootView, createTimeDescButton,
          fileNameAscButton, fileSizeDescButton, closeIcon, createTimeIcon, fileSizeIcon,
          fileNameIcon, sortLabel1, sortLabel2, sortLabel3);
    }
    // Converts the failing numeric id into its resource name, making the exception message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
