/*
 * Shows the host's chosen music and drives its preview and edit buttons: every button first stops
 * playback, then hands the action to the host through BeatsListener (add, trim, delete) or the
 * optional TrimListener (close, next). The host owns the music, and this fragment only reads it
 * through getSoundInfo. Its own mPlaying flag is kept in step with the play/pause icon through
 * setPlaying. Playback also stops when the fragment is hidden or back is pressed.
 */
package com.pelvovik.demo.beats;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.BeatsListener;
import com.pelvovik.demo.beats.listener.TrimListener;
import com.pelvovik.demo.music.MusicManager;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.Music;

/**
 * 踩点: the chosen music with its length, preview, and replace, trim and delete; Next goes on to
 * the beats screen through the host.
 */
public class BeatsFragment extends BaseFragment {

    public static BeatsFragment newInstance() {
        return new BeatsFragment();
    }

    private BeatsListener mListener;
    private TrimListener mTrimListener;

    private TextView mTvName;
    private TextView mTvDuration;
    private ImageView mBtnPlayer;
    private boolean mPlaying = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_demo_beats;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement BeatsListener, or this cast throws ClassCastException;
        // TrimListener is optional and stays null when the host lacks it.
        mListener = (BeatsListener) context;
        if (context instanceof TrimListener) {
            mTrimListener = (TrimListener) context;
        }
    }

    @Override
    public void initView(View view) {
        mTvName = $(R.id.tvMusicName);
        mTvDuration = $(R.id.tvDuration);
        mBtnPlayer = $(R.id.btnPlayer);
        // Toggles playback of the host's current file; with no music chosen, the tap does nothing
        // beyond being tracked.
        mBtnPlayer.setOnClickListener(v -> {
            SoundInfo soundInfo = mListener.getSoundInfo();
            if (soundInfo != null) {
                if (mPlaying) {
                    stopMusic();
                } else {
                    MusicManager.getInstance().playMusic(soundInfo.getPath());
                    setPlaying(true);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnClose).setOnClickListener(v -> {
            // Playback is stopped before control goes to the host, so audio does not keep playing
            // after this screen hands off.
            stopMusic();
            if (mTrimListener != null) {
                mTrimListener.onClose();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnNext).setOnClickListener(v -> {
            stopMusic();
            if (mTrimListener != null) {
                mTrimListener.onClickNext();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnAddMusic).setOnClickListener(v -> {
            stopMusic();
            mListener.onAddMusic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnTrim).setOnClickListener(v -> {
            stopMusic();
            if (mListener.getSoundInfo() != null) {
                mListener.onTrimMusic();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btnDelete).setOnClickListener(v -> {
            stopMusic();
            mListener.onDeleteMusic();
            // Refreshes the labels at once, so the no-music text shows after the host drops the
            // music.
            updateMusic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Fills the labels once the views exist; the host may call updateMusic again later when
        // its music changes.
        updateMusic();
    }

    /**
     * Shows the host's current music: its name and its trimmed length.
     */
    public void updateMusic() {
        // Returns quietly if called before onAttach or initView, when there is no host or there
        // are no views to fill yet.
        if (mListener == null || mTvName == null) {
            return;
        }
        SoundInfo soundInfo = mListener.getSoundInfo();
        Music music = soundInfo == null ? null : soundInfo.getMusic();
        if (music == null) {
            mTvName.setText(R.string.demo_beats_no_music);
            mTvDuration.setText("");
        } else {
            mTvName.setText(soundInfo.getName());
            // The music's duration goes through Utils.s2ms before DateTimeUtils formats it as a
            // millisecond time.
            mTvDuration.setText(DateTimeUtils.stringForMillisecondTime(Utils.s2ms(music.getDuration())));
        }
    }

    private void setPlaying(boolean playing) {
        mPlaying = playing;
        // Shows the pause icon while playing and the play icon otherwise, matching mPlaying.
        mBtnPlayer.setImageResource(playing ? R.drawable.btn_edit_pause : R.drawable.btn_edit_play);
    }

    private void stopMusic() {
        MusicManager.getInstance().stopMusic();
        setPlaying(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stops playback whenever the fragment is hidden; showing it again does not restart it.
        if (hidden) {
            stopMusic();
        }
    }

    @Override
    public int onBackPressed() {
        stopMusic();
        // -1 leaves back handling to the host activity.
        return -1;
    }
}
