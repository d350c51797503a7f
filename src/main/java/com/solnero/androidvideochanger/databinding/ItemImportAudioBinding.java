/*
 * Holds direct references to the child views of the item_import_audio layout, so callers can reach
 * them without repeated lookups. inflate builds the view tree from that layout and passes its root
 * to bind. bind can also be called on a view that is already inflated. bind finds each required
 * child by ID and hands them all to the private constructor, and it throws instead of returning a
 * partly filled binding. The root view must be a ConstraintLayout, because bind casts it and
 * exposes it both through getRoot and as rootLayout.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class ItemImportAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnPlayer;

  @NonNull
  public final ImageView ivCheckbox;

  @NonNull
  public final ConstraintLayout layoutPlay;

  /**
   * This is the same object as the root view, not a separate child, because bind takes it from the
   * cast root rather than from an ID lookup.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvFormat;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlayDuration;

  @NonNull
  public final TextView tvPlayTime;

  @NonNull
  public final TextView tvSize;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  // layout1 and tvDuration are looked up during binding but not kept as fields.
  private ItemImportAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlayer,
      @NonNull ImageView ivCheckbox, @NonNull ConstraintLayout layout1,
      @NonNull ConstraintLayout layoutPlay, @NonNull ConstraintLayout rootLayout,
      @NonNull SeekBar seekBar, @NonNull TextView tvDuration, @NonNull TextView tvFormat,
      @NonNull TextView tvName, @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime,
      @NonNull TextView tvSize, @NonNull TextView tvTime, @NonNull View viewLine1,
      @NonNull View viewLine2) {
    this.rootView = rootView;
    this.btnPlayer = btnPlayer;
    this.ivCheckbox = ivCheckbox;
    this.layoutPlay = layoutPlay;
    this.rootLayout = rootLayout;
    this.seekBar = seekBar;
    this.tvFormat = tvFormat;
    this.tvName = tvName;
    this.tvPlayDuration = tvPlayDuration;
    this.tvPlayTime = tvPlayTime;
    this.tvSize = tvSize;
    this.tvTime = tvTime;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImportAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false and then added by hand, so the returned root
    // is always the inflated view itself. parent is still passed so that the layout's parameters
    // are resolved against it. If attachToParent is true, parent must not be null, or addView
    // fails.
    View root = inflater.inflate(R.layout.item_import_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImportAudioBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the ID of
    // the view that was not found, which the exception message then names.
    int id;
    // The first null lookup leaves this block, so the checks run in order and only the first
    // missing view is reported. For example, if both tv_name and tv_size are absent, the message
    // names tv_name.
    missingId: {
      id = R.id.btn_player;
      ImageView btnPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayer == null) {
        break missingId;
      }

      id = R.id.iv_checkbox;
      ImageView ivCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckbox == null) {
        break missingId;
      }

      id = R.id.layout_1;
      ConstraintLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout layoutPlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlay == null) {
        break missingId;
      }

      // The root is cast here rather than found by ID, so a root that is not a ConstraintLayout
      // fails with ClassCastException instead of the missing-view exception.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // tv_duration must exist for binding to succeed, even though the binding does not keep a
      // field for it.
      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_format;
      TextView tvFormat = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      TextView tvPlayDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayDuration == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView tvPlayTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayTime == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      return new ItemImportAudioBinding((ConstraintLayout) rootView, btnPlayer, ivCheckbox, layout1,
          layoutPlay, rootLayout, seekBar, tvDuration, tvFormat, tvName, tvPlayDuration, tvPlayTime,
          tvSize, tvTime, viewLine1, viewLine2);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message shows the view's name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
