/*
 * Holds typed references to the views of the activity_audio_mixing layout so callers don't repeat
 * findViewById lookups. Both inflate overloads build the view tree from that layout and pass it to
 * bind. bind searches the tree for each required id in a fixed order and throws on the first one
 * that is absent. Only after every lookup succeeds does bind call the private constructor, so
 * every field filled from a lookup is non-null. The title_bar view is wrapped in a nested
 * LayoutEditTitleBarBinding rather than kept as a plain view.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

public final class ActivityAudioMixingBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts whatever view it receives to ConstraintLayout, so a
   * layout with another root type fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView auditionButton;

  @NonNull
  public final TextView cutButton;

  /**
   * Typed as CheckBox, so callers get checked-state methods such as isChecked and
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final CheckBox switchButton;

  @NonNull
  public final FrameLayout addAudioLayout;

  @NonNull
  public final ImageView noFileImage;

  @NonNull
  public final ImageView auditionImage;

  @NonNull
  public final ImageView longModeImage;

  @NonNull
  public final ImageView shortModeImage;

  @NonNull
  public final LinearLayoutCompat auditionLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Nested binding built in bind from the view with id title_bar; that layout's own views are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView addAudioText;

  @NonNull
  public final TextView longModeText;

  @NonNull
  public final TextView shortModeText;

  @NonNull
  public final TextView playDurationText;

  @NonNull
  public final TextView playTimeText;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView shortRepeatText;

  /**
   * Private, so instances come only from bind once all lookups pass. control, ctlOperate,
   * playLayout, modeTypeText and tipsText are received but get no field; their only effect is that
   * bind requires those ids to exist.
   */
  private ActivityAudioMixingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView auditionButton, @NonNull TextView cutButton, @NonNull CheckBox switchButton,
      @NonNull ConstraintLayout control, @NonNull ConstraintLayout ctlOperate,
      @NonNull FrameLayout addAudioLayout, @NonNull ImageView noFileImage,
      @NonNull ImageView auditionImage, @NonNull ImageView longModeImage,
      @NonNull ImageView shortModeImage, @NonNull LinearLayoutCompat auditionLayout,
      @NonNull ConstraintLayout playLayout, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar seekBar,
      @NonNull LayoutEditTitleBarBinding titleBar, @NonNull TextView addAudioText,
      @NonNull TextView longModeText, @NonNull TextView shortModeText,
      @NonNull TextView modeTypeText, @NonNull TextView playDurationText,
      @NonNull TextView playTimeText, @NonNull TextView emptyText,
      @NonNull TextView shortRepeatText, @NonNull TextView tipsText) {
    this.rootView = rootView;
    this.auditionButton = auditionButton;
    this.cutButton = cutButton;
    this.switchButton = switchButton;
    this.addAudioLayout = addAudioLayout;
    this.noFileImage = noFileImage;
    this.auditionImage = auditionImage;
    this.longModeImage = longModeImage;
    this.shortModeImage = shortModeImage;
    this.auditionLayout = auditionLayout;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.titleBar = titleBar;
    this.addAudioText = addAudioText;
    this.longModeText = longModeText;
    this.shortModeText = shortModeText;
    this.playDurationText = playDurationText;
    this.playTimeText = playTimeText;
    this.emptyText = emptyText;
    this.shortRepeatText = shortRepeatText;
  }

  /**
   * Returns the ConstraintLayout that bind received, the top of the tree whose descendants fill
   * the fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioMixingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container and
    // the tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioMixingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without adding the view. The view is added by hand below because attaching through inflate
    // would return parent instead of the inflated root, and bind must get the root. Calling with
    // attachToParent true and a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_audio_mixing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on an already inflated tree. An absent id ends in a NullPointerException that names it,
   * while a view present under the right id but of another class fails with ClassCastException at
   * its assignment.
   */
  @NonNull
  public static ActivityAudioMixingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The labeled block acts as a jump target: each break lands on the code after it, and success
    // leaves only through the return, so reaching the throw means a lookup failed.
    missingId: {
      // id is set before each search so that after a break it still holds the id just tried;
      // lookups stop at the first gap, so later ids are never checked.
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

      id = R.id.btn_switch;
      CheckBox switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.ctl;
      ConstraintLayout control = ViewBindings.findChildViewById(rootView, id);
      if (control == null) {
        break missingId;
      }

      id = R.id.ctl_operate;
      ConstraintLayout ctlOperate = ViewBindings.findChildViewById(rootView, id);
      if (ctlOperate == null) {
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

      id = R.id.iv_audition;
      ImageView auditionImage = ViewBindings.findChildViewById(rootView, id);
      if (auditionImage == null) {
        break missingId;
      }

      id = R.id.iv_mode_long;
      ImageView longModeImage = ViewBindings.findChildViewById(rootView, id);
      if (longModeImage == null) {
        break missingId;
      }

      id = R.id.iv_mode_short;
      ImageView shortModeImage = ViewBindings.findChildViewById(rootView, id);
      if (shortModeImage == null) {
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
      // Fetched as a plain View and then wrapped, so typed access to its children goes through
      // LayoutEditTitleBarBinding.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Runs before the tv_ lookups that follow, so anything this call throws stops bind ahead of
      // those checks.
      LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleBar);

      id = R.id.tv_add_audio;
      TextView addAudioText = ViewBindings.findChildViewById(rootView, id);
      if (addAudioText == null) {
        break missingId;
      }

      id = R.id.tv_mode_long;
      TextView longModeText = ViewBindings.findChildViewById(rootView, id);
      if (longModeText == null) {
        break missingId;
      }

      id = R.id.tv_mode_short;
      TextView shortModeText = ViewBindings.findChildViewById(rootView, id);
      if (shortModeText == null) {
        break missingId;
      }

      id = R.id.tv_mode_type;
      TextView modeTypeText = ViewBindings.findChildViewById(rootView, id);
      if (modeTypeText == null) {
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

      id = R.id.tv_short_audio_play_repeat;
      TextView shortRepeatText = ViewBindings.findChildViewById(rootView, id);
      if (shortRepeatText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only here, after all lookups, so a missing view is
      // reported before a wrong root type.
      return new ActivityAudioMixingBinding((ConstraintLayout) rootView, auditionButton, cutButton,
          switchButton, control, ctlOperate, addAudioLayout, noFileImage, auditionImage,
          longModeImage, shortModeImage, auditionLayout, playLayout, emptyLayout, recyclerView,
          seekBar, binding_titleBar, addAudioText, longModeText, shortModeText, modeTypeText,
          playDurationText, playTimeText, emptyText, shortRepeatText, tipsText);
    }
    // getResourceName turns the numeric id into its package:id/entry form; for a missing btn_cut
    // the message ends with :id/btn_cut.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
