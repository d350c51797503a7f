/*
 * Finds and holds the views of the dialog_voice_set2 layout. inflate builds the layout detached,
 * adds it to the parent only on request, then passes it to bind, which looks up forty required
 * child views by id in a fixed order. When every lookup succeeds, bind hands them all to the
 * private constructor, which keeps the root and twenty-eight views as public fields and drops the
 * barrier, four guidelines and seven label texts once they have been checked. When any lookup
 * fails, bind throws a NullPointerException naming the first missing id.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class DialogVoiceSet2Binding implements ViewBinding {
  /**
   * Final here and exposed only through getRoot; it is the same view that bind received and cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public view fields are final and set only by the private constructor from bind's lookups;
   * most share their id's name, but a few do not, as noted below.
   */
  @NonNull
  public final View dividerAfterTime;

  @NonNull
  public final View dividerBackground;

  @NonNull
  public final View dividerMainVolume;

  @NonNull
  public final View dividerPlayIntonation;

  @NonNull
  public final View dividerPlaySpeed;

  /**
   * Filled from the img_background_increase_time lookup; the field name drops the id's trailing
   * time.
   */
  @NonNull
  public final ImageView imgBackgroundIncrease;

  /**
   * Filled from img_background_reduce_time, again without the time suffix.
   */
  @NonNull
  public final ImageView imgBackgroundReduce;

  @NonNull
  public final ImageView imgTextPlayDelayIncrease;

  @NonNull
  public final ImageView imgTextPlayDelayReduce;

  @NonNull
  public final ImageView ivBackgroundVolumeValue;

  @NonNull
  public final ImageView ivPlayIntonationValue;

  @NonNull
  public final ImageView ivPlaySpeedValue;

  /**
   * Filled from iv_player_Volume_value, whose capital V differs from the other iv_ ids.
   */
  @NonNull
  public final ImageView ivPlayerVolumeValue;

  /**
   * The four seek bar fields come from ids starting with sb_, while seek_bar_end is a guideline
   * that is looked up but not kept.
   */
  @NonNull
  public final AppCompatSeekBar seekBarBackground;

  @NonNull
  public final AppCompatSeekBar seekBarPlayIntonation;

  @NonNull
  public final AppCompatSeekBar seekBarPlaySpeed;

  @NonNull
  public final AppCompatSeekBar seekBarPlayerVolume;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvBackgroundDelayValue;

  @NonNull
  public final TextView tvBackgroundDurationDec;

  @NonNull
  public final TextView tvBackgroundDurationValue;

  @NonNull
  public final TextView tvBackgroundVolumeValue;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogOk;

  @NonNull
  public final TextView tvNotificationDelayDec;

  @NonNull
  public final TextView tvPlayIntonationValue;

  @NonNull
  public final TextView tvPlaySpeedValue;

  /**
   * Filled from tv_player_Volume_value, spelled with the same capital V as its image counterpart.
   */
  @NonNull
  public final TextView tvPlayerVolumeValue;

  /**
   * Receives all forty views bind found, in bind's lookup order, but stores only the root and
   * twenty-eight of them; adding a view to this binding needs both a parameter here and a matching
   * argument at the call in bind.
   */
  private DialogVoiceSet2Binding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierTv,
      @NonNull View dividerAfterTime, @NonNull View dividerBackground,
      @NonNull View dividerMainVolume, @NonNull View dividerPlayIntonation,
      @NonNull View dividerPlaySpeed, @NonNull Guideline guildBottom, @NonNull Guideline guildEnd,
      @NonNull Guideline guildStart, @NonNull ImageView imgBackgroundIncreaseTime,
      @NonNull ImageView imgBackgroundReduceTime, @NonNull ImageView imgTextPlayDelayIncrease,
      @NonNull ImageView imgTextPlayDelayReduce, @NonNull ImageView ivBackgroundVolumeValue,
      @NonNull ImageView ivPlayIntonationValue, @NonNull ImageView ivPlaySpeedValue,
      @NonNull ImageView ivPlayerVolumeValue, @NonNull AppCompatSeekBar sbBackground,
      @NonNull AppCompatSeekBar sbPlayIntonation, @NonNull AppCompatSeekBar sbPlaySpeed,
      @NonNull AppCompatSeekBar sbPlayerVolume, @NonNull Guideline seekBarEnd,
      @NonNull View titleDivider, @NonNull TextView tvBackgroundDelayTitle,
      @NonNull TextView tvBackgroundDelayValue, @NonNull TextView tvBackgroundDurationDec,
      @NonNull TextView tvBackgroundDurationTitle, @NonNull TextView tvBackgroundDurationValue,
      @NonNull TextView tvBackgroundTitle, @NonNull TextView tvBackgroundVolumeValue,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogOk,
      @NonNull TextView tvNotificationDelayDec, @NonNull TextView tvPlayIntonation,
      @NonNull TextView tvPlayIntonationValue, @NonNull TextView tvPlaySpeed,
      @NonNull TextView tvPlaySpeedValue, @NonNull TextView tvPlayerVolumeTitle,
      @NonNull TextView tvPlayerVolumeValue, @NonNull TextView tvTitleBarTitle) {
    this.rootView = rootView;
    this.dividerAfterTime = dividerAfterTime;
    this.dividerBackground = dividerBackground;
    this.dividerMainVolume = dividerMainVolume;
    this.dividerPlayIntonation = dividerPlayIntonation;
    this.dividerPlaySpeed = dividerPlaySpeed;
    // The parameter names keep the time suffix of the ids while the fields drop it, so this
    // assignment is where the two names meet.
    this.imgBackgroundIncrease = imgBackgroundIncreaseTime;
    this.imgBackgroundReduce = imgBackgroundReduceTime;
    this.imgTextPlayDelayIncrease = imgTextPlayDelayIncrease;
    this.imgTextPlayDelayReduce = imgTextPlayDelayReduce;
    this.ivBackgroundVolumeValue = ivBackgroundVolumeValue;
    this.ivPlayIntonationValue = ivPlayIntonationValue;
    this.ivPlaySpeedValue = ivPlaySpeedValue;
    this.ivPlayerVolumeValue = ivPlayerVolumeValue;
    // The sb-prefixed parameters land in seekBar-prefixed fields.
    this.seekBarBackground = sbBackground;
    this.seekBarPlayIntonation = sbPlayIntonation;
    this.seekBarPlaySpeed = sbPlaySpeed;
    this.seekBarPlayerVolume = sbPlayerVolume;
    this.titleDivider = titleDivider;
    this.tvBackgroundDelayValue = tvBackgroundDelayValue;
    this.tvBackgroundDurationDec = tvBackgroundDurationDec;
    this.tvBackgroundDurationValue = tvBackgroundDurationValue;
    this.tvBackgroundVolumeValue = tvBackgroundVolumeValue;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogOk = tvDialogOk;
    this.tvNotificationDelayDec = tvNotificationDelayDec;
    this.tvPlayIntonationValue = tvPlayIntonationValue;
    this.tvPlaySpeedValue = tvPlaySpeedValue;
    this.tvPlayerVolumeValue = tvPlayerVolumeValue;
  }

  /**
   * Returns the root passed to bind, typed as ConstraintLayout because bind casts it before
   * construction.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root's layout_ attributes have no container to build LayoutParams
   * from, so they are not applied.
   */
  @NonNull
  public static DialogVoiceSet2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVoiceSet2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, passing the parent only so the root gets LayoutParams suited to
    // it; attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.dialog_voice_set2, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the view is added before bind runs, so a failing bind leaves it
    // attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any required id, so removing or renaming a view in
    // the layout fails here rather than at a later field access.
    return bind(root);
  }

  /**
   * Checks the lookups in a fixed order and stops at the first missing view, so only one id is
   * reported even if several are absent.
   */
  @NonNull
  public static DialogVoiceSet2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing child can be reported by name below.
    int id;
    // Successful runs leave this labeled block only through the return at its end; falling out of
    // it happens only by break, and then id holds the lookup that failed.
    missingId: {
      id = R.id.barrier_tv;
      // findChildViewById searches the root's children and their descendants and returns null when
      // none has the id; the declared type must match the view's class, or the assignment throws
      // ClassCastException instead of reaching the missing-id path.
      Barrier barrierTv = ViewBindings.findChildViewById(rootView, R.id.barrier_tv);
      if (barrierTv == null) {
        break missingId;
      }

      id = R.id.divider_after_time;
      // Dividers are taken as plain View, so any view class with this id passes the lookup.
      View dividerAfterTime = ViewBindings.findChildViewById(rootView, R.id.divider_after_time);
      if (dividerAfterTime == null) {
        break missingId;
      }

      id = R.id.divider_background;
      View dividerBackground = ViewBindings.findChildViewById(rootView, R.id.divider_background);
      if (dividerBackground == null) {
        break missingId;
      }

      id = R.id.divider_main_volume;
      View dividerMainVolume = ViewBindings.findChildViewById(rootView, R.id.divider_main_volume);
      if (dividerMainVolume == null) {
        break missingId;
      }

      id = R.id.divider_play_intonation;
      View dividerPlayIntonation = ViewBindings.findChildViewById(rootView, R.id.divider_play_intonation);
      if (dividerPlayIntonation == null) {
        break missingId;
      }

      id = R.id.divider_play_speed;
      View dividerPlaySpeed = ViewBindings.findChildViewById(rootView, R.id.divider_play_speed);
      if (dividerPlaySpeed == null) {
        break missingId;
      }

      id = R.id.guild_bottom;
      // The guidelines are required here even though the constructor discards them; removing
      // guild_bottom, guild_end or guild_start from the layout makes bind throw.
      Guideline guildBottom = ViewBindings.findChildViewById(rootView, R.id.guild_bottom);
      if (guildBottom == null) {
        break missingId;
      }

      id = R.id.guild_end;
      Guideline guildEnd = ViewBindings.findChildViewById(rootView, R.id.guild_end);
      if (guildEnd == null) {
        break missingId;
      }

      id = R.id.guild_start;
      Guideline guildStart = ViewBindings.findChildViewById(rootView, R.id.guild_start);
      if (guildStart == null) {
        break missingId;
      }

      id = R.id.img_background_increase_time;
      // Example: if img_background_increase_time is absent, id was set to it just before the
      // break, so the exception names this id and not the guild_start checked before it.
      ImageView imgBackgroundIncreaseTime = ViewBindings.findChildViewById(rootView, R.id.img_background_increase_time);
      if (imgBackgroundIncreaseTime == null) {
        break missingId;
      }

      id = R.id.img_background_reduce_time;
      ImageView imgBackgroundReduceTime = ViewBindings.findChildViewById(rootView, R.id.img_background_reduce_time);
      if (imgBackgroundReduceTime == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_increase;
      ImageView imgTextPlayDelayIncrease = ViewBindings.findChildViewById(rootView, R.id.img_text_play_delay_increase);
      if (imgTextPlayDelayIncrease == null) {
        break missingId;
      }

      id = R.id.img_text_play_delay_reduce;
      ImageView imgTextPlayDelayReduce = ViewBindings.findChildViewById(rootView, R.id.img_text_play_delay_reduce);
      if (imgTextPlayDelayReduce == null) {
        break missingId;
      }

      id = R.id.iv_background_volume_value;
      // Value icons are typed as ImageView; each of the four is kept as a public field.
      ImageView ivBackgroundVolumeValue = ViewBindings.findChildViewById(rootView, R.id.iv_background_volume_value);
      if (ivBackgroundVolumeValue == null) {
        break missingId;
      }

      id = R.id.iv_play_intonation_value;
      ImageView ivPlayIntonationValue = ViewBindings.findChildViewById(rootView, R.id.iv_play_intonation_value);
      if (ivPlayIntonationValue == null) {
        break missingId;
      }

      id = R.id.iv_play_speed_value;
      ImageView ivPlaySpeedValue = ViewBindings.findChildViewById(rootView, R.id.iv_play_speed_value);
      if (ivPlaySpeedValue == null) {
        break missingId;
      }

      // The R field keeps the capital V used in the layout, since Java field names are
      // case-sensitive.
      id = R.id.iv_player_Volume_value;
      ImageView ivPlayerVolumeValue = ViewBindings.findChildViewById(rootView, R.id.iv_player_Volume_value);
      if (ivPlayerVolumeValue == null) {
        break missingId;
      }

      id = R.id.sb_background;
      // The view under this id must be an AppCompatSeekBar or a subclass for the lookup to
      // succeed.
      AppCompatSeekBar sbBackground = ViewBindings.findChildViewById(rootView, R.id.sb_background);
      if (sbBackground == null) {
        break missingId;
      }

      id = R.id.sb_play_intonation;
      AppCompatSeekBar sbPlayIntonation = ViewBindings.findChildViewById(rootView, R.id.sb_play_intonation);
      if (sbPlayIntonation == null) {
        break missingId;
      }

      id = R.id.sb_play_speed;
      AppCompatSeekBar sbPlaySpeed = ViewBindings.findChildViewById(rootView, R.id.sb_play_speed);
      if (sbPlaySpeed == null) {
        break missingId;
      }

      id = R.id.sb_player_volume;
      AppCompatSeekBar sbPlayerVolume = ViewBindings.findChildViewById(rootView, R.id.sb_player_volume);
      if (sbPlayerVolume == null) {
        break missingId;
      }

      id = R.id.seek_bar_end;
      // A fifth guideline, checked only for presence.
      Guideline seekBarEnd = ViewBindings.findChildViewById(rootView, R.id.seek_bar_end);
      if (seekBarEnd == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, R.id.title_divider);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_background_delay_title;
      // Label texts such as this one are verified but not stored, so code that changes them must
      // look them up again from getRoot.
      TextView tvBackgroundDelayTitle = ViewBindings.findChildViewById(rootView, R.id.tv_background_delay_title);
      if (tvBackgroundDelayTitle == null) {
        break missingId;
      }

      id = R.id.tv_background_delay_value;
      TextView tvBackgroundDelayValue = ViewBindings.findChildViewById(rootView, R.id.tv_background_delay_value);
      if (tvBackgroundDelayValue == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_dec;
      TextView tvBackgroundDurationDec = ViewBindings.findChildViewById(rootView, R.id.tv_background_duration_dec);
      if (tvBackgroundDurationDec == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_title;
      TextView tvBackgroundDurationTitle = ViewBindings.findChildViewById(rootView, R.id.tv_background_duration_title);
      if (tvBackgroundDurationTitle == null) {
        break missingId;
      }

      id = R.id.tv_background_duration_value;
      TextView tvBackgroundDurationValue = ViewBindings.findChildViewById(rootView, R.id.tv_background_duration_value);
      if (tvBackgroundDurationValue == null) {
        break missingId;
      }

      id = R.id.tv_background_title;
      TextView tvBackgroundTitle = ViewBindings.findChildViewById(rootView, R.id.tv_background_title);
      if (tvBackgroundTitle == null) {
        break missingId;
      }

      id = R.id.tv_background_volume_value;
      TextView tvBackgroundVolumeValue = ViewBindings.findChildViewById(rootView, R.id.tv_background_volume_value);
      if (tvBackgroundVolumeValue == null) {
        break missingId;
      }

      id = R.id.tv_dialog_cancel;
      // The cancel and OK texts are kept as the public fields tvDialogCancel and tvDialogOk.
      TextView tvDialogCancel = ViewBindings.findChildViewById(rootView, R.id.tv_dialog_cancel);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_ok;
      TextView tvDialogOk = ViewBindings.findChildViewById(rootView, R.id.tv_dialog_ok);
      if (tvDialogOk == null) {
        break missingId;
      }

      id = R.id.tv_notification_delay_dec;
      TextView tvNotificationDelayDec = ViewBindings.findChildViewById(rootView, R.id.tv_notification_delay_dec);
      if (tvNotificationDelayDec == null) {
        break missingId;
      }

      id = R.id.tv_play_intonation;
      TextView tvPlayIntonation = ViewBindings.findChildViewById(rootView, R.id.tv_play_intonation);
      if (tvPlayIntonation == null) {
        break missingId;
      }

      id = R.id.tv_play_intonation_value;
      TextView tvPlayIntonationValue = ViewBindings.findChildViewById(rootView, R.id.tv_play_intonation_value);
      if (tvPlayIntonationValue == null) {
        break missingId;
      }

      id = R.id.tv_play_speed;
      TextView tvPlaySpeed = ViewBindings.findChildViewById(rootView, R.id.tv_play_speed);
      if (tvPlaySpeed == null) {
        break missingId;
      }

      id = R.id.tv_play_speed_value;
      TextView tvPlaySpeedValue = ViewBindings.findChildViewById(rootView, R.id.tv_play_speed_value);
      if (tvPlaySpeedValue == null) {
        break missingId;
      }

      id = R.id.tv_player_volume_title;
      // Another label checked but not stored, like tv_play_intonation and tv_play_speed above.
      TextView tvPlayerVolumeTitle = ViewBindings.findChildViewById(rootView, R.id.tv_player_volume_title);
      if (tvPlayerVolumeTitle == null) {
        break missingId;
      }

      id = R.id.tv_player_Volume_value;
      TextView tvPlayerVolumeValue = ViewBindings.findChildViewById(rootView, R.id.tv_player_Volume_value);
      if (tvPlayerVolumeValue == null) {
        break missingId;
      }

      id = R.id.tv_title_bar_title;
      // Last lookup; reaching the return below means all forty ids were found.
      TextView tvTitleBarTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title_bar_title);
      if (tvTitleBarTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root class throws
      // ClassCastException here, after every lookup has passed.
      return new DialogVoiceSet2Binding((ConstraintLayout) rootView, barrierTv, dividerAfterTime,
          dividerBackground, dividerMainVolume, dividerPlayIntonation, dividerPlaySpeed,
          guildBottom, guildEnd, guildStart, imgBackgroundIncreaseTime, imgBackgroundReduceTime,
          imgTextPlayDelayIncrease, imgTextPlayDelayReduce, ivBackgroundVolumeValue,
          ivPlayIntonationValue, ivPlaySpeedValue, ivPlayerVolumeValue, sbBackground,
          sbPlayIntonation, sbPlaySpeed, sbPlayerVolume, seekBarEnd, titleDivider,
          tvBackgroundDelayTitle, tvBackgroundDelayValue, tvBackgroundDurationDec,
          tvBackgroundDurationTitle, tvBackgroundDurationValue, tvBackgroundTitle,
          tvBackgroundVolumeValue, tvDialogCancel, tvDialogOk, tvNotificationDelayDec,
          tvPlayIntonation, tvPlayIntonationValue, tvPlaySpeed, tvPlaySpeedValue,
          tvPlayerVolumeTitle, tvPlayerVolumeValue, tvTitleBarTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
