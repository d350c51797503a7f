/*
 * Shows a preview of the first media in the scene passed in the intent, and then re-exports it. A
 * VirtualVideo is filled with that scene and built into a VirtualVideoView. A player listener then
 * keeps the seek bar, the time labels and the play-state icon in step with playback, and seeking
 * goes back through onSeekTo. Positions move between the player's float values and the seek bar's
 * ints through MiscUtils.s2ms and ms2s. When exporting, VIP users get a compression configured
 * from the source's metadata, and other users go through ExportHandler with a copy of the scene.
 */
package com.dalrivio.lite.demo;

import app.user.UserHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.SdkService;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.VideoMetadataRetriever;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.api.ICompressVideoCallback;
import com.dalrivio.lite.api.SdkEntry;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 修改视频MD5
 */
public class VideoMD5Activity extends LiteBaseActivity implements View.OnClickListener {
    /**
     * Log tag shared by the MD5 reader, the player error callback and the export metadata parsing.
     */
    private static String TAG = VideoMD5Activity.class.getSimpleName();
    /**
     * Preview view, built from mVirtualVideo in build(). It stays null if onCreate finishes early,
     * and it is set back to null in onDestroy.
     */
    private VirtualVideoView mPlayer;
    /**
     * Scene from the intent; only its first media is read, for the path, the size and the export.
     */
    private Scene mScene;
    private PreviewFrameLayout mPflVideoPreview;
    private ImageView mIvVideoPlayState;
    private TextView mTvVideoCurrentPos;
    /**
     * Rebuilt through reset and addScene on every build(), and released in onDestroy.
     */
    private VirtualVideo mVirtualVideo;
    private TextView mTvVideoDuration;
    /**
     * Its maximum is set to the converted duration once the player is prepared; progress is in the
     * same units that onSeekTo accepts.
     */
    private SeekBar mSbPlayControl;
    /**
     * Path of the first media, read only by getFileMD5.
     */
    private String videoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.velite_activity_video_md5);
        mScene = getIntent().getParcelableExtra("intent_extra_scene");
        // Without a scene, the activity finishes before any view or player is set up, so mPlayer
        // and mVirtualVideo stay null.
        if (mScene == null) {
            onToast(R.string.select_media_hint);
            finish();
            return;
        }
        // The scene must hold at least one media, because get(0) is used here and again in
        // videoExport.
        MediaObject mediaObject = mScene.getAllMedia().get(0);
        videoPath = mediaObject.getMediaPath();
        initView();
        initPlayer();
        mVirtualVideo = new VirtualVideo();
        // The cast comes before the division, so 1920x1080 gives 1.777… and not the integer result
        // 1.
        float aspectRatio = (float) mediaObject.getWidth() / (mediaObject.getHeight());
        mPflVideoPreview.setAspectRatio(aspectRatio);
        showWatermark((RelativeLayout) findViewById(R.id.rlPreview));
        SysAlertDialog.showLoadingDialog(this, R.string.veliteuisdk_loading);
        build();
    }


    /**
     * Pauses first, then clears any earlier scenes with reset so addScene doesn't add them a
     * second time. If the build fails, the loading dialog is closed and a toast is shown, and
     * playback never starts.
     */
    private void build() {
        pauseVideo();
        mVirtualVideo.reset();
        mVirtualVideo.addScene(mScene);
        try {
            mVirtualVideo.build(mPlayer);
            playVideo();
        } catch (InvalidStateException e) {
            e.printStackTrace();
            SysAlertDialog.cancelLoadingDialog();
            onToast(R.string.veliteuisdk_preview_error);
        }
    }

    @Override
    public ExportConfiguration getExportConfig() {
        SdkService sdkService = BaseSdkEntry.getSdkService();
        return sdkService.getExportConfig();
    }

    /**
     * Hashes the source in 1024-byte chunks, using the content resolver for Uri paths and a
     * FileInputStream otherwise. Returns null for an empty path, a source that can't be opened or
     * any exception during reading.
     */
    private String getFileMD5() {
        if (TextUtils.isEmpty(videoPath)) {
            Log.e(TAG, "路径为空");
            return null;
        }
        byte[] buffer = new byte[1024];
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            InputStream bis = null;
            if (MiscUtils.isUri(videoPath)) {
                // 判断是否是Uri路径
                try {
                    bis = getContentResolver().openInputStream(Uri.parse(videoPath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    bis = new FileInputStream(new File(videoPath));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            // Both FileNotFoundException branches leave bis null and end up here.
            if (bis == null) {
                return null;
            }
            int len;
            while ((len = bis.read(buffer, 0, buffer.length)) != -1) {
                digest.update(buffer, 0, len);
            }
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Signum 1 keeps the value non-negative. toString(16) drops leading zero digits, so a
        // digest that begins with 0x0a gives a string that starts with "a" and is shorter than 32
        // characters.
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    private void initPlayer() {
        mPlayer.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                // The duration is converted once, and the same value becomes both the seek bar
                // maximum and the duration label.
                int duration = MiscUtils.s2ms(mPlayer.getDuration());
                mSbPlayControl.setMax(duration);
                mTvVideoDuration.setText(getTime(duration));
                mTvVideoCurrentPos.setText(getTime(0));
                fixWatermarkRect();
            }

            @Override
            public void onGetCurrentPosition(float miliSeconds) {
                // Each position tick hides the state icon and sets it to pause, so the icon stays
                // hidden while playback runs.
                mIvVideoPlayState.setVisibility(View.INVISIBLE);
                mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_pause);
                int progress = MiscUtils.s2ms(miliSeconds);
                mTvVideoCurrentPos.setText(getTime(progress));
                mSbPlayControl.setProgress(progress);
            }

            @Override
            public void onPlayerCompletion() {
                onComplete();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "onPlayerError: " + what + " extra:" + extra);
                SysAlertDialog.cancelLoadingDialog();
                onToast(R.string.veliteuisdk_preview_error);
                return false;
            }
        });
    }


    /**
     * The state icon and the preview container share one click listener, so tapping either one
     * toggles playback in onClick.
     */
    private void initView() {
        TextView tvTitle = (TextView) $(R.id.tvTitle);
        tvTitle.setText(R.string.veliteuisdk_update_md5);
        mPflVideoPreview = (PreviewFrameLayout) $(R.id.rlPlayerContainer);
        mTvVideoCurrentPos = (TextView) $(R.id.tvEditorCurrentPos);
        mTvVideoDuration = (TextView) $(R.id.tvEditorDuration);
        mSbPlayControl = (SeekBar) $(R.id.sbEditor);
        mIvVideoPlayState = (ImageView) $(R.id.ivPlayerState);
        mPlayer = (VirtualVideoView) $(R.id.epvPreview);
        mPflVideoPreview.setClickable(true);
        $(R.id.ivPlayerState).setOnClickListener(this);
        mPflVideoPreview.setOnClickListener(this);
        $(R.id.btnLeft).setOnClickListener(this);
        $(R.id.btn_update).setOnClickListener(this);
        mSbPlayControl.setOnSeekBarChangeListener(mOnSeekbarListener);
    }


    private SeekBar.OnSeekBarChangeListener mOnSeekbarListener = new SeekBar.OnSeekBarChangeListener() {
        // Set at drag start, so that releasing the seek bar resumes playback only if it was
        // playing before the drag.
        private boolean IsPlayingOnSeek;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from the position callback also reach this method, with fromUser
            // false. Skipping them keeps the player from seeking on every tick.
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
        @SensorsDataInstrumented
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (IsPlayingOnSeek) {
                playVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
        }
    };

    /**
     * Rewinds to 0 and shows the play icon; playback does not restart on its own.
     */
    private void onComplete() {
        onSeekTo(0);
        mSbPlayControl.setProgress(0);
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a position in seek bar units and converts it with ms2s for the player. The label is
     * updated at once instead of waiting for the next position callback.
     */
    private void onSeekTo(int mSec) {
        // 默认视频区间是ms
        mPlayer.seekTo(MiscUtils.ms2s(mSec));
        mTvVideoCurrentPos.setText(getTime(mSec));
    }

    @Override
    public void onExportVideo() {
        videoExport();
    }


    /**
     * Written in onPause and used in onResume; setting it to -1 afterwards keeps a later resume
     * without a pause from seeking again.
     */
    private int mLastPlayPostion;

    @Override
    protected void onPause() {
        super.onPause();
        if (mPlayer != null) {
            // The position is read before pausing, so resuming seeks back to where the user left.
            mLastPlayPostion = MiscUtils.s2ms(mPlayer.getCurrentPosition());
            pauseVideo();
        }
    }

    @Override
    protected void onDestroy() {
        // Both objects can be null if onCreate returned early because there was no scene. The
        // player is stopped and cleaned up before the VirtualVideo is released, and super is
        // called last.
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

    @Override
    protected void onResume() {
        super.onResume();
        // A saved position of 0 is never restored, because only positive values pass this check.
        if (mLastPlayPostion > 0) {
            if (mPlayer != null) {
                onSeekTo(mLastPlayPostion);
            }
            mLastPlayPostion = -1;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mPlayer.isPlaying()) {
                playVideo();
            } else {
                pauseVideo();
            }
        }
    }


    /**
     * Starts playback and fades the state icon out before hiding it.
     */
    private void playVideo() {
        mPlayer.start();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_pause);
        Animation outAni = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.veliteuisdk_fade_out);
        mIvVideoPlayState.setAnimation(outAni);
        mIvVideoPlayState.setVisibility(View.INVISIBLE);
    }

    /**
     * Calls pause only on a running player, but always shows the play icon, so it can also be used
     * to reset the UI.
     */
    private void pauseVideo() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        }
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }


    @Override
    public void onBackPressed() {
        showCancelEditDialog();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The update button logs an analytics click, pauses and hands off to prepareExport. The
        // tracking call at the end runs for every click.
        int id = v.getId();
        if (id == R.id.btn_update) {
            SensorsUtil.sendClick(this, "_编辑页", "导出", 0);
            pauseVideo();
            prepareExport(1, 2);
        } else if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.ivPlayerState || id == R.id.rlPlayerContainer) {
            if (mPlayer.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 视频导出
     */
    private void videoExport() {
        // Reads the bitrate and frame rate of the source with VideoMetadataRetriever before
        // choosing an export path.
        SensorsUtil.sendTask(this, "MP4", 6, 1);
        MediaObject mediaObject = mScene.getAllMedia().get(0);
        VideoMetadataRetriever metadataRetriever=new VideoMetadataRetriever();
        metadataRetriever.setDataSource(mediaObject.getMediaPath());
        // The value read with key 1 is divided by one million, so 4000000 gives 4.0. A missing or
        // non-numeric value leaves both at 0, which keeps the configured rates.
        float bitera = 0;
        int fps = 0;
        try {
            bitera= (float) (Integer.parseInt(metadataRetriever.extractMetadata(1))/1000f/1000f);
            // This parse is skipped if the one above throws. If only this one fails, bitera keeps
            // its parsed value and fps stays 0.
            fps= Integer.parseInt(metadataRetriever.extractMetadata(4));
        } catch (NumberFormatException e) {
            Log.e(TAG, "videoExport: " + e);
        }
        // VIP users take the compression path below; everyone else takes the ExportHandler branch.
        if (UserHelper.INSTANCE.isVip()) {
            SdkService sdkService = BaseSdkEntry.getSdkService();
            if (sdkService != null) {
                // Hardware coding is turned off, and the source's size and frame rate are kept. A
                // positive rate gets 0.01 added, so 4.0 becomes 4.01, while 0 is passed through as
                // 0. If the service is null, no configuration is set, but compression is still
                // started.
                sdkService.initCompressConfiguration(new CompressConfiguration.Builder()
                        .enableHWCode(false)
                        .setBitRate(bitera > 0 ? bitera + 0.01f : 0)
                        .setVideoSize(mediaObject.getWidth(), mediaObject.getHeight())
                        .setFrameRate(fps)
                        .setSavePath(PathUtils.getVEDCIM()).get());
            }
            //如果是vip，走压缩接口
            SdkEntry.onCompressVideo(this, mScene.getAllMedia().get(0).getMediaPath(), false, new ICompressVideoCallback() {
                // Shared by the callbacks of this one compression: onCompressStart creates them,
                // and completion or an error dismisses them.
                HorizontalProgressDialog epdExport = null;
                Dialog dialog = null;

                @Override
                public void onCompressComplete(String path) {
                    // On success, both dialogs are closed, the output path is returned as
                    // "edit_result" with RESULT_OK, and the activity finishes.
                    if (epdExport != null) {
                        epdExport.dismiss();
                        epdExport = null;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    onToast("导出成功");
                    Intent intent = new Intent();
                    intent.putExtra("edit_result", path);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCompressError(String err) {
                    // Removes the keep-screen-on flag that onCompressStart added, so a failed
                    // export doesn't keep the screen awake.
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    if (!TextUtils.isEmpty(err)) {
                        onToast(err);
                    }
                    if (epdExport != null) {
                        epdExport.dismiss();
                        epdExport = null;
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }

                @Override
                public void onCompressStart() {
                    // The check stops repeated start callbacks from stacking progress dialogs.
                    if (epdExport == null) {
                        epdExport = SysAlertDialog.showHoriProgressDialog(VideoMD5Activity.this, getString(R.string.exporting_md5), false, true, new DialogInterface.OnCancelListener() {

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                        epdExport.setCanceledOnTouchOutside(false);
                        // The cancel button opens a yes/no confirmation. Only "yes" calls
                        // cancelCompressVideo, and "no" just logs the dialog click.
                        epdExport.setOnCancelClickListener(new HorizontalProgressDialog.onCancelClickListener() {
                            @Override
                            public void onCancel() {
                                dialog = SysAlertDialog.showAlertDialog(VideoMD5Activity.this, "", getString(R.string.cancel_export),
                                        getString(R.string.veliteuisdk_no),
                                        new DialogInterface.OnClickListener() {
                                            @SensorsDataInstrumented
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                            }
                                        }, getString(R.string.veliteuisdk_yes),
                                        new DialogInterface.OnClickListener() {
                                            @SensorsDataInstrumented
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                if (epdExport != null) {
                                                    SdkEntry.cancelCompressVideo();
                                                }
                                                SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
                                            }
                                        });
                            }
                        });
                    }
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }

                @Override
                public void onProgress(int progress, int size) {
                    // Progress and maximum are both taken from every callback and ignored once the
                    // dialog has been dismissed.
                    if (epdExport != null) {
                        epdExport.setProgress(progress);
                        epdExport.setMax(size);
                    }
                }
            });
        } else {
            // The builder lambda gives ExportHandler the scene through buildOrExport. The aspect
            // ratio comes from the preview container's size, and the bitrate is cast to int, so
            // 4.0 becomes 4 and 4.5 also becomes 4.
            ExportHandler exportHandler = new ExportHandler(VideoMD5Activity.this, builder -> buildOrExport(builder));
            exportHandler.onExport((float) mPflVideoPreview.getWidth() / mPflVideoPreview.getHeight(),
                    withWatermark, Color.BLACK, (int) (bitera+0.01f), fps);
        }

    }

    /**
     * Passed to ExportHandler as its builder callback; it adds mScene.copy() to the VirtualVideo
     * it receives, not the scene object used by the preview.
     */
    private void buildOrExport(VirtualVideo virtualVideo) {
        // 添加视频片段
        virtualVideo.addScene(mScene.copy());
    }
}
