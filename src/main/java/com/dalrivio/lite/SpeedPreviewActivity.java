/*
 * Previews the first media clip of an incoming scene while a speed-editing fragment changes its
 * playback speed, and can export the result. onCreate reads the scene from the intent, moves its
 * first media object into a private build scene, wires the fragment's speed callbacks, then builds
 * the player through reload. Player callbacks keep the time label, seek bar and registered
 * position listeners in step with playback, and seekTo moves all three together on user seeks.
 * prepared must run after each speed change so that totalTime, which maps seconds onto seek bar
 * progress, matches the new duration. Export hands a copy of the build scene to an ExportHandler
 * while a static timer counts elapsed seconds for analytics.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.fragment.speed.SpeedGroupFragment;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCallback;
import com.dalrivio.publik.fragment.speed.callback.ISpeedCurve;
import com.dalrivio.publik.fragment.speed.callback.ISpeedNormal;
import com.dalrivio.publik.model.CollageInfo;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.Locale;

public class SpeedPreviewActivity extends LiteBaseActivity implements
        ISpeedCallback, IVideoEditorHandler {
    /**
     * Seconds elapsed during the current export. It is advanced by runnable and reset to zero in
     * each export outcome callback. Because it is static, every instance of the activity shares
     * it.
     */
    static float              time  = 0;
    /**
     * Bound to the thread that loads the class; runnable reposts itself on this handler.
     */
    static Handler            timeHandler = new Handler();
    // Counts export time in seconds while an export is running
    static Runnable           runnable = new Runnable() {
        @Override
        public void run() {
            // Reposting before incrementing keeps the tick running once a second until an export
            // callback calls removeCallbacks.
            timeHandler.postDelayed(this, 1000);
            time++;
        }
    };
    private static final String TAG = "SpeedPreviewActivity";
    /**
     * Preview aspect ratio taken from the extra_media_proportion intent extra, or 0 when the extra
     * is absent; reload applies it to the player.
     */
    private float             mAsp  = 0.0f;
    private SpeedGroupFragment mSpeedGroupFragment;
    /**
     * Holds only the first media object of the incoming scene, and both preview and export are
     * built from it.
     */
    private Scene             mBuildScene = VirtualVideo.createScene();
    private VirtualVideo      virtualVideo = new VirtualVideo();

    private PreviewFrameLayout mPflVideoPreview;

    private ImageView         btnPlay;
    private TextView          tvPlayTime, tvTotalTime;
    private SeekBar           mSeekBarTime;
    private VirtualVideoView mMediaPlayer;
    /**
     * Clip duration in seconds at the current speed, set by prepared. It is the divisor when
     * positions are converted to seek bar progress.
     */
    private float             totalTime;

    /**
     * Shared by the play button and the video view; it toggles between pause and start based on
     * the player's current state.
     */
    private View.OnClickListener mOnPlayerClickListener = new View.OnClickListener() {
        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (mMediaPlayer.isPlaying()) {
                pause();
            } else {
                start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private PlayerControl.PlayerListener mPlayerListener = new PlayerControl.PlayerListener() {

        @Override
        public void onPlayerPrepared() {
            SysAlertDialog.cancelLoadingDialog();
            prepared();
            updatePreviewFrameAspect(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
            fixWatermarkRect();
        }

        @Override
        public void onPlayerCompletion() {
            pause();
            SpeedPreviewActivity.this.onComplete();
        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onGetCurrentPosition(float position) {
            final int time = MiscUtils.s2ms(position);
            tvPlayTime.setText(getTime(time));
            float index = (position / totalTime) * mSeekBarTime.getMax();
            mSeekBarTime.setProgress((int) Math.floor(index));
            notifyCurrentPosition(time);
        }
    };

    protected void updatePreviewFrameAspect(int videoWidth, int videoHeight) {
        mPflVideoPreview.setAspectRatio((float) videoWidth
                / (float) videoHeight);
    }

    private void initView() {
        mPflVideoPreview = $(R.id.rlPreview);

        mMediaPlayer = ((VirtualVideoView) $(R.id.epvPreview));
        btnPlay = $(R.id.btnPlay);
        tvPlayTime = $(R.id.tvPlayTime);
        tvTotalTime = $(R.id.tvTotalTime);
        mSeekBarTime = $(R.id.seekBarTime);
        btnPlay.setOnClickListener(mOnPlayerClickListener);
        mSeekBarTime
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    // playTime is the last seek target in seconds; isPlaying records whether
                    // playback was running when the drag began.
                    float playTime;
                    boolean isPlaying = false;

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {
                        // setProgress calls from position updates also reach this callback with
                        // fromUser false. Ignoring those keeps the player from seeking to its own
                        // position.
                        if (fromUser) {
                            // Example: progress 50 of max 100 with totalTime 8 s gives 4 s, which
                            // is passed on as 4000 ms.
                            float value = (progress * 1.0f / mSeekBarTime
                                    .getMax()) * totalTime;
                            playTime = value;
                            seekTo(MiscUtils.s2ms(playTime));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Pauses for the drag and remembers the prior state, so that
                        // onStopTrackingTouch resumes only if playback had been running.
                        isPlaying = mMediaPlayer.isPlaying();
                        if (isPlaying)
                            pause();
                    }

                    @SensorsDataInstrumented
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The final seek on release uses the same progress-to-seconds mapping as
                        // onProgressChanged.
                        float value = (seekBar.getProgress() * 1.0f / seekBar
                                .getMax()) * totalTime;
                        playTime = value;
                        seekTo(Utils.s2ms(playTime));
                        if (isPlaying)
                            start();
                        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                    }
                });

        setViewVisibility(R.id.rlBottomMenu, false);
        initDemoTitleBar(R.string.veliteuisdk_preview_speed);
        mPflVideoPreview.setClickable(true);

        // -1 means no saved position, so onResume neither seeks nor starts until onPause has
        // recorded one.
        mLastPlayPostion = -1;
        mMediaPlayer = ((VirtualVideoView) $(R.id.epvPreview));
        mMediaPlayer.setOnClickListener(mOnPlayerClickListener);
        mMediaPlayer.setOnPlaybackListener(mPlayerListener);
    }

    private int mPreviewDuration = 0;
    private boolean mIsBackStart = false;
    private int mLastPlayPostion;

    private void onComplete() {
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
        mMediaPlayer.seekTo(0);
    }

    /**
     * Launches the preview for a result, passing the scene under intent_extra_scene. The context
     * must be an Activity, otherwise the cast throws ClassCastException.
     */
    public static void onSpeed(Context context, Scene scene, int requestCode) {
        Intent intent = new Intent(context, SpeedPreviewActivity.class);
        intent.putExtra("intent_extra_scene", scene);
        ((Activity) context)
                .startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorsUtil.sendView(this, "_编辑页");
        setContentView(R.layout.veliteuisdk_activity_speed_prieview);

        // The scene must hold at least one media object, because only index 0 is read.
        Scene scene = getIntent().getParcelableExtra("intent_extra_scene");
        // A background color of -1 makes reload use mBgObject instead of the color.
        mBgColor = scene.getBackgroundColor();
        mBgObject = scene.getBackground();
        mAsp = getIntent().getFloatExtra("extra_media_proportion", 0f);
        mMedia = (MediaObject) scene.getAllMedia().get(0);
        mBuildScene.addMedia(mMedia);

        mSpeedGroupFragment = SpeedGroupFragment.newInstance();
        mSpeedGroupFragment.setListener(new ISpeedNormal() {
            @Override
            public void onChangeSpeed(float speed, boolean chipmunk, boolean isReset) {
                pause();
                int value = getCurrentPosition();
                mMedia.setSpeed(speed, chipmunk);
                if (isReset) {
                    reload(false);
                }
                SpeedPreviewActivity.this.prepared();
                seekTo(value);
            }

            @Override
            public void onSure(float speed, boolean chipmunk) {
                // Applies the confirmed speed to the media, then calls refresh on it.
                mMedia.setSpeed(speed, chipmunk);

                mMedia.refresh();
            }

            @Override
            public void onBack(float speed, boolean oldChipmunk) {
                finish();
            }

            @Override
            public int getNormalDuration() {
                // Clip duration ignoring speed, converted to ms.
                return Utils.s2ms(mMedia.getDurationNoneSpeed());
            }


        }, new ISpeedCurve() {


            @Override
            public Scene getScene() {
                return mBuildScene;
            }

            @Override
            public void onSure() {
                finish();
            }

            @Override
            public CollageInfo getCollage() {
                return null;
            }
        });
        //init media speed
        mSpeedGroupFragment.setOldSpeed(mMedia);
        // Clears the media's effect list before the first build.
        mMedia.setEffectInfos(null);


        // initView must run before reload, because reload configures and builds into mMediaPlayer.
        initView();
        reload(false);
        showWatermark(mPflVideoPreview);

        // Initial seek position in seconds from extra_ext_progress, defaulting to 0.
        mMediaPlayer.seekTo(getIntent().getFloatExtra("extra_ext_progress", 0));
        mSpeedGroupFragment.setHideBottomMenu(true);
        changeFragment(R.id.fragmentParent, mSpeedGroupFragment);

        String path = ((MediaObject) scene.getAllMedia().get(0)).getMediaPath();
        // Takes the text after the last dot, upper-cased: "clip.mov" gives "MOV". With no dot,
        // lastIndexOf returns -1, so the whole path is used.
        String type = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
        SensorsUtil.sendFile(this, "选择外部文件", 1, type, 0f, (int) mMedia.getDuration(), 0, 0, mMedia.getWidth(), mMedia.getHeight(), 0, 1);
    }

    private void setPreview(boolean isPreview) {
        mIsPreview = isPreview;
    }

    private boolean mIsPreview;

    @Override
    public void onPreview(int direction, int startTime, int duration) {
        pause();
        setPreview(true);
        if (direction < 0) {
            mIsBackStart = false;
        } else {
            mIsBackStart = true;
        }
        mPreviewDuration = duration;
        start();
    }

    @Override
    public void onSpeed(boolean changeTime, int[] timeRange) {
        // Runs onPreview with direction -1 only for a non-null range whose start is before its
        // end. speedChanged then refreshes the total time and the seek bar either way.
        pause();
        if (timeRange != null && timeRange[0] < timeRange[1]) {
            onPreview(-1, timeRange[0], timeRange[1]);
        }
        speedChanged();
    }

    @Override
    public void onBackgroundModeChanged(boolean blurBackground) {

    }

    @Override
    public void onBackgroundColorChanged(int color) {

    }

    @Override
    public void changeAnimation(int duration) {

    }

    @Override
    public void changeFilterLookup(VisualFilterConfig lookup, int index, String type) {

    }

    @Override
    public boolean isMediaMute() {
        return false;
    }

    @Override
    public boolean enablePlayBtn() {
        return false;
    }

    @Override
    public void onProportionChanged(float proportion) {

    }

    @Override
    public void onExportVideo() {
        // mExportScene is assigned in onNextClickImp, so it stays null until the next action has
        // run.
        onExport(mExportScene);
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return null;
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        return null;
    }

    @Override
    public VirtualVideoView getEditor() {
        return mMediaPlayer;
    }

    @Override
    public int getCurrentLookupIndex() {
        return 0;
    }

    @Override
    public int[] getIndexTime() {
        // Covers the whole build scene in ms, e.g. a 5.5 s scene gives {0, 5500}.
        return new int[]{0, Utils.s2ms(mBuildScene.getDuration())};
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public void removeMvMusic(boolean fadeIn) {

    }

    private int mBgColor;
    private MediaObject mBgObject;

    @Override
    public void reload(boolean isaddData) {
        virtualVideo.reset();
        if (mBgColor != -1) {
            mBuildScene.setBackground(mBgColor);
        } else {
            mBuildScene.setBackground(mBgObject);
        }
        mMediaPlayer.setPreviewAspectRatio(mAsp);

        try {
            virtualVideo.addScene(mBuildScene);
            virtualVideo.build(mMediaPlayer);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        mMediaPlayer.start();
        btnPlay.setImageResource(R.drawable.vepub_btn_edit_pause);
    }


    private void onNextClickImp() {
        pause();
        // Pauses, stores the scene returned by mBuildScene.copy() for onExportVideo, then calls
        // prepareExport.
        mExportScene = mBuildScene.copy();
        prepareExport();
    }

    private Scene mExportScene;


    @Override
    public void pause() {
        // Only a playing player is paused, but the play icon is restored either way.
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void seekTo(int position) {
        float value = Utils.ms2s(position);
        if (mMediaPlayer != null)
            mMediaPlayer.seekTo(value);

        tvPlayTime.setText(getTime(position));
        float index = (value / totalTime) * mSeekBarTime.getMax();
        mSeekBarTime.setProgress((int) Math.floor(index));


    }

    @Override
    public int getDuration() {
        return Utils.s2ms(mMediaPlayer.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        return Utils.s2ms(mMediaPlayer.getCurrentPosition());
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return virtualVideo;
    }

    /**
     * Keyed by each listener's hashCode, so registering a listener whose hashCode matches an
     * existing key replaces the earlier entry.
     */
    private SparseArray<EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<>();

    @Override
    public void registerEditorPostionListener(
            EditorPreivewPositionListener listener) {
        mSaEditorPostionListener.append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterEditorProgressListener(
            EditorPreivewPositionListener listener) {
        mSaEditorPostionListener.remove(listener.hashCode());
    }

    private void notifyCurrentPosition(int pos) {
        // Each listener receives the position and the total duration, both in ms.
        for (int index = 0; index < mSaEditorPostionListener.size(); index++) {
            mSaEditorPostionListener.valueAt(index).onEditorGetPosition(pos,
                    Utils.s2ms(mMediaPlayer.getDuration()));
        }
    }


    private MediaObject mMedia;

    private void onExport(final Scene media) {
        String oldPath = ((MediaObject) media.getAllMedia().get(0)).getMediaPath();
        String oldname = oldPath.substring(oldPath.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);//源文件类型
        // Builds the analytics task type from the source extension, e.g. "MOV" becomes
        // "MOV_to_MP4".
        String oldtype = oldname + "_to_MP4";// 源文件-结果文件类型
        // Starts the export timer one second from now. Each of the three outcome callbacks removes
        // it, reports the elapsed seconds with a status code, and resets time.
        timeHandler.postDelayed(runnable, 1000);

        new ExportHandler(SpeedPreviewActivity.this, new ExportHandler.ExportCallBack() {
            @Override
            public void onFail() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(SpeedPreviewActivity.this, oldtype, time, 2);
                SensorsUtil.sendFile(SpeedPreviewActivity.this, "选择外部文件", 2, "MP4", 0, 0, 0, 0, mMedia.getWidth(), mMedia.getHeight(), 0, 2);
                time = 0;
            }

            @Override
            public void onCancel() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(SpeedPreviewActivity.this, oldtype, time, 0);
                SensorsUtil.sendFile(SpeedPreviewActivity.this, "选择外部文件", 2, "MP4", 0, 0, 0, 0, mMedia.getWidth(), mMedia.getHeight(), 0, 0);
                time = 0;
            }

            @Override
            public void onSuccess() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(SpeedPreviewActivity.this, oldtype, time, 1);
                SensorsUtil.sendFile(SpeedPreviewActivity.this, "选择外部文件", 2, "MP4", 0, (int) mMedia.getDuration(), 0, 0, mMedia.getWidth(), mMedia.getHeight(), 0, 1);
                time = 0;
            }


            @Override
            public void addData(VirtualVideo virtualVideo) {
                // Supplies the scene passed to onExport as the export content.
                virtualVideo.addScene(media);
            }

        }).onExport((float) mMediaPlayer.getWidth()
                / (float) mMediaPlayer.getHeight(), withWatermark);
    }

    private void prepared() {
        // Reads the duration at the current speed in seconds, stores it for seek mapping, and
        // shows it in ms on the total-time label.
        float mTotalTime = mMedia.getDuration();
        totalTime = mTotalTime;
        tvTotalTime.setText(getTime(Utils.s2ms(mTotalTime)));
    }

    @Override
    protected void onNextClick() {
        onNextClickImp();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A saved position of 0 only rewinds without starting. A positive one seeks, starts, and
        // resets to -1 so the resume happens once.
        if (mLastPlayPostion == 0) {
            mMediaPlayer.seekTo(0);
        }
        if (mLastPlayPostion > 0 && mMediaPlayer != null) {
            mMediaPlayer.seekTo(Utils.ms2s(mLastPlayPostion));
            mLastPlayPostion = -1;
            start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMediaPlayer != null) {
            pause();
            // Saves the position in ms for onResume; pausing exactly at 0 later rewinds without
            // autoplay.
            mLastPlayPostion = Utils
                    .s2ms(mMediaPlayer.getCurrentPosition());
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and resets the player before super.onDestroy, then releases virtualVideo.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.reset();
        }
        super.onDestroy();
        virtualVideo.release();
        mSpeedGroupFragment = null;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Tapping the preview frame toggles playback, like the play button.
        if (v.getId() == R.id.rlPreview) {
            if (mMediaPlayer.isPlaying())
                pause();
            else {
                start();
            }
        }

    }

    @Override
    public void onBack() {

    }

    @Override
    public void onSure() {

    }

    @Override
    public void cancel() {

    }

    @Override
    public void cancelLoading() {

    }

    private void speedChanged() {
        // Recomputes the total time first, so that reseeking to the current position maps it onto
        // the seek bar using the new duration.
        prepared();
        seekTo(getCurrentPosition());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity closes only through a fragment
        // callback that calls finish, such as onBack or the curve onSure.
        if (mSpeedGroupFragment != null) {
            mSpeedGroupFragment.onBackPressed();
        }
    }


}
