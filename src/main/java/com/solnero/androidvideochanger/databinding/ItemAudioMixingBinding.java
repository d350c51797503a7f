/*
 * Gives typed access to the audio-mixing list item. Its views are a name, play and delete icons,
 * an AudioCropView waveform with a ScopeView, two loading views, start and end times, a volume
 * title with its SeekBar, and a divider view. inflate inflates item_audio_mixing without
 * attaching, attaches by hand when asked, and passes the root to bind. bind looks up the twelve
 * children in a fixed order. It either returns a binding over all of them or throws for the first
 * one missing, so a partial binding is never built.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.solnero.androidvideochanger.audioconvertabout.view.AudioCropView;
import com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Binding of item_audio_mixing.
 */
public final class ItemAudioMixingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final AudioCropView waveView;

  @NonNull
  public final ScopeView scopeView;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View lavLoading;

  @NonNull
  public final View viewWaveLoading;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvVolumeTitle;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final View line;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemAudioMixingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAudioName, @NonNull ImageView ivPlay, @NonNull ImageView ivDelete, @NonNull AudioCropView waveView, @NonNull ScopeView scopeView, @NonNull View lavLoading, @NonNull View viewWaveLoading, @NonNull TextView tvStartTime, @NonNull TextView tvEndTime, @NonNull TextView tvVolumeTitle, @NonNull SeekBar seekBar, @NonNull View line) {
    this.rootView = rootView;
    this.tvAudioName = tvAudioName;
    this.ivPlay = ivPlay;
    this.ivDelete = ivDelete;
    this.waveView = waveView;
    this.scopeView = scopeView;
    this.lavLoading = lavLoading;
    this.viewWaveLoading = viewWaveLoading;
    this.tvStartTime = tvStartTime;
    this.tvEndTime = tvEndTime;
    this.tvVolumeTitle = tvVolumeTitle;
    this.seekBar = seekBar;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioMixingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioMixingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root rather than the parent, so bind receives the
    // right view; attaching happens next.
    View root = inflater.inflate(R.layout.item_audio_mixing, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioMixingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so breaking out leaves id pointing at the missing view. If
    // two views are missing, only the earlier one in this order is reported.
    missingId: {
      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.wave_view;
      // The generic result of findChildViewById is cast to the declared type; a view of another
      // class with this id throws ClassCastException.
      AudioCropView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      id = R.id.scope_view;
      ScopeView scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      View lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.view_wave_loading;
      View viewWaveLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewWaveLoading == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemAudioMixingBinding((ConstraintLayout) rootView, tvAudioName, ivPlay, ivDelete, waveView, scopeView, lavLoading, viewWaveLoading, tvStartTime, tvEndTime, tvVolumeTitle, seekBar, line);
    }
    // Reached only through a break. The full resource name of the missing id goes into the
    // message, for example a name ending in id/seekBar when that lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
