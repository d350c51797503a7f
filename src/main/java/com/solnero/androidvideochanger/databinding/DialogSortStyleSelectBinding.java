/*
 * Binds the full sort-style dialog layout to typed view fields. It covers ascending and descending
 * choices for audio length, creation time, file name and file size, plus a cancel button and six
 * text labels. inflate builds the view tree from its layout resource and passes the root to bind.
 * bind resolves twenty-three required children in a fixed order and either constructs the binding
 * or throws for the first id it cannot locate. Callers then read the public button, icon and label
 * fields to attach listeners or update state.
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
 * The private constructor means every instance comes from bind, so each stored view field is
 * non-null.
 */
public final class DialogSortStyleSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout audioLengthAscButton;

  @NonNull
  public final RelativeLayout audioLengthDescButton;

  @NonNull
  public final RelativeLayout cancelButton;

  @NonNull
  public final RelativeLayout createTimeAscButton;

  @NonNull
  public final RelativeLayout createTimeDescButton;

  @NonNull
  public final RelativeLayout fileNameAscButton;

  @NonNull
  public final RelativeLayout fileNameDescButton;

  @NonNull
  public final RelativeLayout fileSizeAscButton;

  @NonNull
  public final RelativeLayout fileSizeDescButton;

  @NonNull
  public final ImageView createTimeAscIcon;

  @NonNull
  public final ImageView createTimeDescIcon;

  @NonNull
  public final ImageView fileNameAscIcon;

  @NonNull
  public final ImageView fileNameDescIcon;

  @NonNull
  public final ImageView fileSizeAscIcon;

  @NonNull
  public final ImageView fileSizeDescIcon;

  @NonNull
  public final TextView sortLabel1;

  @NonNull
  public final TextView sortLabel2;

  @NonNull
  public final TextView sortLabel3;

  @NonNull
  public final TextView sortLabel4;

  @NonNull
  public final TextView sortLabel5;

  @NonNull
  public final TextView sortLabel6;

  /**
   * Parameter order must match the argument order in bind's final return, since many parameters
   * share a type and would not be caught if swapped.
   */
  private DialogSortStyleSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout audioLengthAscButton,
      @NonNull RelativeLayout audioLengthDescButton, @NonNull RelativeLayout cancelButton,
      @NonNull RelativeLayout createTimeAscButton, @NonNull RelativeLayout createTimeDescButton,
      @NonNull RelativeLayout fileNameAscButton, @NonNull RelativeLayout fileNameDescButton,
      @NonNull RelativeLayout fileSizeAscButton, @NonNull RelativeLayout fileSizeDescButton,
      @NonNull ImageView audioLengthAscIcon, @NonNull ImageView audioLengthDescIcon,
      @NonNull ImageView createTimeAscIcon, @NonNull ImageView createTimeDescIcon,
      @NonNull ImageView fileNameAscIcon, @NonNull ImageView fileNameDescIcon,
      @NonNull ImageView fileSizeAscIcon, @NonNull ImageView fileSizeDescIcon,
      @NonNull TextView sortLabel1, @NonNull TextView sortLabel2, @NonNull TextView sortLabel3,
      @NonNull TextView sortLabel4, @NonNull TextView sortLabel5, @NonNull TextView sortLabel6) {
    this.rootView = rootView;
    this.audioLengthAscButton = audioLengthAscButton;
    this.audioLengthDescButton = audioLengthDescButton;
    this.cancelButton = cancelButton;
    this.createTimeAscButton = createTimeAscButton;
    this.createTimeDescButton = createTimeDescButton;
    this.fileNameAscButton = fileNameAscButton;
    this.fileNameDescButton = fileNameDescButton;
    this.fileSizeAscButton = fileSizeAscButton;
    this.fileSizeDescButton = fileSizeDescButton;
    this.createTimeAscIcon = createTimeAscIcon;
    this.createTimeDescIcon = createTimeDescIcon;
    this.fileNameAscIcon = fileNameAscIcon;
    this.fileNameDescIcon = fileNameDescIcon;
    this.fileSizeAscIcon = fileSizeAscIcon;
    this.fileSizeDescIcon = fileSizeDescIcon;
    this.sortLabel1 = sortLabel1;
    this.sortLabel2 = sortLabel2;
    this.sortLabel3 = sortLabel3;
    this.sortLabel4 = sortLabel4;
    this.sortLabel5 = sortLabel5;
    this.sortLabel6 = sortLabel6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortStyleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: the root is neither given container layout
    // params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortStyleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent lets the inflater create matching layout params, while false defers
    // attachment to the check below.
    View root = inflater.inflate(R.layout.dialog_sort_style_select, parent, false);
    // When attachToParent is true, parent must be non-null; the root becomes its last child before
    // bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortStyleSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the view that was
    // not found; the constructor call inside is reached only when all lookups succeed. For
    // example, if the layout lacks R.id.btn_cancel, the two audio-length buttons resolve,
    // cancelButton is null, and the exception reports btn_cancel.
    missingId: {
      // Lookups proceed buttons first, then icons, then labels; when several views are missing,
      // only the earliest in this order is reported.
      id = R.id.btn_audio_length_asc;
      RelativeLayout audioLengthAscButton = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthAscButton == null) {
        break missingId;
      }

      id = R.id.btn_audio_length_desc;
      RelativeLayout audioLengthDescButton = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthDescButton == null) {
        break missingId;
      }

      // The cancel button is required like the sort options, so a layout without it cannot be
      // bound.
      id = R.id.btn_cancel;
      RelativeLayout cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_create_time_asc;
      RelativeLayout createTimeAscButton = ViewBindings.findChildViewById(rootView, id);
      if (createTimeAscButton == null) {
        break missingId;
      }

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

      id = R.id.btn_file_name_desc;
      RelativeLayout fileNameDescButton = ViewBindings.findChildViewById(rootView, id);
      if (fileNameDescButton == null) {
        break missingId;
      }

      id = R.id.btn_file_size_asc;
      RelativeLayout fileSizeAscButton = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeAscButton == null) {
        break missingId;
      }

      id = R.id.btn_file_size_desc;
      RelativeLayout fileSizeDescButton = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeDescButton == null) {
        break missingId;
      }

      // Icon lookups mirror the button ids one for one, so each sort option needs both its button
      // and its icon in the layout.
      id = R.id.iv_audio_length_asc;
      ImageView audioLengthAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_audio_length_desc;
      ImageView audioLengthDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthDescIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_time_asc;
      ImageView createTimeAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTimeAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_create_time_desc;
      ImageView createTimeDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (createTimeDescIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_name_asc;
      ImageView fileNameAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileNameAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_name_desc;
      ImageView fileNameDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileNameDescIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_size_asc;
      ImageView fileSizeAscIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeAscIcon == null) {
        break missingId;
      }

      id = R.id.iv_file_size_desc;
      ImageView fileSizeDescIcon = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeDescIcon == null) {
        break missingId;
      }

      // The six labels are looked up by generic ids, so their meaning depends only on where the
      // layout places them.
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

      id = R.id.tv4;
      TextView sortLabel4 = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel4 == null) {
        break missingId;
      }

      id = R.id.tv5;
      TextView sortLabel5 = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel5 == null) {
        break missingId;
      }

      id = R.id.tv6;
      TextView sortLabel6 = ViewBindings.findChildViewById(rootView, id);
      if (sortLabel6 == null) {
        break missingId;
      }

      // The cast requires the layout's top-level element to be a LinearLayout; anything else
      // throws ClassCastException.
      return new DialogSortStyleSelectBinding((LinearLayout) rootView, audioLengthAscButton,
          audioLengthDescButton, cancelButton, createTimeAscButton, createTimeDescButton,
          fileNameAscButton, fileNameDescButton, fileSizeAscButton, fileSizeDescButton,
          audioLengthAscIcon, audioLengthDescIcon, createTimeAscIcon, createTimeDescIcon,
          fileNameAscIcon, fileNameDescIcon, fileSizeAscIcon, fileSizeDescIcon, sortLabel1,
          sortLabel2, sortLabel3, sortLabel4, sortLabel5, sortLabel6);
    }
    // Resolves the failing numeric id to its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException naming the first missing required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
