/*
 * Holds typed references to the voice change screen: playback controls, icons, three seek bars,
 * time and status texts, a loading animation, a list, a crop view and the binding of an included
 * title bar, plus two bindable view models. Instances come from inflate, which inflates the layout
 * through the data binding library and returns the concrete binding. The concrete subclass
 * implements the two view model setters. The fields are final and filled once by the constructor.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.view.AudioCropView;
import com.solnero.androidvideochanger.audioconvertabout.view.FramePlayLine;
import com.solnero.androidvideochanger.audioconvertabout.view.playser.AudioPlayButton;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.AudioChangeVoiceModel;
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.WaveViewModel;

public abstract class ActivityAudioChangeVoiceBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final AudioPlayButton playButton;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final FramePlayLine playLine;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final ImageView nextIcon;

  @NonNull
  public final ImageView previousIcon;

  @NonNull
  public final ImageView replayIcon;

  @NonNull
  public final ImageView saveIcon;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final SeekBar pitchSeekBar;

  @NonNull
  public final SeekBar speedSeekBar;

  @NonNull
  public final SeekBar volumeSeekBar;

  /**
   * Binding object of the included title bar layout, not a View; its views are reached through
   * that binding's own fields.
   */
  @NonNull
  public final LayoutEditTitleBarBinding titleBar;

  @NonNull
  public final TextView startTimeText;

  @NonNull
  public final TextView endTimeText;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final View divider;

  @NonNull
  public final AudioCropView cropView;

  /**
   * One of two independent variables; the setters accept null for either.
   */
  @Bindable
  protected AudioChangeVoiceModel viewModel;

  @Bindable
  protected WaveViewModel waveViewModel;

  /**
   * Receives every mapped view but keeps 24 of the 31. The pitch scroll view, the root layout, the
   * pitch and speed value labels, the right text and the pitch and speed name texts are dropped.
   * Three views are stored under other names: middleText as durationText, viewLine as divider and
   * viewWave as cropView.
   */
  protected ActivityAudioChangeVoiceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView titleText, AudioPlayButton playButton, TextView middleText,
      NestedScrollView scrllPitch, FramePlayLine playLine, ImageView backIcon, ImageView playIcon,
      ImageView nextIcon, ImageView previousIcon, ImageView replayIcon, ImageView saveIcon,
      LottieAnimationView loadingAnimation, ConstraintLayout rootLayout, RecyclerView contentList,
      SeekBar pitchSeekBar, SeekBar speedSeekBar, SeekBar volumeSeekBar,
      LayoutEditTitleBarBinding titleBar, TextView labelPitchValue, TextView labelSpeedValue,
      TextView startTimeText, TextView endTimeText, TextView currentTimeText, TextView rightText,
      TextView hintText, TextView tipText, TextView tvPitchName, TextView tvSpeedName,
      TextView statusText, View viewLine, AudioCropView viewWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.playButton = playButton;
    this.durationText = middleText;
    this.playLine = playLine;
    this.backIcon = backIcon;
    this.playIcon = playIcon;
    this.nextIcon = nextIcon;
    this.previousIcon = previousIcon;
    this.replayIcon = replayIcon;
    this.saveIcon = saveIcon;
    this.loadingAnimation = loadingAnimation;
    this.contentList = contentList;
    this.pitchSeekBar = pitchSeekBar;
    this.speedSeekBar = speedSeekBar;
    this.volumeSeekBar = volumeSeekBar;
    this.titleBar = titleBar;
    this.startTimeText = startTimeText;
    this.endTimeText = endTimeText;
    this.currentTimeText = currentTimeText;
    this.hintText = hintText;
    this.tipText = tipText;
    this.statusText = statusText;
    this.divider = viewLine;
    this.cropView = viewWave;
  }

  @Deprecated
  @NonNull
  public static ActivityAudioChangeVoiceBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // itself, for example as an activity's content view. The component is handed to the binding to
    // supply any binding adapters it needs.
    return ViewDataBinding.<ActivityAudioChangeVoiceBinding>inflateInternal(inflater, R.layout.activity_audio_change_voice, null, false, component);
  }

  @NonNull
  public static ActivityAudioChangeVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default component, which is null unless one was set.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implemented by the concrete binding; null is accepted, as the annotation states.
   */
  public abstract void setViewModel(@Nullable AudioChangeVoiceModel viewModel);

  public abstract void setWaveViewModel(@Nullable WaveViewModel waveViewModel);
}
