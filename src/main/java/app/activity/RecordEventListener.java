package app.activity;

import androidx.annotation.StringRes;

import com.solnero.androidvideochanger.record.enums.RecordAbnormalType;

/**
 * What a recording screen hears from the recorder.
 */
public interface RecordEventListener {

    void onAudioData(byte[] bytes);

    void onDurationChanged(long millionSeconds);

    void onVolumeLevel(double level);

    /** A status text to show, as a string resource. */
    void onCountdown(@StringRes int resId);

    void onAbnormal(RecordAbnormalType type);
}
