/*
 * Declares the recorder screen's views and its LbRecorderViewModel variable. The constructor
 * stores the included title bar binding and thirteen views once. mViewModel is read through
 * getViewModel, while writes go through the abstract setViewModel so the implementing class can
 * mark it dirty and rebind.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.solnero.androidvideochanger.record.view.HorizontalPickerView;
import com.solnero.androidvideochanger.record.view.LbTouchView;
import com.solnero.androidvideochanger.record.view.LbVoiceLineWaveView;
import com.solnero.androidvideochanger.record.viewmodel.LbRecorderViewModel;

public abstract class ActivityRecorderBinding extends ViewDataBinding {
  @NonNull
  public final RecorderTitleBarBinding titleLayout;

  @NonNull
  public final HorizontalPickerView horizontalPicker;

  @NonNull
  public final TextView recordMode;

  @NonNull
  public final TextView recordDes;

  @NonNull
  public final TextView btnSetConfig;

  @NonNull
  public final LinearLayout llConfig;

  @NonNull
  public final TextView tvWaitingTip;

  @NonNull
  public final LbVoiceLineWaveView voiceWaveView;

  @NonNull
  public final TextView tvRecordingTip;

  @NonNull
  public final LbTouchView audioRecorderBtn;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvRecordChannel;

  @NonNull
  public final TextView tvRecordBit;

  @NonNull
  public final TextView tvRecordSample;

  @Bindable
  protected LbRecorderViewModel mViewModel;

  /**
   * Parameters follow the slot order the implementing class reads from its bindings array, with
   * titleLayout first.
   */
  protected ActivityRecorderBinding(Object _bindingComponent, View _root, int _localFieldCount, RecorderTitleBarBinding titleLayout, HorizontalPickerView horizontalPicker, TextView recordMode, TextView recordDes, TextView btnSetConfig, LinearLayout llConfig, TextView tvWaitingTip, LbVoiceLineWaveView voiceWaveView, TextView tvRecordingTip, LbTouchView audioRecorderBtn, TextView tvDuration, TextView tvRecordChannel, TextView tvRecordBit, TextView tvRecordSample) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLayout = titleLayout;
    this.horizontalPicker = horizontalPicker;
    this.recordMode = recordMode;
    this.recordDes = recordDes;
    this.btnSetConfig = btnSetConfig;
    this.llConfig = llConfig;
    this.tvWaitingTip = tvWaitingTip;
    this.voiceWaveView = voiceWaveView;
    this.tvRecordingTip = tvRecordingTip;
    this.audioRecorderBtn = audioRecorderBtn;
    this.tvDuration = tvDuration;
    this.tvRecordChannel = tvRecordChannel;
    this.tvRecordBit = tvRecordBit;
    this.tvRecordSample = tvRecordSample;
  }

  /**
   * An implementation must store the value in mViewModel, or getViewModel will not return it.
   */
  public abstract void setViewModel(@Nullable LbRecorderViewModel viewModel);

  @Nullable
  public LbRecorderViewModel getViewModel() {
    // Returns the value last set, or null before any call.
    return mViewModel;
  }

}
