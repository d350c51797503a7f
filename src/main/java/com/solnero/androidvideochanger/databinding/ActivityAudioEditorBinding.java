/*
 * Declares the audio editor screen's typed view references and the inflate entry points that
 * create them. A concrete subclass maps each view from the inflated layout and passes it, in
 * parameter order, to the protected constructor, which stores it in a public final field so screen
 * code can reach views without id lookups. The subclass also implements
 * setPlayerSetDialogViewModel and uses mPlayerSetViewModel, the single bindable variable declared
 * here, when it refreshes the speed labels.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.audioconvertabout.dialog.PlayerSetDialogViewModel;
import com.solnero.androidvideochanger.audioconvertabout.view.playser.AudioPlayButton;
import com.solnero.androidvideochanger.audioconvertabout.view.scopeview.ScopeView;
import com.solnero.androidvideochanger.audioconvertabout.view.text.PlayerSpeedView;
import com.solnero.androidvideochanger.audioconvertabout.view.volume.AudioCropView;

/**
 * Abstract: the concrete class supplies setPlayerSetDialogViewModel and the rebinding logic, while
 * callers hold this type.
 */
public abstract class ActivityAudioEditorBinding extends ViewDataBinding {
    @NonNull
    public final TextView auditionButton;
    @NonNull
    public final TextView cancelButton;
    @NonNull
    public final TextView cutButton;
    @NonNull
    public final AudioPlayButton playButton;
    @NonNull
    public final CheckBox saveSelectPartCheckBox;
    @NonNull
    public final CheckBox delSelectPartCheckBox;
    @NonNull
    public final ImageView fadeInHelpIcon;
    @NonNull
    public final ImageView fadeOutHelpIcon;
    @NonNull
    public final ImageView addEndTimeIcon;
    @NonNull
    public final ImageView addStartTimeIcon;
    @NonNull
    public final ImageView reduceEndTimeIcon;
    @NonNull
    public final ImageView reduceStartTimeIcon;
    @NonNull
    public final ImageView setPlayEndTimeIcon;
    @NonNull
    public final ImageView setPlayStartTimeIcon;
    @NonNull
    public final ScopeView scopeView;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final SeekBar fadeInSeekBar;
    @NonNull
    public final SeekBar fadeOutSeekBar;
    @NonNull
    public final SeekBar volumeSeekBar;
    /**
     * Holds a PlayerSpeedView despite the name, so SeekBar methods are not available on it.
     */
    @NonNull
    public final PlayerSpeedView speedSeekBar;
    /**
     * A nested binding for the included title bar layout rather than a view; the title bar's views
     * are reached through its own fields.
     */
    @NonNull
    public final LayoutEditTitleBarBinding titleBar;
    @NonNull
    public final TextView fadeInText;
    @NonNull
    public final TextView fadeOutText;
    public final TextView fadeInTitle;
    public final TextView fadeOutTitle;
    public final TextView cropModeTitle;
    public final TextView cropSpeedTitle;
    public final TextView cropTimeTitle;
    public final TextView cropVolumeTitle;
    @NonNull
    public final TextView cropTimeText;
    @NonNull
    public final TextView cropVolumeText;
    @NonNull
    public final TextView tvEndTime;
    @NonNull
    public final TextView tvOperaAddEndTime;
    @NonNull
    public final TextView tvOperaAddStartTime;
    @NonNull
    public final TextView tvPlayDuration;
    @NonNull
    public final TextView tvPlayTime;
    @NonNull
    public final TextView tvStartTime;
    @NonNull
    public final AudioCropView waveView;
    /**
     * speedOption0Text to speedOption5Text are the six speed labels whose selected state the
     * concrete class sets from the model's speed value.
     */
    @NonNull
    public final TextView speedOption0Text;
    @NonNull
    public final TextView speedOption1Text;
    @NonNull
    public final TextView speedOption2Text;
    @NonNull
    public final TextView speedOption3Text;
    @NonNull
    public final TextView speedOption4Text;
    @NonNull
    public final TextView speedOption5Text;
    /**
     * The concrete class writes this in setPlayerSetDialogViewModel and reads it once per
     * executeBindings pass; it may be null.
     */
    @Bindable
    protected PlayerSetDialogViewModel mPlayerSetViewModel;

    /**
     * Parameters are positional and many share a type, so a reordering still compiles but wires
     * the wrong view: the concrete class passes the fade-in value label, then the fade-in title,
     * to match fadeInText then fadeInTitle. Each argument must already be cast to its parameter
     * type by the caller.
     */
    protected ActivityAudioEditorBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView auditionButton, TextView cancelButton, TextView cutButton,
        AudioPlayButton playButton, NestedScrollView controlLayout, CheckBox saveSelectPartCheckBox,
        CheckBox delSelectPartCheckBox, ImageView fadeInHelpIcon, ImageView fadeOutHelpIcon,
        ImageView addEndTimeIcon, ImageView addStartTimeIcon, ImageView reduceEndTimeIcon,
        ImageView reduceStartTimeIcon, ImageView setPlayEndTimeIcon, ImageView setPlayStartTimeIcon,
        ConstraintLayout layoutPlay, LinearLayoutCompat llSpeed, ScopeView scopeView,
        SeekBar seekBar, SeekBar fadeInSeekBar, SeekBar fadeOutSeekBar, SeekBar volumeSeekBar,
        PlayerSpeedView speedSeekBar, LayoutEditTitleBarBinding titleBar, TextView fadeInText,
        TextView fadeInTitle, TextView fadeOutText, TextView fadeOutTitle, TextView cropModeTitle,
        TextView cropSpeedTitle, TextView cropTimeText, TextView cropTimeTitle,
        TextView cropVolumeText, TextView cropVolumeTitle, TextView tvEndTime, TextView tvOperaAddEndTime,
        TextView tvOperaAddStartTime, TextView tvOperaEtTitle, TextView tvOperaStTitle,
        TextView tvPlayDuration, TextView tvPlayTime, TextView tvStartTime, TextView tvTips,
        AudioCropView waveView, TextView speedOption0Text, TextView speedOption1Text,
        TextView speedOption2Text, TextView speedOption3Text, TextView speedOption4Text,
        TextView speedOption5Text) {
        // _localFieldCount sets how many observable slots the base class tracks; the concrete
        // class passes 1.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment keeps a reference to the live view in the inflated tree, so changes made
        // through these fields show on screen directly.
        this.auditionButton = auditionButton;
        this.cancelButton = cancelButton;
        this.cutButton = cutButton;
        this.playButton = playButton;
        this.saveSelectPartCheckBox = saveSelectPartCheckBox;
        this.delSelectPartCheckBox = delSelectPartCheckBox;
        this.fadeInHelpIcon = fadeInHelpIcon;
        this.fadeOutHelpIcon = fadeOutHelpIcon;
        this.addEndTimeIcon = addEndTimeIcon;
        this.addStartTimeIcon = addStartTimeIcon;
        this.reduceEndTimeIcon = reduceEndTimeIcon;
        this.reduceStartTimeIcon = reduceStartTimeIcon;
        this.setPlayEndTimeIcon = setPlayEndTimeIcon;
        this.setPlayStartTimeIcon = setPlayStartTimeIcon;
        this.scopeView = scopeView;
        this.seekBar = seekBar;
        this.fadeInSeekBar = fadeInSeekBar;
        this.fadeOutSeekBar = fadeOutSeekBar;
        this.volumeSeekBar = volumeSeekBar;
        this.speedSeekBar = speedSeekBar;
        this.titleBar = titleBar;
        this.fadeInText = fadeInText;
        this.fadeOutText = fadeOutText;
        this.fadeInTitle = fadeInTitle;
        this.fadeOutTitle = fadeOutTitle;
        this.cropModeTitle = cropModeTitle;
        this.cropSpeedTitle = cropSpeedTitle;
        this.cropTimeTitle = cropTimeTitle;
        this.cropVolumeTitle = cropVolumeTitle;
        this.cropTimeText = cropTimeText;
        this.cropVolumeText = cropVolumeText;
        this.tvEndTime = tvEndTime;
        this.tvOperaAddEndTime = tvOperaAddEndTime;
        this.tvOperaAddStartTime = tvOperaAddStartTime;
        this.tvPlayDuration = tvPlayDuration;
        this.tvPlayTime = tvPlayTime;
        this.tvStartTime = tvStartTime;
        this.waveView = waveView;
        this.speedOption0Text = speedOption0Text;
        this.speedOption1Text = speedOption1Text;
        this.speedOption2Text = speedOption2Text;
        this.speedOption3Text = speedOption3Text;
        this.speedOption4Text = speedOption4Text;
        this.speedOption5Text = speedOption5Text;
    }

    /**
     * Implementations store the model, mark it dirty and request a rebind; null is accepted.
     */
    public abstract void setPlayerSetDialogViewModel(@Nullable PlayerSetDialogViewModel playerSetViewModel);

    /**
     * Delegates with the component registered through DataBindingUtil, which is null unless one
     * was set.
     */
    @NonNull
    public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    /**
     * Inflates R.layout.activity_audio_editor with no parent and without attaching, so the caller
     * must place the returned root view itself, for example with setContentView.
     */
    @Deprecated
    @NonNull
    public static ActivityAudioEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityAudioEditorBinding>inflateInternal(inflater, R.layout.activity_audio_editor, null, false, component);
    }
}
