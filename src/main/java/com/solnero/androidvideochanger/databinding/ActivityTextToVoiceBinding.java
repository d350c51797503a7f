/*
 * Collects typed references to the text-to-voice screen's views: an editor, play, save and
 * settings buttons, a seek bar, time and count labels, and two included layouts. inflate builds
 * the view tree and hands its root to bind. bind looks up thirty-four IDs in a fixed alphabetical
 * order and wraps the two included layouts in their own bindings. It casts the root to
 * RelativeLayout and passes everything it found to the private constructor. The first ID that
 * cannot be found ends the search, and bind throws NullPointerException naming that ID, so a
 * layout edit that drops or renames any of these IDs breaks binding at runtime.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.view.SelectionEditText;

public final class ActivityTextToVoiceBinding implements ViewBinding {
  /**
   * The RelativeLayout root returned by getRoot; bind uses the same object for the rootLayout
   * argument.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared as AppCompatTextView, so the view with this ID must be that class or a subclass;
   * otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatTextView animClickToAudition;

  @NonNull
  public final LinearLayout btnBackgroundMusic;

  @NonNull
  public final LinearLayout btnPlay;

  @NonNull
  public final RelativeLayout btnSave;

  @NonNull
  public final LinearLayout btnSwitchAnchor;

  @NonNull
  public final LinearLayout btnTextSet;

  @NonNull
  public final LinearLayout btnVoiceSet;

  @NonNull
  public final ConstraintLayout clAiTag;

  /**
   * Typed only as View, so any view class may carry this ID.
   */
  @NonNull
  public final View coverView;

  @NonNull
  public final RelativeLayout editLayout;

  /**
   * The project's own EditText subclass; a plain EditText with this ID fails the cast in bind.
   */
  @NonNull
  public final SelectionEditText editText;

  @NonNull
  public final FrameLayout flcounttxt;

  /**
   * Binding for the included menu layout, built in bind from the view with ID ile_menu; its
   * children are reached through this object.
   */
  @NonNull
  public final LayoutText2voiceMenuBinding ileMenu;

  @NonNull
  public final ImageView imgPause;

  @NonNull
  public final ImageView imgVip;

  @NonNull
  public final ImageView ivTagClose;

  @NonNull
  public final RelativeLayout keyboardTopLayout;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout llMenu;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Binding for the included edit title bar, created from the view with ID title_layout.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvAlterationTime;

  @NonNull
  public final TextView tvAudition;

  @NonNull
  public final TextView tvBgm;

  @NonNull
  public final TextView tvFinishAudition;

  @NonNull
  public final TextView tvFixationTime;

  @NonNull
  public final TextView tvSwitchAnchor;

  @NonNull
  public final TextView tvTextMaterial;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final TextView tvTextNumRatio;

  /**
   * Receives every view bind resolved, in the same order the lookups run, with the two included
   * layouts already wrapped. rootView and rootLayout arrive as the same object.
   */
  private ActivityTextToVoiceBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView animClickToAudition,
      @NonNull LinearLayout btnBackgroundMusic, @NonNull LinearLayout btnLayout,
      @NonNull LinearLayout btnPlay, @NonNull RelativeLayout btnSave,
      @NonNull LinearLayout btnSwitchAnchor, @NonNull LinearLayout btnTextSet,
      @NonNull LinearLayout btnVoiceSet, @NonNull ConstraintLayout clAiTag, @NonNull View coverView,
      @NonNull RelativeLayout editLayout, @NonNull SelectionEditText editText,
      @NonNull FrameLayout flcounttxt, @NonNull LayoutText2voiceMenuBinding ileMenu,
      @NonNull ImageView imgPause, @NonNull ImageView imgVip, @NonNull ImageView ivTagClose,
      @NonNull RelativeLayout keyboardTopLayout, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutSet, @NonNull LinearLayout llMenu,
      @NonNull RelativeLayout rootLayout, @NonNull SeekBar seekBar, @NonNull LinearLayout seekLayout,
      @NonNull LayoutEditTitleBarBinding titleLayout, @NonNull View topLine,
      @NonNull TextView tvAiTag, @NonNull TextView tvAlterationTime, @NonNull TextView tvAudition,
      @NonNull TextView tvBgm, @NonNull TextView tvFinishAudition, @NonNull TextView tvFixationTime,
      @NonNull TextView tvSwitchAnchor, @NonNull TextView tvTextMaterial,
      @NonNull TextView tvTextNum, @NonNull TextView tvTextNumRatio) {
    // Only the parameters that have matching fields are kept; the holder keeps these references
    // for as long as it lives.
    this.rootView = rootView;
    this.animClickToAudition = animClickToAudition;
    this.btnBackgroundMusic = btnBackgroundMusic;
    this.btnPlay = btnPlay;
    this.btnSave = btnSave;
    this.btnSwitchAnchor = btnSwitchAnchor;
    this.btnTextSet = btnTextSet;
    this.btnVoiceSet = btnVoiceSet;
    this.clAiTag = clAiTag;
    this.coverView = coverView;
    this.editLayout = editLayout;
    this.editText = editText;
    this.flcounttxt = flcounttxt;
    this.ileMenu = ileMenu;
    this.imgPause = imgPause;
    this.imgVip = imgVip;
    this.ivTagClose = ivTagClose;
    this.keyboardTopLayout = keyboardTopLayout;
    this.layoutBottom = layoutBottom;
    this.llMenu = llMenu;
    this.seekBar = seekBar;
    this.titleLayout = titleLayout;
    this.topLine = topLine;
    this.tvAlterationTime = tvAlterationTime;
    this.tvAudition = tvAudition;
    this.tvBgm = tvBgm;
    this.tvFinishAudition = tvFinishAudition;
    this.tvFixationTime = tvFixationTime;
    this.tvSwitchAnchor = tvSwitchAnchor;
    this.tvTextMaterial = tvTextMaterial;
    this.tvTextNum = tvTextNum;
    this.tvTextNumRatio = tvTextNumRatio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a parentless root, to be attached later by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextToVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the call return the layout's own root instead of
    // the parent, so bind can cast it to RelativeLayout. When attachToParent is true the parent
    // must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_text_to_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextToVoiceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups follow the order of the ID names, from anim_click_to_audition to tv_text_num_ratio.
    // Example: if both btn_play and seek_bar are missing, btn_play is checked first, so the
    // message names btn_play.
    missingId: {
      id = R.id.anim_click_to_audition;
      AppCompatTextView animClickToAudition = ViewBindings.findChildViewById(rootView, id);
      if (animClickToAudition == null) {
        break missingId;
      }

      id = R.id.btn_background_music;
      LinearLayout btnBackgroundMusic = ViewBindings.findChildViewById(rootView, id);
      if (btnBackgroundMusic == null) {
        break missingId;
      }

      // Required like every other lookup here: a layout without btn_layout makes bind throw at
      // this point.
      id = R.id.btn_layout;
      LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.btn_play;
      LinearLayout btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RelativeLayout btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_switch_anchor;
      LinearLayout btnSwitchAnchor = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAnchor == null) {
        break missingId;
      }

      id = R.id.btn_text_set;
      LinearLayout btnTextSet = ViewBindings.findChildViewById(rootView, id);
      if (btnTextSet == null) {
        break missingId;
      }

      id = R.id.btn_voice_set;
      LinearLayout btnVoiceSet = ViewBindings.findChildViewById(rootView, id);
      if (btnVoiceSet == null) {
        break missingId;
      }

      id = R.id.cl_ai_tag;
      ConstraintLayout clAiTag = ViewBindings.findChildViewById(rootView, id);
      if (clAiTag == null) {
        break missingId;
      }

      id = R.id.cover_view;
      View coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.edit_layout;
      RelativeLayout editLayout = ViewBindings.findChildViewById(rootView, id);
      if (editLayout == null) {
        break missingId;
      }

      id = R.id.edit_text;
      // The generic lookup casts to SelectionEditText at this assignment, so a wrong widget class
      // throws ClassCastException here rather than reaching the null check.
      SelectionEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.flcounttxt;
      FrameLayout flcounttxt = ViewBindings.findChildViewById(rootView, id);
      if (flcounttxt == null) {
        break missingId;
      }

      // The included menu is first found as a raw view, then handed to
      // LayoutText2voiceMenuBinding, which resolves the menu's own children.
      id = R.id.ile_menu;
      View ileMenu = ViewBindings.findChildViewById(rootView, id);
      if (ileMenu == null) {
        break missingId;
      }
      // This nested bind runs before img_pause and the later IDs are checked.
      LayoutText2voiceMenuBinding binding_ileMenu = LayoutText2voiceMenuBinding.bind(ileMenu);

      id = R.id.img_pause;
      ImageView imgPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPause == null) {
        break missingId;
      }

      id = R.id.img_vip;
      ImageView imgVip = ViewBindings.findChildViewById(rootView, id);
      if (imgVip == null) {
        break missingId;
      }

      id = R.id.iv_tag_close;
      ImageView ivTagClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTagClose == null) {
        break missingId;
      }

      id = R.id.keyboard_top_layout;
      RelativeLayout keyboardTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTopLayout == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      RelativeLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // layout_set must be present for bind to succeed.
      id = R.id.layout_set;
      LinearLayout layoutSet = ViewBindings.findChildViewById(rootView, id);
      if (layoutSet == null) {
        break missingId;
      }

      id = R.id.ll_menu;
      LinearLayout llMenu = ViewBindings.findChildViewById(rootView, id);
      if (llMenu == null) {
        break missingId;
      }

      // The root is cast partway through the lookups. A root that is not a RelativeLayout throws
      // ClassCastException here, before seek_bar and the later IDs are checked, instead of
      // producing the missing-view message.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // seek_layout is checked even though only seekBar becomes a field.
      id = R.id.seek_layout;
      LinearLayout seekLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekLayout == null) {
        break missingId;
      }

      // The included edit title bar is looked up and then wrapped in its own binding.
      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // If that nested bind throws, the exception leaves this method as is, because it is raised
      // outside the missing-ID path.
      LayoutEditTitleBarBinding binding_titleLayout = LayoutEditTitleBarBinding.bind(titleLayout);

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // tv_ai_tag is required as well; its absence ends the search with this ID.
      id = R.id.tv_ai_tag;
      TextView tvAiTag = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTag == null) {
        break missingId;
      }

      id = R.id.tv_alteration_time;
      TextView tvAlterationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlterationTime == null) {
        break missingId;
      }

      id = R.id.tv_audition;
      TextView tvAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvAudition == null) {
        break missingId;
      }

      id = R.id.tv_bgm;
      TextView tvBgm = ViewBindings.findChildViewById(rootView, id);
      if (tvBgm == null) {
        break missingId;
      }

      id = R.id.tv_finish_audition;
      TextView tvFinishAudition = ViewBindings.findChildViewById(rootView, id);
      if (tvFinishAudition == null) {
        break missingId;
      }

      id = R.id.tv_fixation_time;
      TextView tvFixationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFixationTime == null) {
        break missingId;
      }

      id = R.id.tv_switch_anchor;
      TextView tvSwitchAnchor = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchAnchor == null) {
        break missingId;
      }

      id = R.id.tv_text_material;
      TextView tvTextMaterial = ViewBindings.findChildViewById(rootView, id);
      if (tvTextMaterial == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNum == null) {
        break missingId;
      }

      id = R.id.tv_text_num_ratio;
      TextView tvTextNumRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNumRatio == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly, and rootLayout is passed
      // twice, as the root and as the rootLayout argument.
      return new ActivityTextToVoiceBinding(rootLayout, animClickToAudition, btnBackgroundMusic,
          btnLayout, btnPlay, btnSave, btnSwitchAnchor, btnTextSet, btnVoiceSet, clAiTag, coverView,
          editLayout, editText, flcounttxt, binding_ileMenu, imgPause, imgVip, ivTagClose,
          keyboardTopLayout, layoutBottom, layoutSet, llMenu, rootLayout, seekBar, seekLayout,
          binding_titleLayout, topLine, tvAiTag, tvAlterationTime, tvAudition, tvBgm,
          tvFinishAudition, tvFixationTime, tvSwitchAnchor, tvTextMaterial, tvTextNum,
          tvTextNumRatio);
    }
    // getResourceName turns the int ID into a name of the form package:id/seek_bar, so the message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
