/*
 * Binds the inflated sort-by-file-type dialog layout to typed view fields. The inflate overloads
 * build the layout from its resource and hand the root to bind. bind looks up each required child
 * by id in a fixed order, then either constructs the binding or throws on the first id it cannot
 * find. The resulting object keeps the root LinearLayout, the four type buttons, their icons and a
 * close icon for callers to wire up.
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
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class DialogSortLibtypeoneSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout allButton;

  @NonNull
  public final RelativeLayout audioButton;

  @NonNull
  public final RelativeLayout imageButton;

  @NonNull
  public final RelativeLayout videoButton;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView allIcon;

  @NonNull
  public final ImageView audioIcon;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final ImageView videoIcon;

  private DialogSortLibtypeoneSelectBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout allButton, @NonNull RelativeLayout audioButton,
      @NonNull RelativeLayout imageButton, @NonNull RelativeLayout videoButton,
      @NonNull ImageView closeIcon, @NonNull ImageView allIcon, @NonNull ImageView audioIcon,
      @NonNull ImageView imageIcon, @NonNull ImageView videoIcon, @NonNull TextView sortLabel1,
      @NonNull TextView sortLabel2, @NonNull TextView sortLabel3, @NonNull TextView sortLabel4) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.audioButton = audioButton;
    this.imageButton = imageButton;
    this.videoButton = videoButton;
    this.closeIcon = closeIcon;
    this.allIcon = allIcon;
    this.audioIcon = audioIcon;
    this.imageIcon = imageIcon;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSortLibtypeoneSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSortLibtypeoneSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached so that attachment is decided below.
    View root = inflater.inflate(R.layout.dialog_sort_libtypeone_select, parent, false);
    // Attaching requires a non-null parent; the root is added as the parent's last child before
    // any view lookup happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSortLibtypeoneSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Any failed lookup breaks to the error path while id still holds the failing resource, and
    // only a full pass reaches the return. For example, if R.id.iv_close is absent, the four
    // button lookups succeed, closeIcon is null, and the break leaves id set to R.id.iv_close.
    missingId: {
      // Lookup order decides which id is reported when several are missing: the earliest one in
      // this sequence wins.
      id = R.id.btn_filetype_all;
      RelativeLayout allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.btn_filetype_audio;
      RelativeLayout audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.btn_filetype_image;
      RelativeLayout imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.btn_filetype_video;
      RelativeLayout videoButton = ViewBindings.findChildViewById(rootView, id);
      if (videoButton == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_filetype_all;
      ImageView allIcon = ViewBindings.findChildViewById(rootView, id);
      if (allIcon == null) {
        break missingId;
      }

      id = R.id.iv_filetype_audio;
      ImageView audioIcon = ViewBindings.findChildViewById(rootView, id);
      if (audioIcon == null) {
        break missingId;
      }

      id = R.id.iv_filetype_image;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.iv_filetype_video;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The four text labels are checked like the other views, so a layout lacking any one of them
      // fails to bind.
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

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogSortLibtypeoneSelectBinding((LinearLayout) rootView, allButton, audioButton,
          imageButton, videoButton, closeIcon, allIcon, audioIcon, imageIcon, videoIcon,
          sortLabel1, sortLabel2, sortLabel3, sortLabel4);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
