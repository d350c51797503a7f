/*
 * Wraps a VirtualVideoView with a play-state overlay, a play button, a seek bar and time labels.
 * Callers pass file paths to setPlaySource, call init to hook player events, then call reload,
 * which builds one scene per path into a VirtualVideo and binds it to the view. When the player
 * reports it is prepared, the view rewinds, shows the duration, sizes the seek bar to it and
 * starts playing. Position reports then drive the bar and the current-time label. Pausing records
 * the position for onResume, and detaching from the window releases both the view and the
 * VirtualVideo.
 */
package com.solnero.androidvideochanger.videomodel.cutsame;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.Scene;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class QsVirtualVideoView extends FrameLayout {
    private ImageView mIvVideoPlayState, mSbStateImage;
    private Context mContext;
    private VirtualVideoView mVideoView;
    private VirtualVideo mVirtualVideo;
    private List<String> mList = new ArrayList<>();
    private SeekBar mSbPlayControl;
    /**
     * Position saved by pauseVideo, in the unit getCurrentPosition returns; -1 means there is
     * nothing to restore.
     */
    private float mLastPlayPostion;
    private TextView mTvVideoCurrentPos, mTvVideoDuration;

    public QsVirtualVideoView(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public QsVirtualVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this as the attached root puts the layout inside this FrameLayout.
        final View v = LayoutInflater.from(mContext).inflate(R.layout.layout_qs_video_view, this, true);
        mVideoView = v.findViewById(R.id.vvPriview);
        mIvVideoPlayState = v.findViewById(R.id.ivPlayerState);
        mSbPlayControl = v.findViewById(R.id.bottom_seek_progress);
        mSbPlayControl.setOnSeekBarChangeListener(mOnSeekbarListener);
        // Placeholder range until prepare replaces it with the converted duration.
        mSbPlayControl.setMax(100);
        mLastPlayPostion = -1;
        mTvVideoCurrentPos = v.findViewById(R.id.current);
        mTvVideoDuration = v.findViewById(R.id.total);
        mSbStateImage = v.findViewById(R.id.btn_play);
        mVirtualVideo = new VirtualVideo();
    }

    public VirtualVideoView getVideoView() {
        return mVideoView;
    }

    public void init() {
        mVideoView.setPreviewAspectRatio(0);//设置原始比例
        mVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                // The duration goes through Utils.s2ms, the same conversion the position reports
                // use, so the seek bar max and its progress share one unit.
                prepare(Utils.s2ms(mVideoView.getDuration()));
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public void onGetCurrentPosition(float current_s) {
                int position = Utils.s2ms(current_s);
                // Progress set from code arrives with fromUser false, so the seek listener does
                // not seek back.
                mSbPlayControl.setProgress(position);
                mTvVideoCurrentPos.setText(gettime(position));
            }
        });
        mVideoView.setOnClickListener(mPlayStateListener);
        mSbStateImage.setOnClickListener(mPlayStateListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this mVideoView is null, so play, pause and reload must not be called once the
        // view has been detached.
        releaseVideo();
    }

    private View.OnClickListener mPlayStateListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            clickView(v);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void clickView(View v) {
        // One toggle serves both the video surface and the play button.
        if (mVideoView.isPlaying()) {
            pauseVideo();
        } else {
            playVideo();
        }
    }

    private String gettime(int ntime) {
        return DateTimeUtils.stringForMillisecondTime(ntime, false, true);
    }

    public void pauseVideo() {
        // Saved even when playback is already paused, so onResume can later seek back here.
        mLastPlayPostion = mVideoView.getCurrentPosition();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_play);
        mSbStateImage.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }

    public void playVideo() {
        mVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_pause);
        mSbStateImage.setImageResource(R.drawable.veliteuisdk_btn_edit_pause);
        // The overlay fades out and stays invisible while the video plays.
        mIvVideoPlayState.setAnimation(AnimationUtils.loadAnimation(mIvVideoPlayState.getContext(), android.R.anim.fade_out));
        mIvVideoPlayState.setVisibility(View.INVISIBLE);
    }

    private void prepare(int duration) {
        if (mIvVideoPlayState.getVisibility() != View.VISIBLE) {
            mIvVideoPlayState.setVisibility(View.VISIBLE);
        }
        // Rewinds and always starts playback. The current-time label is reset only when no paused
        // position is pending.
        onSeekTo(0);
        mTvVideoDuration.setText(gettime(duration));
        mSbPlayControl.setMax(duration);
        if (mLastPlayPostion == -1)
            mTvVideoCurrentPos.setText(gettime(0));
        playVideo();
    }

    private void onSeekTo(int ms) {
        mVideoView.seekTo(Utils.ms2s(ms));
    }

    /**
     * Rewinds and shows the play icons but does not restart, so the next tap plays from 0.
     */
    private void onComplete() {
        onSeekTo(0);
        mSbPlayControl.setProgress(0);
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_play);
        mSbStateImage.setImageResource(R.drawable.veliteuisdk_btn_edit_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
        mTvVideoCurrentPos.setText(DateTimeUtils.stringForMillisecondTime(0, false, true));
    }

    private SeekBar.OnSeekBarChangeListener mOnSeekbarListener = new SeekBar.OnSeekBarChangeListener() {
        // Records whether playback was running when the drag began, so release can resume it.
        private boolean IsPlayingOnSeek;

        private void seek(int positionMs) {
            mTvVideoCurrentPos.setText(DateTimeUtils.stringForMillisecondTime(positionMs, false, true));
            mVideoView.seekTo(Utils.ms2s(positionMs));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; progress updates made from code are ignored here.
            if (fromUser) {
                seek(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mVideoView.isPlaying()) {
                pauseVideo();
                IsPlayingOnSeek = true;
            } else {
                IsPlayingOnSeek = false;
            }
        }

        @SensorsDataInstrumented
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            seek(seekBar.getProgress());
            if (IsPlayingOnSeek) {
                playVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);

        }
    };

    public void onResume() {
        // Acts only on a saved position above 0, so a pause at exactly 0 restores nothing. After
        // seeking it resets the saved value to -1 and plays.
        if (mLastPlayPostion > 0 && mVideoView != null) {
            onSeekTo(Utils.s2ms(mLastPlayPostion));
            mLastPlayPostion = -1;
            playVideo();
        }
    }

    /**
     * 释放播放view
     */
    public void releaseVideo() {
        // The null checks make repeated calls harmless.
        if (mVideoView != null) {
            mVideoView.stop();
            mVideoView.cleanUp();
            mVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    /**
     * Rebuilds the preview from mList: it pauses, resets the VirtualVideo and adds one scene per
     * path. A path rejected with InvalidArgumentException is skipped and later paths still load. A
     * build failure is only printed.
     */
    public void reload() {
        pauseVideo();
        mVirtualVideo.reset();
        int size = mList.size();
        for (int i = 0; i < size; i++) {
            // 创建场景
            Scene scene = VirtualVideo.createScene();
            //添加场景背景
            try {
                scene.addMedia(mList.get(i));
                // 将场景添加进virtualVideo
                mVirtualVideo.addScene(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // 将virtualVideo对象添加进virtualVideoView，用于预览
        try {
            mVirtualVideo.build(mVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the paths; reload must follow for them to play.
     */
    public void setPlaySource(List<String> list) {
        mList.clear();
        mList.addAll(list);
    }

}
