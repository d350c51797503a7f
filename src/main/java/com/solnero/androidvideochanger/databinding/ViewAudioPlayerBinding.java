/*
 * Holds typed references to the views of an audio player layout: a play button image, a seek bar,
 * a current-time text with a shadow copy, and a total-time text. inflate creates the layout and
 * passes it to bind. bind looks up each required child by id and builds the binding only when all
 * five are found; otherwise it throws, naming the resource id that was missing.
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

public final class ViewAudioPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final SeekBar sbPlayer;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvCurrentTimeShadow;

  @NonNull
  public final TextView tvTotalTime;

  private ViewAudioPlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPlayBtn,
      @NonNull SeekBar sbPlayer, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvCurrentTimeShadow, @NonNull TextView tvTotalTime) {
    this.rootView = rootView;
    this.ivPlayBtn = ivPlayBtn;
    this.sbPlayer = sbPlayer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvCurrentTimeShadow = tvCurrentTimeShadow;
    this.tvTotalTime = tvTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAudioPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can produce matching layout params; attaching is done
    // by addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.view_audio_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAudioPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that failed, and
    // the code after the block turns that id into the error message.
    missingId: {
      id = R.id.iv_play_btn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.sb_player;
      SeekBar sbPlayer = ViewBindings.findChildViewById(rootView, id);
      if (sbPlayer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_current_time_shadow;
      TextView tvCurrentTimeShadow = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTimeShadow == null) {
        break missingId;
      }

      id = R.id.tv_total_time;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root is cast to ConstraintLayout, so a
      // root of any other type fails with a ClassCastException.
      return new ViewAudioPlayerBinding((ConstraintLayout) rootView, ivPlayBtn, sbPlayer,
          tvCurrentTime, tvCurrentTimeShadow, tvTotalTime);
    }
    // For example, if the seek bar is absent, id is still R.id.sb_player and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
