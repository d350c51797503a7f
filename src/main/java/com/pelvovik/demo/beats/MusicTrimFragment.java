/*
 * Lets the user choose a start and end point on the music's waveform and preview that range.
 * resetData drives loading: it passes the SoundInfo to WaveformTrimView, computes the waveform on
 * a pool thread, and builds a new VirtualAudio player from a copy of the music. Position callbacks
 * from the player move the trim view's cursor and keep playback inside the trimmed range.
 * Confirming releases the player, writes the trim times into the SoundInfo and calls onClickNext
 * on the TrimListener.
 */
package com.pelvovik.demo.beats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelvovik.R;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.beats.listener.TrimListener;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.AudioWavePointInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频裁剪
 */
public class MusicTrimFragment extends BaseFragment {

    public static MusicTrimFragment newInstance() {
        return new MusicTrimFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beats_music_trim;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void initView(View view) {
        $(R.id.btnClose).setOnClickListener(v -> {
            // Playback is paused before the host is asked to leave this page.
            audioPause();
            mListener.onClose();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.btnSure).setOnClickListener(v -> {
            // The player is released and cleared before handing over, so audioPause and audioStart
            // then skip it.
            if (mVirtualAudio != null) {
                mVirtualAudio.stop();
                mVirtualAudio.reset();
            }
            mVirtualAudio = null;
            int[] trimTime = mTrimView.getTrimTime();
            SoundInfo soundInfo = mListener.getMusic();
            // Trim times are in milliseconds, [0] start and [1] end; if the view returns null, the
            // SoundInfo is left untouched.
            if (soundInfo != null && trimTime != null) {
                soundInfo.setTrimStart(trimTime[0]);
                soundInfo.setTrimEnd(trimTime[1]);
                soundInfo.setLineTime(0, 0);
            }
            mListener.onClickNext();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mTvPosition = $(R.id.tvPosition);
        mTvDuration = $(R.id.tvDuration);

        mBtnPlayer = $(R.id.btnPlayer);
        mBtnPlayer.setOnClickListener(v -> {
            // Toggles preview playback and switches the button icon to match.
            if (mVirtualAudio.isPlaying()) {
                audioPause();
            } else {
                audioStart();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mTrimView = $(R.id.trimWave);
        mTrimView.setListener(new WaveformTrimView.OnTrimListener() {

            @SuppressLint("SetTextI18n")
            @Override
            public void onTrimChange(int startMs, int endMs) {
                // Shows the length of the new range. For example, start 2000 and end 7500 give
                // 5500 ms, formatted by getTime, and the player then seeks to the new start.
                audioPause();
                mTvDuration.setText("/" + getTime(endMs - startMs));
                //重新定位时间
                if (mVirtualAudio != null) {
                    mVirtualAudio.seekTo(Utils.ms2s(startMs));
                    // The label is read back from the player rather than taken from startMs, so it
                    // shows where the seek actually landed.
                    mTvPosition.setText(getTime(Utils.s2ms(mVirtualAudio.getCurrentPosition())));
                }
            }

            @Override
            public void onPosition(int position) {
                // A tap or drag on the waveform pauses preview and seeks to the chosen
                // millisecond.
                audioPause();
                if (mVirtualAudio != null) {
                    mVirtualAudio.seekTo(Utils.ms2s(position));
                    mTvPosition.setText(getTime(Utils.s2ms(mVirtualAudio.getCurrentPosition())));
                }
            }
        });

        resetData();
    }

    @Override
    public int onBackPressed() {
        // Pauses preview before the base class decides whether back is consumed.
        audioPause();
        return super.onBackPressed();
    }

    private VirtualAudio mVirtualAudio;

    /**
     * Loads the SoundInfo's music into a player for previewing it.
     */
    private void loadAudio(SoundInfo soundInfo) {
        if (soundInfo == null) {
            return;
        }
        // The player and its listener are built afresh for each load; an earlier player is
        // released first so its music is not kept.
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.reset();
            mVirtualAudio = null;
        }
        if (mVirtualAudio == null) {
            mVirtualAudio = new VirtualAudio(getContext());
            mVirtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
                @Override
                public void onGetCurrentPosition(float position) {
                    // Converts the player's seconds to milliseconds. For example, 1.25 s gives 1250.
                    int positionMs = Utils.s2ms(position);
                    // The cursor follows playback in milliseconds.
                    mTrimView.setPosition(positionMs);
                    //超出范围就重新定位
                    if (positionMs < mTrimView.getTrimMin()) {
                        // Playback that starts before the range jumps to the trim start and keeps
                        // playing.
                        mVirtualAudio.seekTo(Utils.ms2s(mTrimView.getTrimMin()));
                    } else if (positionMs > mTrimView.getTrimMax()) {
                        // Past the end, playback rewinds to the trim start and pauses. For
                        // example, with a range of 2000 to 5000, a position of 5100 seeks to 2000
                        // and stops.
                        mVirtualAudio.seekTo(Utils.ms2s(mTrimView.getTrimMin()));
                        //暂停播放
                        audioPause();
                    }
                    mTvPosition.setText(getTime(Utils.s2ms(mVirtualAudio.getCurrentPosition())));
                }

                @Override
                public void onPlayerCompletion() {
                    audioPause();
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void onPlayerPrepared() {
                    // The duration label shows the trimmed span when the trim view has one, and
                    // the player's full duration otherwise.
                    mTvPosition.setText(getTime(0));
                    int[] trimTime = mTrimView.getTrimTime();
                    if (trimTime == null) {
                        mTvDuration.setText("/" + getTime(Utils.s2ms(mVirtualAudio.getDuration())));
                    } else {
                        mTvDuration.setText("/" + getTime(trimTime[1] - trimTime[0]));
                    }
                }
            });
        }
        try {
            // Ranges are set to 0, 0 on the copy returned by copy(), not on soundInfo's Music. The
            // range limit is enforced by the position callback instead.
            Music music = soundInfo.getMusic().copy();
            music.setTimelineRange(0, 0);
            music.setTimeRange(0, 0);
            mVirtualAudio.addMusic(music);
            mVirtualAudio.build();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    private String getTime(int ms) {
        return DateTimeUtils.stringForMillisecondTime(ms, true, true);
    }

    /**
     * Pause and start also update the play button icon, and both do nothing when there is no
     * player.
     */
    private void audioPause() {
        if (mVirtualAudio != null) {
            mVirtualAudio.pause();
            mBtnPlayer.setImageResource(R.drawable.btn_edit_play);
        }
    }

    private void audioStart() {
        if (mVirtualAudio != null) {
            mVirtualAudio.start();
            mBtnPlayer.setImageResource(R.drawable.btn_edit_pause);
        }
    }


    private TrimListener mListener;

    private TextView mTvDuration;
    private TextView mTvPosition;

    private ImageView mBtnPlayer;

    private WaveformTrimView mTrimView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // An already set listener is kept; the host is used only if it implements TrimListener.
        if (mListener == null && context instanceof TrimListener) {
            mListener = (TrimListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player when the fragment is destroyed.
        if (mVirtualAudio != null) {
            mVirtualAudio.stop();
            mVirtualAudio.reset();
        }
    }

    public void resetData() {
        // Does nothing before initView has set mTrimView. The first load therefore happens from
        // initView, even though MusicActivity calls this before the fragment is added.
        if (mListener == null || mTrimView == null) {
            return;
        }

        SoundInfo soundInfo = mListener.getMusic();
        if (soundInfo != null) {
            // The trim view is set up first, so the player callbacks find its trim times.
            mTrimView.initData(soundInfo);
            getWaveform(soundInfo);
            loadAudio(soundInfo);
        }
    }


    private void getWaveform(final SoundInfo soundInfo) {

        if (soundInfo == null) {
            return;
        }
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

            // Filled on the background thread and handed to the trim view only in onEnd.
            final ArrayList<WaveInfo> waveList = new ArrayList<>();

            @Override
            public void onBackground() {
                Music music = soundInfo.getMusic();
                if (music == null) {
                    return;
                }
                //50毫秒采样一次
                int count = (int) (music.getIntrinsicDuration() / 0.05F);
                String path = soundInfo.getPath();

                // Requests one point every 0.05 s from time 0. The count is the music's intrinsic
                // duration divided by 0.05 and truncated, so a 10 s track asks for about 200
                // points.
                AudioWavePointInfo wavePointInfo = VirtualAudio.getWavePointInfo(path, 0,
                        0.05F, count);
                if (wavePointInfo == null) {
                    // With no wave data, waveList stays empty.
                    return;
                }
                List<AudioWavePointInfo.AudioWavePoint> points = wavePointInfo.getWavePoints();

                // peak becomes the largest channel maximum over all points, and every entry is
                // normalized against it afterwards.
                float peak = 0.0f;

                for (int i = 0; i < points.size(); i++) {
                    AudioWavePointInfo.AudioWavePoint point = points.get(i);
                    float left = point.getLeftCHMaximum() * 1f;
                    float right = point.getRightCHMaximum() * 1f;

                    waveList.add(new WaveInfo(left, right));
                    float value = Math.max(left, right);
                    peak = Math.max(peak, value);
                }
                for (WaveInfo info : waveList) {
                    info.normalized(peak);
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // The trim view receives the finished list only after normalization is complete.
                mTrimView.setWaveList(waveList);
            }
        });
    }
}
