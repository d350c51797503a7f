/*
 * The activity previews a scene passed in the intent and lets the user switch the preview to a
 * reversed copy of the scene's first media item, then export whichever version is shown. Choosing
 * a type in the radio group and pressing the reverse button calls onReverseMode, which reuses a
 * reversed file for that type or runs a reverse export behind a progress dialog, then sets
 * bIsReverseMode and rebuilds the player. Both build and the export callbacks go through reload,
 * so that flag and mReversePath decide whether the original scene or a one-clip scene of the
 * reversed file is played or exported. Player callbacks keep the seek bar and time labels in
 * milliseconds, and a static one-second handler counts export time for analytics.
 */
package com.dalrivio.lite.demo;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.ui.dialog.LoadingDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.util.HashMap;
import java.util.Locale;

/**
 * 视频倒放 Activity
 */
public class VideoReverseActivity extends LiteBaseActivity {


    private TextView mTvVideoCurrentPos;
    private TextView mTvVideoDuration;
    /**
     * reverse mode
     */
    private boolean bIsReverseMode = false;
    /**
     * Its label also holds state: the click handler compares it with the preview string to choose
     * between starting a reverse and going back to the original.
     */
    private TextView mTvReverse;
    private RadioGroup mRadioGroup;


    private PreviewFrameLayout mPflVideoPreview;

    /**
     * 定义一个视频播放器
     */
    private VirtualVideoView mPlayer;
    private ImageView btnPlay;
    /**
     * player seekbar process
     */
    private SeekBar mSbPlayControl;

    /**
     * Playback position in milliseconds, saved in onPause and restored in onResume; -1 or 0 means
     * there is nothing to restore.
     */
    private int mLastPlayPostion;
    private Scene mScene;
    private VirtualVideo mVirtualVideo;
    /**
     * Output file of the reverse currently selected; set to null on cancel or on a failed reverse.
     */
    private String mReversePath;
    /**
     * Read by onExporting; the loading dialog's cancel listener sets it, so the next progress
     * callback returns false. It is reset to false before each new reverse.
     */
    private boolean bCanceled = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorsUtil.sendView(this, "_编辑页");
        setContentView(R.layout.velite_activity_video_reverse_layout);
        // When the scene is missing the activity finishes before any view or player is set up,
        // which is why onDestroy checks for null.
        mScene = getIntent().getParcelableExtra("intent_extra_scene");
        if (mScene == null) {
            onToast(R.string.select_media_hint);
            finish();
            return;
        }

        initView();
        initPlayer();

        // 创建虚拟视频
        mVirtualVideo = new VirtualVideo();

        // Only the first media item sets the preview shape; an empty media list would throw here.
        MediaObject mediaObject = mScene.getAllMedia().get(0);
        // Adding 0.0f forces float division: 1920 by 1080 gives about 1.78 instead of the integer
        // 1.
        mPflVideoPreview.setAspectRatio((mediaObject.getWidth()) / (mediaObject.getHeight() + 0.0f));

        showWatermark((RelativeLayout) findViewById(R.id.rlPreview));


        // Closed in onPlayerPrepared or onPlayerError.
        SysAlertDialog.showLoadingDialog(this, R.string.veliteuisdk_loading);

        // bIsReverseMode is still false here, so the first build plays the original scene.
        build();
        initView2();

        String path = mScene.getAllMedia().get(0).getMediaPath();
        // Takes the text after the last dot in upper case, so "clip.mov" gives "MOV"; with no dot,
        // lastIndexOf returns -1 and the whole path is used.
        String type =  path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
        SensorsUtil.sendFile(this, "选择外部文件", 1, type, 0f, 0, 0f, 0f, 0, 0, 0, 1);
    }

    /**
     * 选择类型
     */
    private int getType() {
        // Gives 0 when neither reverse button is checked. The value is the mode passed to
        // reverseExport, the key into mMap and part of the temp file prefix.
        int type = 0;
        int radioId = mRadioGroup.getCheckedRadioButtonId();
        if (radioId == R.id.rbOriginal) {
            type = 1;
        } else if (radioId == R.id.rbOriginalReverse) {
            type = 2;
        }
        return type;
    }

    /**
     * 取消倒放
     */
    private void onCancelReverse() {
        // The running export is not stopped here; it stops when onExporting next returns false.
        bCanceled = true;
        bIsReverseMode = false;
        mReversePath = null;
    }


    /**
     * 视频倒放
     *
     * @param type 顺序倒放、二次倒放
     */
    private void onReverseMode(int type) {
        // mMap holds output paths of reverses already finished in this activity; when the type has
        // none, a new temp name is made with that type's prefix.
        pauseVideo();
        mReversePath = mMap.get(type);
        if (TextUtils.isEmpty(mReversePath)) {
            mReversePath = PathUtils.getTempFileNameForSdcard(getPrefix(type), "mp4");
        }

        // When the file is already on disk, the export is skipped and the code jumps straight to
        // the switch below.
        if (!FileUtils.isExist(mReversePath)) {
            bCanceled = false;
            LoadingDialog dialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setListener(() -> onCancelReverse())
                    .create();
            dialog.show();
            final String tip = getString(R.string.reversing_video);
            dialog.setProgress(tip + "0%");
            // The reverse runs asynchronously; this method returns right away and onExportEnd
            // finishes the switch to reverse mode.
            reverseImp(type, mReversePath, new ExportListener() {

                @Override
                public void onExportStart() {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                @Override
                public boolean onExporting(int progress, int total) {
                    // Integer arithmetic: 37 of 200 gives 3700 / 200 = 18%.
                    dialog.setProgress(tip + progress * 100 / total + "%");
                    // Returning false asks the exporter to stop.
                    return !bCanceled;
                }

                @Override
                public void onExportEnd(int resultCode, final int flag, final String srcPath) {
                    // onDestroy nulls these, so a reverse that ends after the activity is gone
                    // does nothing more.
                    if (mPlayer == null || mVirtualVideo == null) {
                        return;
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // On success the path is cached under its type, so choosing that type again
                    // reuses the file, and the button switches to the reset label.
                    if (resultCode >= BaseVirtual.RESULT_SUCCESS) {
                        bIsReverseMode = true;
                        mMap.put(type, mReversePath);
                        build();
                        resetText(type, false);
                    } else {
                        bIsReverseMode = false;
                        mReversePath = null;
                    }
                }
            });
            return;
        }
        bIsReverseMode = true;
        build();
        resetText(type, false);
    }

    /**
     * 构建
     */
    private void build() {
        // Pauses, empties the composition, refills it through reload and builds it into mPlayer.
        // If build throws InvalidStateException, the error is only logged and playback is not
        // restarted.
        pauseVideo();
        // 重置组合
        mVirtualVideo.reset();
        // 加入片段
        reload(mVirtualVideo);
        try {
            mVirtualVideo.build(mPlayer);
            playVideo();
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Keys are reverse types and values are finished output paths; entries are never removed while
     * the activity lives.
     */
    private HashMap<Integer, String> mMap = new HashMap<>();

    private String getPrefix(int type) {
        // Type 2 gives "temp_reverse_2"; resetText checks that mReversePath contains this prefix
        // to tell which type is on screen.
        return "temp_reverse_" + type;
    }


    private void onExport() {
        pauseVideo();
        // inputFormat is the source extension plus "_to_MP4", for example "MOV_to_MP4".
        String path = mScene.getAllMedia().get(0).getMediaPath();
        String type =  path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
        final String inputFormat = type + "_to_MP4";
        // Starts the once-a-second counter; each result callback removes it, reports the elapsed
        // seconds and resets time to 0.
        timeHandler.postDelayed(runnable,1000);
        // ExportHandler calls addData to fill its own VirtualVideo through reload, so the export
        // matches the current preview mode.
        ExportHandler handler = new ExportHandler(VideoReverseActivity.this, new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                reload(virtualVideo);
            }

            @Override
            public void onSuccess() {
                timeHandler.removeCallbacks(runnable);
                // The last argument marks the outcome: 1 for success here, 2 for failure and 0 for
                // cancel below.
                SensorsUtil.sendTask(VideoReverseActivity.this, inputFormat, time, 1);
                SensorsUtil.sendFile(VideoReverseActivity.this, "选择外部文件", 2, "MP4", 0f, 0, 0f, 0f, 0, 0, 0, 1);
                time = 0;
            }

            @Override
            public void onFail() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(VideoReverseActivity.this, inputFormat, time, 2);
                SensorsUtil.sendFile(VideoReverseActivity.this, "选择外部文件", 2, "MP4", 0f, 0, 0f, 0f, 0, 0, 0, 2);
                time = 0;
            }

            @Override
            public void onCancel() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(VideoReverseActivity.this, inputFormat, time, 0);
                SensorsUtil.sendFile(VideoReverseActivity.this, "选择外部文件", 2, "MP4", 0f, 0, 0f, 0f, 0, 0, 0, 0);
                time = 0;
            }
        });

        // The aspect ratio comes from the player's current video size, which after a rebuild is
        // the reversed clip's size.
        handler.onExport((float) mPlayer.getVideoWidth() / mPlayer.getVideoHeight(), withWatermark);
    }
    /**
     * Static, so all instances share it; it counts whole seconds since onExport started the
     * runnable.
     */
    static float time;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class.
     */
    static Handler timeHandler = new Handler();
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The runnable posts itself again before counting, so it keeps ticking until
            // removeCallbacks stops it.
            timeHandler.postDelayed(this, 1000);
            time += 1.0f;
        }
    };
    @Override
    protected void onNextClick() {
        // Playback is paused before the base class prepares the export.
        pauseVideo();
        prepareExport();
    }


    @Override
    public void onExportVideo() {
        this.onExport();
    }


    @Override
    public ExportConfiguration getExportConfig() {
        // Export settings come from the SDK service, not from this screen.
        return BaseSdkEntry.getSdkService().getExportConfig();
    }


    /**
     * Same data path as onExport, but it shows progress in the given dialog with a black
     * background and sends no analytics.
     */
    private void exportImp(HorizontalProgressDialog dialog) {
        ExportHandler handler = new ExportHandler(VideoReverseActivity.this, new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo virtualVideo) {
                reload(virtualVideo);
            }
        });
        handler.onExport((float) mPlayer.getVideoWidth() / mPlayer.getVideoHeight(),
                withWatermark, Color.BLACK, dialog);
    }

    /**
     * @param type      倒放类型
     * @param path      文件
     * @param reverseCb 回调
     */
    private void reverseImp(int type, String path, ExportListener reverseCb) {
        // Fills config with the source's media info, then asks reverseExport to write a reversed
        // copy of the first media item to path in the given mode.
        VideoConfig config = new VideoConfig();
        final String srcPath = mScene.getAllMedia().get(0).getMediaPath();
        VirtualVideo.getMediaInfo(srcPath, config, true);
        // Each callback is passed to reverseCb unchanged; the srcPath parameter in onExportEnd
        // shadows the local and carries the exporter's value.
        ExportUtils.reverseExport(this, srcPath, path, config, type, new ExportListener() {

            @Override
            public void onExportStart() {
                reverseCb.onExportStart();
            }

            @Override
            public boolean onExporting(int progress, int total) {
                return reverseCb.onExporting(progress, total);
            }

            @Override
            public void onExportEnd(int resultCode, final int flag, final String srcPath) {
                reverseCb.onExportEnd(resultCode, flag, srcPath);
            }
        });
    }


    /**
     * 加入片段
     */
    private void reload(VirtualVideo virtualVideo) {
        // In reverse mode the composition gets one new scene holding only the reversed file. If
        // MediaObject throws, nothing is added and the composition stays empty.
        if (bIsReverseMode) {
            MediaObject mediaObject;
            try {
                mediaObject = new MediaObject(mReversePath);
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mediaObject);
                virtualVideo.addScene(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            // Otherwise the scene from the intent is used as it is, with all its media.
            virtualVideo.addScene(mScene);
        }
    }


    private void initPlayer() {
        mPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float offset) {
                // Offset is in seconds and the seek bar is in milliseconds: 2.5 s becomes 2500.
                int timestamp = MiscUtils.s2ms(offset);
                mTvVideoCurrentPos.setText(getTime(timestamp));
                mSbPlayControl.setProgress(timestamp);
            }

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                int totalTime = MiscUtils.s2ms(mPlayer.getDuration());
                // The seek bar maximum is reset on every prepare, so it follows the length of
                // whichever clip was built last.
                mSbPlayControl.setMax(totalTime);
                mTvVideoDuration.setText(getTime(totalTime));
                mTvVideoCurrentPos.setText(getTime(0));
                // The watermark area is adjusted each time the player is prepared.
                fixWatermarkRect();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + " extra:" + extra);
                SysAlertDialog.cancelLoadingDialog();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }
        });
    }

    /**
     * 播放完成
     */
    private void onComplete() {
        // When playback ends, the player goes back to the start and stays paused.
        pauseVideo();
        onSeekTo(0);
        mSbPlayControl.setProgress(0);
    }


    /**
     * isPreView forces the preview label. Otherwise the reset label shows only when the type has a
     * cached file, reverse mode is on and mReversePath has that type's prefix. For example, after
     * a type 1 reverse, choosing type 2 shows the preview label because mMap has no key 2, and
     * choosing type 1 again shows reset.
     */
    private void resetText(int type, boolean isPreView) {
        if (isPreView) {
            mTvReverse.setText(R.string.vepub_reverse_preview);
            mTvReverse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.velite_reverse_preview_draw_left, 0, 0, 0);
            return;
        }
        if (mMap.containsKey(type) && bIsReverseMode) {
            if (!TextUtils.isEmpty(mReversePath)
                    && mReversePath.contains(getPrefix(type))) {
                mTvReverse.setText(R.string.vepub_reverse_reset);
                mTvReverse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.velite_reverse_restore, 0, 0, 0);
            } else {
                mTvReverse.setText(R.string.vepub_reverse_preview);
                mTvReverse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.velite_reverse_preview_draw_left, 0, 0, 0);
            }
        } else {
            mTvReverse.setText(R.string.vepub_reverse_preview);
            mTvReverse.setCompoundDrawablesWithIntrinsicBounds(R.drawable.velite_reverse_preview_draw_left, 0, 0, 0);
        }
    }


    private void initView2() {
        mTvReverse = $(R.id.btnPreviewReverse);
        // 设置倒放事件
        mTvReverse.setOnClickListener(view -> {
            int type = getType();
            // The preview label starts a reverse of the selected type. Any other label restores
            // the original scene, while mMap keeps the reversed files for reuse.
            if (mTvReverse.getText().equals(getString(R.string.vepub_reverse_preview))) {
                onReverseMode(type);
            } else {
                bIsReverseMode = false;
                build();
                resetText(type, true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        mRadioGroup = $(R.id.rgReverse);
        // 设置选择 Type
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbOriginal) {// 顺序倒放
                resetText(1, false);
            } else if (checkedId == R.id.rbOriginalReverse) { // 二次倒放
                resetText(2, false);
            } else {
                // 原始播放
                resetText(0, false);
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
        });
    }

    /**
     * Only looks up views and attaches listeners. The play button and a tap on the preview share
     * one toggle listener.
     */
    private void initView() {
        mPflVideoPreview = $(R.id.rlPlayerContainer);
        // 控制器部件
        mTvVideoCurrentPos = $(R.id.tvPlayTime);
        mTvVideoDuration = $(R.id.tvTotalTime);
        mSbPlayControl = $(R.id.seekBarTime);
        btnPlay = $(R.id.btnPlay);

        mPlayer = $(R.id.epvPreview);

        initDemoTitleBar(R.string.veliteuisdk_reverse_play);

        mPflVideoPreview.setClickable(true);
        btnPlay.setOnClickListener(mPlayStateListener);
        mPflVideoPreview.setOnClickListener(mPlayStateListener);
        mSbPlayControl.setOnSeekBarChangeListener(mOnSeekbarListener);
    }

    /**
     * Converts milliseconds to the seconds that seekTo expects and updates the time label.
     */
    private void onSeekTo(int progress) {
        mPlayer.seekTo(MiscUtils.ms2s(progress));
        mTvVideoCurrentPos.setText(getTime(progress));
    }


    /**
     * play event listener
     */
    private View.OnClickListener mPlayStateListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayer.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private SeekBar.OnSeekBarChangeListener mOnSeekbarListener = new SeekBar.OnSeekBarChangeListener() {
        // Remembers whether playback was running when the drag began, so playback resumes only in
        // that case.
        private boolean IsPlayingOnSeek;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Only drags by the user seek; setProgress calls from onGetCurrentPosition come in
            // with fromUser false and are ignored.
            if (fromUser) {
                onSeekTo(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (mPlayer.isPlaying()) {
                pauseVideo();
                IsPlayingOnSeek = true;
            } else {
                IsPlayingOnSeek = false;
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (IsPlayingOnSeek) {
                playVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };


    /**
     * The button icon follows the player state: pause icon while playing, play icon while paused.
     */
    private void playVideo() {
        mPlayer.start();
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_pause);
    }

    private void pauseVideo() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        btnPlay.setImageResource(R.drawable.veliteuisdk_tool_btn_edit_play);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            // Saves the position in milliseconds so onResume can seek back to it.
            mLastPlayPostion = MiscUtils.s2ms(mPlayer.getCurrentPosition());
            pauseVideo();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A saved position of 0 is not restored. Setting it to -1 stops a later resume without a
        // pause from seeking again.
        if (mLastPlayPostion > 0) {
            if (mPlayer != null) {
                onSeekTo(mLastPlayPostion);
            }
            mLastPlayPostion = -1;
        }
    }


    @Override
    public void onBackPressed() {
        showCancelEditDialog();
    }

    @Override
    protected void onDestroy() {
        // Stops and releases the player and the composition; the nulls make late reverse callbacks
        // return early.
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.cleanUp();
            mPlayer = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        super.onDestroy();
    }

}
