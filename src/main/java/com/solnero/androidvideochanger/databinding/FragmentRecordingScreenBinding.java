/*
 * Holds the view references and the bound fragment for the recording-screen layout;
 * FragmentRecordingScreenBindingImpl builds it from mapBindings and wires the click listeners.
 * Public final fields give callers direct access to the action button, icons, the Lottie
 * animation, tool labels, option rows and text views. mFragment is the single bindable variable
 * and is changed through setFragment, so the dirty flag and the rebind stay in step.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidvideochanger.home.rs.RecordingScreenFragment;

public abstract class FragmentRecordingScreenBinding extends ViewDataBinding {
  /**
   * Receives the clicks through its onClickView and onClickParamSetting methods. When it is null,
   * the subclass binds null listeners to every clickable view.
   */
  @Bindable
  protected RecordingScreenFragment mFragment;

  /**
   * Bound to the fragment's onClickView through ClickBindings.bindOnNotQuickClick, as are
   * ivOpenOne, ivOpenTwo, lottieRecording, ivAction and the three tool labels.
   */
  @NonNull
  public final Button btnAction;

  @NonNull
  public final ImageView ivOpenOne;

  @NonNull
  public final ImageView ivOpenTwo;

  @NonNull
  public final LottieAnimationView lottieRecording;

  @NonNull
  public final ImageView ivAction;

  @NonNull
  public final ImageView ivVideoDefinition;

  @NonNull
  public final ImageView ivVideoRecord;

  @NonNull
  public final ImageView ivVideoWater;

  /**
   * The six layout rows (effect, noise, orientation, record, voice and water) are bound to the
   * fragment's onClickParamSetting instead.
   */
  @NonNull
  public final ConstraintLayout layoutEffect;

  @NonNull
  public final ConstraintLayout layoutNoise;

  @NonNull
  public final ConstraintLayout layoutOrientation;

  @NonNull
  public final ConstraintLayout layoutRecord;

  @NonNull
  public final ConstraintLayout layoutVoice;

  @NonNull
  public final ConstraintLayout layoutWater;

  /**
   * Of the text views, only tvToolOne, tvToolTwo and tvToolThree get listeners. The rest carry no
   * binding expression and reach the constructor through the subclass's id map.
   */
  @NonNull
  public final TextView tvAuth;

  @NonNull
  public final TextView tvToolTwo;

  @NonNull
  public final TextView tvToolOne;

  @NonNull
  public final TextView tvSdSize;

  @NonNull
  public final TextView tvToolThree;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvVideoDefinition;

  @NonNull
  public final TextView tvVideoNoise;

  @NonNull
  public final TextView tvVideoOrientation;

  @NonNull
  public final TextView tvVideoRecord;

  @NonNull
  public final TextView tvVideoVoice;

  @NonNull
  public final TextView tvVideoWater;

  @NonNull
  public final LinearLayout tvXiaomi;

  /**
   * v1 to v5 are typed as plain View and come from id-map slots 25, 32, 39, 29 and 36 in that
   * order.
   */
  @NonNull
  public final View v1;

  @NonNull
  public final View v2;

  @NonNull
  public final View v3;

  @NonNull
  public final View v4;

  @NonNull
  public final View v5;

  /**
   * The parameter order fixes the order of the subclass's casts. A mismatch gives a
   * ClassCastException when the types differ, or a field pointing at the wrong view when they
   * match.
   */
  protected FragmentRecordingScreenBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout appToolbar, RelativeLayout areaRecord,
      Button btnAction, LinearLayout clBottomTool, ImageView ivOpenOne, ImageView ivOpenTwo,
      LottieAnimationView lottieRecording, ImageView ivAction, ImageView ivVideoDefinition,
      ImageView ivVideoRecord, ImageView ivVideoWater, ConstraintLayout layoutEffect,
      ConstraintLayout layoutNoise, ConstraintLayout layoutOrientation,
      ConstraintLayout layoutRecord, ConstraintLayout layoutVoice, ConstraintLayout layoutWater,
      TextView tvArea, TextView tvAuth, TextView tvEffect, TextView tvNoise,
      TextView tvOrientation, TextView tvToolTwo, TextView tvRecord, TextView tvToolOne,
      TextView tvSdSize, TextView tvToolThree, TextView tvTimer, TextView tvVideoDefinition,
      TextView tvVideoNoise, TextView tvVideoOrientation, TextView tvVideoRecord,
      TextView tvVideoVoice, TextView tvVideoWater, TextView tvVoice, TextView tvWater,
      LinearLayout tvXiaomi, View v1, View v2, View v3, View v4, View v5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.ivOpenOne = ivOpenOne;
    this.ivOpenTwo = ivOpenTwo;
    this.lottieRecording = lottieRecording;
    this.ivAction = ivAction;
    this.ivVideoDefinition = ivVideoDefinition;
    this.ivVideoRecord = ivVideoRecord;
    this.ivVideoWater = ivVideoWater;
    this.layoutEffect = layoutEffect;
    this.layoutNoise = layoutNoise;
    this.layoutOrientation = layoutOrientation;
    this.layoutRecord = layoutRecord;
    this.layoutVoice = layoutVoice;
    this.layoutWater = layoutWater;
    this.tvAuth = tvAuth;
    this.tvToolTwo = tvToolTwo;
    this.tvToolOne = tvToolOne;
    this.tvSdSize = tvSdSize;
    this.tvToolThree = tvToolThree;
    this.tvTimer = tvTimer;
    this.tvVideoDefinition = tvVideoDefinition;
    this.tvVideoNoise = tvVideoNoise;
    this.tvVideoOrientation = tvVideoOrientation;
    this.tvVideoRecord = tvVideoRecord;
    this.tvVideoVoice = tvVideoVoice;
    this.tvVideoWater = tvVideoWater;
    this.tvXiaomi = tvXiaomi;
    this.v1 = v1;
    this.v2 = v2;
    this.v3 = v3;
    this.v4 = v4;
    this.v5 = v5;
  }

  /**
   * Implementations store the fragment, set the dirty bit, notify observers and request a rebind.
   */
  public abstract void setFragment(@Nullable RecordingScreenFragment fragment);
}
