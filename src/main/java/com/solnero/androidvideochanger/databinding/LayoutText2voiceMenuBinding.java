/*
 * Binds a menu layout whose root is a HorizontalScrollView holding seven actions (clear, copy,
 * interval, paste, polyphonic, read number, sound effects), each made of a LinearLayout button, an
 * ImageView icon and a TextView label. The static bind method looks up every required child by id
 * in a fixed order and stops at the first one missing, reporting it by resource name through a
 * NullPointerException. When all are found, it passes them to the private constructor, which keeps
 * the root and twenty-two of the views as public fields.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

public final class LayoutText2voiceMenuBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  /**
   * Container layouts for the seven actions, filled in bind from the ids that begin with btn_.
   */
  @NonNull
  public final LinearLayout clearButton;

  @NonNull
  public final LinearLayout copyButton;

  @NonNull
  public final LinearLayout intervalButton;

  @NonNull
  public final LinearLayout pasteButton;

  @NonNull
  public final LinearLayout polyphonicButton;

  @NonNull
  public final LinearLayout readNumberButton;

  @NonNull
  public final LinearLayout soundEffectsButton;

  /**
   * Icons for the same seven actions, filled from the ids that begin with iv_.
   */
  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final ImageView intervalIcon;

  @NonNull
  public final ImageView pasteIcon;

  @NonNull
  public final ImageView polyphonicIcon;

  @NonNull
  public final ImageView readNumberIcon;

  @NonNull
  public final ImageView soundEffectsIcon;

  /**
   * Despite its label-like name this is an ImageView, found under R.id.label_btn_copy; the copy
   * action also has its own copyIcon and copyLabel.
   */
  @NonNull
  public final ImageView labelBtnCopy;

  /**
   * Text labels for the seven actions, filled from the ids that begin with tv_.
   */
  @NonNull
  public final TextView clearLabel;

  @NonNull
  public final TextView copyLabel;

  @NonNull
  public final TextView intervalLabel;

  @NonNull
  public final TextView pasteLabel;

  @NonNull
  public final TextView polyphonicLabel;

  @NonNull
  public final TextView readNumberLabel;

  @NonNull
  public final TextView soundEffectsLabel;

  /**
   * Stores the root and every passed view except three: text2VoiceMenu, which is the root itself,
   * and layoutEditSet and spaceBtnCopy, which bind requires but this class does not keep.
   */
  private LayoutText2voiceMenuBinding(@NonNull HorizontalScrollView rootView,
      @NonNull LinearLayout clearButton, @NonNull LinearLayout copyButton,
      @NonNull LinearLayout intervalButton, @NonNull LinearLayout pasteButton,
      @NonNull LinearLayout polyphonicButton, @NonNull LinearLayout readNumberButton,
      @NonNull LinearLayout soundEffectsButton, @NonNull HorizontalScrollView text2VoiceMenu,
      @NonNull ImageView clearIcon, @NonNull ImageView copyIcon, @NonNull ImageView intervalIcon,
      @NonNull ImageView pasteIcon, @NonNull ImageView polyphonicIcon,
      @NonNull ImageView readNumberIcon, @NonNull ImageView soundEffectsIcon,
      @NonNull ImageView labelBtnCopy, @NonNull ConstraintLayout layoutEditSet,
      @NonNull Space spaceBtnCopy, @NonNull TextView clearLabel, @NonNull TextView copyLabel,
      @NonNull TextView intervalLabel, @NonNull TextView pasteLabel,
      @NonNull TextView polyphonicLabel, @NonNull TextView readNumberLabel,
      @NonNull TextView soundEffectsLabel) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.copyButton = copyButton;
    this.intervalButton = intervalButton;
    this.pasteButton = pasteButton;
    this.polyphonicButton = polyphonicButton;
    this.readNumberButton = readNumberButton;
    this.soundEffectsButton = soundEffectsButton;
    this.clearIcon = clearIcon;
    this.copyIcon = copyIcon;
    this.intervalIcon = intervalIcon;
    this.pasteIcon = pasteIcon;
    this.polyphonicIcon = polyphonicIcon;
    this.readNumberIcon = readNumberIcon;
    this.soundEffectsIcon = soundEffectsIcon;
    this.labelBtnCopy = labelBtnCopy;
    this.clearLabel = clearLabel;
    this.copyLabel = copyLabel;
    this.intervalLabel = intervalLabel;
    this.pasteLabel = pasteLabel;
    this.polyphonicLabel = polyphonicLabel;
    this.readNumberLabel = readNumberLabel;
    this.soundEffectsLabel = soundEffectsLabel;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  /**
   * Fails fast: the first of the twenty-four id lookups that returns null ends the search, so
   * later views are never looked up and no partial binding is returned.
   */
  @NonNull
  public static LayoutText2voiceMenuBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is set before each lookup, so when a check breaks out of this labeled block
    // it still names the missing view and the code after the block can report it.
    missingId: {
      id = R.id.btn_clear;
      LinearLayout clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      LinearLayout copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.btn_interval;
      LinearLayout intervalButton = ViewBindings.findChildViewById(rootView, id);
      if (intervalButton == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      LinearLayout pasteButton = ViewBindings.findChildViewById(rootView, id);
      if (pasteButton == null) {
        break missingId;
      }

      id = R.id.btn_polyphonic;
      LinearLayout polyphonicButton = ViewBindings.findChildViewById(rootView, id);
      if (polyphonicButton == null) {
        break missingId;
      }

      id = R.id.btn_read_number;
      LinearLayout readNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (readNumberButton == null) {
        break missingId;
      }

      // The soundEffectsButton field is filled from R.id.btn_sound_errects, and the matching icon
      // and label below use the same errects spelling, so renaming either side in the layout or
      // here breaks the lookup.
      id = R.id.btn_sound_errects;
      LinearLayout soundEffectsButton = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectsButton == null) {
        break missingId;
      }

      // The menu view is the root itself, so it is cast instead of searched for; a root that is
      // not a HorizontalScrollView throws ClassCastException here, before the icon lookups run.
      HorizontalScrollView text2VoiceMenu = (HorizontalScrollView) rootView;

      id = R.id.iv_clear;
      ImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView copyIcon = ViewBindings.findChildViewById(rootView, id);
      if (copyIcon == null) {
        break missingId;
      }

      id = R.id.iv_interval;
      ImageView intervalIcon = ViewBindings.findChildViewById(rootView, id);
      if (intervalIcon == null) {
        break missingId;
      }

      id = R.id.iv_paste;
      ImageView pasteIcon = ViewBindings.findChildViewById(rootView, id);
      if (pasteIcon == null) {
        break missingId;
      }

      id = R.id.iv_polyphonic;
      ImageView polyphonicIcon = ViewBindings.findChildViewById(rootView, id);
      if (polyphonicIcon == null) {
        break missingId;
      }

      id = R.id.iv_read_number;
      ImageView readNumberIcon = ViewBindings.findChildViewById(rootView, id);
      if (readNumberIcon == null) {
        break missingId;
      }

      id = R.id.iv_sound_errects;
      ImageView soundEffectsIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectsIcon == null) {
        break missingId;
      }

      id = R.id.label_btn_copy;
      ImageView labelBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (labelBtnCopy == null) {
        break missingId;
      }

      // These two views are not stored on the binding, yet their absence still makes bind throw,
      // so the layout must keep both ids.
      id = R.id.layout_edit_set;
      ConstraintLayout layoutEditSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditSet == null) {
        break missingId;
      }

      id = R.id.space_btn_copy;
      Space spaceBtnCopy = ViewBindings.findChildViewById(rootView, id);
      if (spaceBtnCopy == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView clearLabel = ViewBindings.findChildViewById(rootView, id);
      if (clearLabel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView copyLabel = ViewBindings.findChildViewById(rootView, id);
      if (copyLabel == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView intervalLabel = ViewBindings.findChildViewById(rootView, id);
      if (intervalLabel == null) {
        break missingId;
      }

      id = R.id.tv_paste;
      TextView pasteLabel = ViewBindings.findChildViewById(rootView, id);
      if (pasteLabel == null) {
        break missingId;
      }

      id = R.id.tv_polyphonic;
      TextView polyphonicLabel = ViewBindings.findChildViewById(rootView, id);
      if (polyphonicLabel == null) {
        break missingId;
      }

      id = R.id.tv_read_number;
      TextView readNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (readNumberLabel == null) {
        break missingId;
      }

      id = R.id.tv_sound_errects;
      TextView soundEffectsLabel = ViewBindings.findChildViewById(rootView, id);
      if (soundEffectsLabel == null) {
        break missingId;
      }

      // Reaching this return means all twenty-four lookups succeeded; the root is cast a second
      // time for the rootView field and is also passed as text2VoiceMenu.
      return new LayoutText2voiceMenuBinding((HorizontalScrollView) rootView, clearButton, copyButton,
          intervalButton, pasteButton, polyphonicButton, readNumberButton, soundEffectsButton,
          text2VoiceMenu, clearIcon, copyIcon, intervalIcon, pasteIcon, polyphonicIcon,
          readNumberIcon, soundEffectsIcon, labelBtnCopy, layoutEditSet, spaceBtnCopy, clearLabel,
          copyLabel, intervalLabel, pasteLabel, polyphonicLabel, readNumberLabel, soundEffectsLabel);
    }
    // For example, with everything present except the paste icon, id still holds R.id.iv_paste
    // here, and the message ends with that id's full resource name from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
