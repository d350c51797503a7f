/*
 * Holds typed references to the views of the activity_audio_splicing layout. Both inflate
 * overloads build that layout and pass the root to bind. bind looks up each required id in turn,
 * throwing on the first one that is absent, and calls the private constructor only when all are
 * found. The title_bar view is exposed through its own nested LayoutEditTitleBarBinding.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class ActivityAudioSplicingBinding implements ViewBinding {
  /**
   * Root handed out by getRoot; it is set only after bind has cast its argument to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView auditionButton;

  @NonNull
  public final TextView cutButton;

  /**
   * An ImageView rather than a Button, so click handling relies on the View listener methods.
   */
  @NonNull
  public final ImageView playerButton;

  @NonNull
  public final FrameLayout addAudioLayout;

  @NonNull
  public final ImageView noFileImage;

  @NonNull
  public final LinearLayoutCompat auditionLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView addAudioText;

  @NonNull
  public final TextView playDurationText;

  @NonNull
  public final TextView playTimeText;

  @NonNull
  public final TextView emptyText;

  /**
   * Only bind calls this. control, playLayout and tipsText are passed in but stored nowhere, so
   * their ids must exist for bind to succeed even though no field exposes them.
   */
  private ActivityAudioSplicingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView auditionButton, @NonNull TextView cutButton,
      @NonNull ImageView playerButton, @NonNull ConstraintLayout control,
      @NonNull FrameLayout addAudioLayout, @NonNull ImageView noFileImage,
      @NonNull LinearLayoutCompat auditionLayout, @NonNull ConstraintLayout playLayout,
      @NonNull LinearLayout emptyLayout, @NonNull RecyclerView recyclerView,
      @NonNull SeekBar seekBar, @NonNull LayoutEditTitleBarBinding titleBar,
      @NonNull TextView addAudioText, @NonNull TextView playDurationText,
      @NonNull TextView playTimeText, @NonNull TextView emptyText, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.auditionButton = auditionButton;
    this.cutButton = cutButton;
    this.playerButton = playerButton;
    this.addAudioLayout = addAudioLayout;
    this.noFileImage = noFileImage;
    this.auditionLayout = auditionLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.addAudioText = addAudioText;
    this.playDurationText = playDurationText;
    this.playTimeText = playTimeText;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioSplicingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and its XML layout attributes without a
    // container to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioSplicingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can produce matching layout params; attaching
    // happens separately so that bind receives the inflated root and not parent. If attachToParent
    // is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_audio_splicing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing id raises NullPointerException with its resource name; a found view of the wrong
   * class raises ClassCastException at the assignment that receives it.
   */
  @NonNull
  public static ActivityAudioSplicingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Every break exits to the throw after this block; the only other way out is the return, which
    // runs once all seventeen lookups have passed.
    missingId: {
      // Setting id before each search keeps it equal to the last id tried, which is the missing
      // one once a break fires.
      id = R.id.btn_audition;
      TextView auditionButton = ViewBindings.findChildViewById(rootView, id);
      if (auditionButton == null) {
        break missingId;
      }

      id = R.id.btn_cut;
      TextView cutButton = ViewBindings.findChildViewById(rootView, id);
      if (cutButton == null) {
        break missingId;
      }

      id = R.id.btn_player;
      ImageView playerButton = ViewBindings.findChildViewById(rootView, id);
      if (playerButton == null) {
        break missingId;
      }

      id = R.id.ctl;
      ConstraintLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.fl_add_audio;
      FrameLayout addAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (addAudioLayout == null) {
        break missingId;
      }

      id = R.id.img_no_file;
      ImageView noFileImage = ViewBindings.findChildViewById(rootView, id);
      if (noFileImage == null) {
        break missingId;
      }

      id = R.id.layout_audition;
      LinearLayoutCompat auditionLayout = ViewBindings.findChildViewById(rootView, id);
      if (auditionLayout == null) {
        break missingId;
      }

      id = R.id.layout_play;
      ConstraintLayout playLayout = ViewBindings.findChildViewById(rootView, id);
      if (playLayout == null) {
        break missingId;
      }

      id = R.id.layout_recycler_view_empty;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Kept as a plain View only long enough to be wrapped by LayoutEditTitleBarBinding below.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleBar);

      id = R.id.tv_add_audio;
      TextView addAudioText = ViewBindings.findChildViewById(rootView, id);
      if (addAudioText == null) {
        break missingId;
      }

      id = R.id.tv_play_duration;
      TextView playDurationText = ViewBindings.findChildViewById(rootView, id);
      if (playDurationText == null) {
        break missingId;
      }

      id = R.id.tv_play_time;
      TextView playTimeText = ViewBindings.findChildViewById(rootView, id);
      if (playTimeText == null) {
        break missingId;
      }

      id = R.id.tv_recycler_view_empty;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, after the lookups, so missing views are
      // reported first.
      return new ActivityAudioSplicingBinding((ConstraintLayout) rootView, auditionButton,
          cutButton, playerButton, control, addAudioLayout, noFileImage, auditionLayout, playLayout,
          emptyLayout, recyclerView, seekBar, binding_titleBar, addAudioText, playDurationText,
          playTimeText, emptyText, tipsText);
    }
    // getResourceName gives the package:id/entry form; a missing seek_bar yields a message ending
    // in :id/seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
