/*
 * Holds direct references to the child views of the item_audio_splicing layout, so callers can
 * reach them without repeated lookups. There are two ways in: inflate builds the view tree and
 * passes it to bind, or bind is called on a tree that is already inflated. bind finds each
 * required child by id in a fixed order and calls the private constructor only when every one is
 * present. The constructor stores the views in public final fields, and getRoot returns the
 * layout's root. The first absent child stops the lookup and raises an exception naming that id,
 * so no binding is ever built with a partial set of views.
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

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.view.AudioCropView;
import com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeView;

/**
 * Every view field is final and is set once by the constructor, so a binding always refers to the
 * tree it was bound to.
 */
public final class ItemAudioSplicingBinding implements ViewBinding {
  /**
   * This is the root of the bound tree; bind casts the view it is given to ConstraintLayout, so a
   * root of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivOperaAddEndTime;

  @NonNull
  public final ImageView ivOperaAddStartTime;

  @NonNull
  public final ImageView ivOperaReduceEndTime;

  @NonNull
  public final ImageView ivOperaReduceStartTime;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  public final LottieAnimationView lavLoading;

  @NonNull
  public final View line;

  @NonNull
  public final ScopeView scopeView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvVolumeValue;

  @NonNull
  public final View viewWaveLoading;

  @NonNull
  public final AudioCropView waveView;

  /**
   * The constructor is private, so instances come only from bind, which passes views it has
   * already checked for null.
   */
  private ItemAudioSplicingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDelete, @NonNull ImageView ivDown,
      @NonNull ImageView ivOperaAddEndTime, @NonNull ImageView ivOperaAddStartTime,
      @NonNull ImageView ivOperaReduceEndTime, @NonNull ImageView ivOperaReduceStartTime,
      @NonNull ImageView ivPlay, @NonNull ImageView ivUp, @NonNull LottieAnimationView lavLoading,
      @NonNull View line, @NonNull ScopeView scopeView, @NonNull SeekBar seekBar,
      @NonNull TextView tvAudioName, @NonNull TextView tvEndTime, @NonNull TextView tvStartTime,
      @NonNull TextView tvVolumeTitle, @NonNull TextView tvVolumeValue,
      @NonNull View viewWaveLoading, @NonNull AudioCropView waveView) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDown = ivDown;
    this.ivOperaAddEndTime = ivOperaAddEndTime;
    this.ivOperaAddStartTime = ivOperaAddStartTime;
    this.ivOperaReduceEndTime = ivOperaReduceEndTime;
    this.ivOperaReduceStartTime = ivOperaReduceStartTime;
    this.ivPlay = ivPlay;
    this.ivUp = ivUp;
    this.lavLoading = lavLoading;
    this.line = line;
    this.scopeView = scopeView;
    this.seekBar = seekBar;
    this.tvAudioName = tvAudioName;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
    this.tvVolumeValue = tvVolumeValue;
    this.viewWaveLoading = viewWaveLoading;
    this.waveView = waveView;
  }

  /**
   * Returns the layout root the binding was built on, for callers that need the whole item view
   * rather than one child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the inflated layout root itself; with true it
    // would return parent, and bind would then search the wrong tree. Passing parent still lets
    // the root get layout params suited to that parent.
    View root = inflater.inflate(R.layout.item_audio_splicing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioSplicingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step records the id before the lookup, so after a break, id names exactly the view that
    // was missing. For example, if iv_delete and iv_down exist but iv_opera_add_end_time does not,
    // id ends as R.id.iv_opera_add_end_time.
    missingId: {
      id = R.id.iv_delete;
      // findChildViewById searches the children of rootView for the id and returns null when no
      // view carries it.
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_opera_add_end_time;
      ImageView ivOperaAddEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivOperaAddEndTime == null) {
        break missingId;
      }

      id = R.id.iv_opera_add_start_time;
      ImageView ivOperaAddStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ivOperaAddStartTime == null) {
        break missingId;
      }

      id = R.id.iv_opera_reduce_end_time;
      ImageView ivOperaReduceEndTime = ViewBindings.findChildViewById(rootView, id);
      if (ivOperaReduceEndTime == null) {
        break missingId;
      }

      id = R.id.iv_opera_reduce_start_time;
      ImageView ivOperaReduceStartTime = ViewBindings.findChildViewById(rootView, id);
      if (ivOperaReduceStartTime == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      id = R.id.lav_loading;
      LottieAnimationView lavLoading = ViewBindings.findChildViewById(rootView, id);
      if (lavLoading == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.scope_view;
      ScopeView scopeView = ViewBindings.findChildViewById(rootView, id);
      if (scopeView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_audio_name;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = R.id.tv_end_time;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      id = R.id.tv_volume_value;
      TextView tvVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeValue == null) {
        break missingId;
      }

      id = R.id.view_wave_loading;
      View viewWaveLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewWaveLoading == null) {
        break missingId;
      }

      id = R.id.wave_view;
      AudioCropView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // This line is reached only when every lookup succeeded; returning from inside the block
      // skips the exception code below.
      return new ItemAudioSplicingBinding((ConstraintLayout) rootView, ivDelete, ivDown,
          ivOperaAddEndTime, ivOperaAddStartTime, ivOperaReduceEndTime, ivOperaReduceStartTime,
          ivPlay, ivUp, lavLoading, line, scopeView, seekBar, tvAudioName, tvEndTime, tvStartTime,
          tvVolumeTitle, tvVolumeValue, viewWaveLoading, waveView);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout child rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
