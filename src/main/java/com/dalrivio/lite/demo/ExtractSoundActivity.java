/*
 * Loads one media file from the launching intent, previews its audio through a player view with a
 * trim range seek bar, and exports the selected range as an audio file. onCreate looks up views,
 * init() builds a VirtualVideo into the player, and the prepared callback (onPrepared) sizes the
 * seek bar to the full duration. Seek bar gestures move playback and the selection, while position
 * callbacks keep playback looping inside that selection. onExport writes the trimmed range either
 * to a MediaStore row or to a plain file, then returns the output location as the activity result.
 * A static handler counts export seconds for analytics.
 */
package com.dalrivio.lite.demo;

import app.user.UserHelper;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import com.dalrivio.publik.ui.HorizontalProgressDialog;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.ExportUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.ViewUtils;

import app.toast.PrefsStore;

import java.util.Locale;

public class ExtractSoundActivity extends LiteBaseActivity {
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private ImageView mPlay;
    private VideoThumbNailAlterView mThumbNailView;
    private InterceptToolTrimRangeSeekbarPlus mRangeSeekBar;
    private TextView mTvDuration, mTvRemainDuration, mTvFrontTime;

    private TextView rbSoundMP4;
    private TextView rbSoundAAC;
    private ImageView mIvVideoPlayState;
    private TextView mTvVideoDuration, mTvVideoCurrentPos;//播放时间

    /**
     * Last position, in seek bar units, that seekTo actually sent to the player; used to throttle
     * repeated seeks during drags.
     */
    private long mLastProgress = 0;

    /**
     * MediaStore row built in onExport when exporting to a content URI; onExportEnd reuses it to
     * add the duration and clear IS_PENDING.
     */
    private ContentValues mContentValues;

    private String mMediaPath;

    /**
     * Floor for the displayed selection length in onTrimText, so a very short range never shows
     * less than this value.
     */
    private final int MIN_THUMB_DURATION = 1000;

    private HorizontalProgressDialog vExpDialog;

    /**
     * Writes start, end and length labels; e.g. min 2000 and max 2400 show 2000, 2400 and 1000,
     * because 400 is raised to MIN_THUMB_DURATION.
     */
    private void onTrimText(long min, long max) {
        mTvFrontTime.setText(getTime((int) min));
        mTvDuration.setText(getTime((int) max));
        mTvRemainDuration.setText(getTime((int) Math.max(MIN_THUMB_DURATION, max - min)));
    }

    /**
     * True when the export goes through a MediaStore insert (API 29+ with save-to-album); then
     * mPathOUri holds a content URI string instead of a file path, which decides how onExportEnd
     * publishes or deletes the output.
     */
    private boolean enableUri;
    private String mPathOUri;
    /**
     * Source media wrapped as Music; its path feeds the preview scene, the thumbnail strip, the
     * audio check and the export.
     */
    private Music mMusic;

    /**
     * Seconds elapsed during an export, advanced by runnable and sent with each export analytics
     * task; static, so shared by every instance of this activity.
     */
    static float time = 0f;
    static Handler timeHandler = new Handler();
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before counting, so it keeps ticking every second until
            // removeCallbacks is called in onExportEnd or onDestroy.
            timeHandler.postDelayed(this, 1000);
            time += 1f;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "ExtractSoundActivity";
        SensorsUtil.sendView(this,"_编辑页");
        // Returns before setContentView, so every view field stays null; onDestroy null-checks the
        // player and thumbnail view for this case.
        if (!BaseSdkEntry.isInitialized()) {
            Log.e(TAG, "onCreate: SdkEntry not initialized!");
            finish();
            return;
        }
        // Keeps the screen on while previewing and exporting.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.veliteuisdk_activity_extract_sound);
        // The intent must carry a MediaObject under "extra_media_list"; without it the activity
        // closes immediately.
        final MediaObject mMediaObject = getIntent().getParcelableExtra("extra_media_list");
        if (mMediaObject == null) {
            finish();
            return;
        }
        mMediaPath = mMediaObject.getMediaPath();
        mMusic = BaseVirtual.createMusic(mMediaObject.getMediaPath());
        mThumbNailView = $(R.id.split_videoview);
        mRangeSeekBar = findViewById(R.id.m_extRangeSeekBar);
        mTvDuration = findViewById(R.id.tvInterceptBehindTime);
        mTvRemainDuration = findViewById(R.id.tvRemainDuration);
        mTvFrontTime = findViewById(R.id.tvInterceptFrontTime);
        // Fields read by the player callbacks (seek bar and trim labels) are assigned above,
        // before init() builds the player.
        initView();
        init();
        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);

        mRangeSeekBar.setMoveMode(true);
        mRangeSeekBar.setOnRangSeekBarChangeListener(new RangSeekBarBase.OnRangeSeekBarChangeListener() {
            // Thumb id reported by beginTouch: 0 means none, 1 and 2 are the selection edges tied
            // to min and max, 3 only moves playback; it is reset to 0 when the gesture ends.
            private int m_nCurrentThumbPressed;

            @Override
            public boolean beginTouch(int pressedThumb) {
                this.m_nCurrentThumbPressed = pressedThumb;
                if (this.m_nCurrentThumbPressed != 0) {
                    if (mVirtualVideoView.isPlaying()) { //如果在播放
                        pause();
                        if (this.m_nCurrentThumbPressed == 3) {
                            return false; //不阻断事件
                        }
                    }
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void rangeSeekBarValuesChanging(long value) {
                // During a drag playback follows the dragged value through the throttled seekTo;
                // edge drags also refresh the trim labels from the current selection.
                switch (this.m_nCurrentThumbPressed) {
                    case 1:
                    case 2:
                        seekTo((int) value);
                        //文字
                        long min1 = mRangeSeekBar.getSelectedMinValue();
                        long max1 = mRangeSeekBar.getSelectedMaxValue();
                        onTrimText(min1, max1);
                        break;
                    case 3:
                        seekTo((int) value);
                        break;
                }
            }

            @Override
            public void rangeSeekBarValuesChanged(long minValue, long maxValue, long mostRecentValue) {

                // On release an edge drag first seeks to the moved edge, then prepareMedia moves
                // progress and playback back to the selection start; a thumb 3 release just seeks.
                switch (m_nCurrentThumbPressed) {
                    case 1:
                        seekTo(minValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;
                    case 2:
                        seekTo(maxValue);
                        prepareMedia(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                        break;
                    case 3:
                        seekTo(mostRecentValue);
                        break;
                }
                this.m_nCurrentThumbPressed = 0;
            }


        });
    }

    /**
     * Returns the output path or URI string as "edit_result" with RESULT_OK and closes the
     * activity.
     */
    private void gotoNext(String msg) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", msg);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Wires the play controls and the two format buttons; "mp3" starts selected, matching
     * mFormat's initial value.
     */
    private void initView() {
        mIvVideoPlayState = findViewById(R.id.ivPlayerState);
        mIvVideoPlayState.setOnClickListener(mOnClickListener);
        initDemoTitleBar(R.string.veliteuisdk_extract_sound);
        mTvVideoCurrentPos = $(R.id.tvEditorCurrentPos);
        mTvVideoDuration = $(R.id.tvEditorDuration);
        mPlay = $(R.id.ivPlay);
        rbSoundMP4 = $(R.id.rbSoundMP4);
        rbSoundMP4.setSelected(true);
        rbSoundAAC = $(R.id.rbSoundAAC);
        mPlay.setOnClickListener(view -> {
            onEditorPreivewClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        rbSoundMP4.setOnClickListener(view -> {
            // mFormat feeds the display name or file path that onExport creates; btnRecovery
            // clears both buttons first so exactly one stays highlighted.
            mFormat = "mp3";
            btnRecovery();
            rbSoundMP4.setSelected(true);
            rbSoundMP4.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        rbSoundAAC.setOnClickListener(view -> {
            mFormat = "AAC";
            btnRecovery();
            rbSoundAAC.setSelected(true);
            rbSoundAAC.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Resets both format buttons to unselected with a transparent background.
     */
    private void btnRecovery() {
        rbSoundMP4.setSelected(false);
        rbSoundAAC.setSelected(false);
        rbSoundAAC.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        rbSoundMP4.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    protected void onNextClick() {
        pause();
        if(hasAudio(mMusic)){
            if(!PrefsStore.getBoolean(UserHelper.INSTANCE.getExtractSoundOnceKey())){
                prepareExport(3,3);
            }else {
                prepareExport(3,4);
            }
        }else {
            onToast(R.string.velite_extract_video_warning);
        }
    }

    /**
     * Probes the media file into a fresh VideoConfig and reports whether an audio stream was
     * found.
     */
    private boolean hasAudio(Music music) {
        VideoConfig config=new VideoConfig();
        VirtualVideo.getMediaInfo(music.getMusicPath(),config,true);
        return config.hasAudio();
    }

    /**
     * Runs from onPlayerPrepared; a separate VirtualVideo with the same media feeds the thumbnail
     * strip so the preview player's instance is not shared.
     */
    private void onPrepared() {
        VirtualVideo tempVideo = new VirtualVideo();
        Scene sc = VirtualVideo.createScene();
        try {
            sc.addMedia(mMusic.getMusicPath());
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        tempVideo.addScene(sc);
        float mWH = (mVirtualVideoView.getVideoWidth() + 0.0f) / mVirtualVideoView.getVideoHeight();
        mThumbNailView.setVirtualVideo(mWH, tempVideo);
        mThumbNailView.setStartThumb();
        // The seek bar spans the whole duration, so the initial selection is the full file and the
        // labels show start 0 and the full length.
        int duration = Utils.s2ms(mVirtualVideoView.getDuration());
        mRangeSeekBar.setDuration(duration);
        mRangeSeekBar.setSeekBarRangeValues(0, duration);
        mRangeSeekBar.setProgress(0);
        mTvDuration.setText(getTime(duration));
        mTvRemainDuration.setText(getTime(duration));
        mTvFrontTime.setText(getTime(0));
        String path = mMediaPath;
        // The extension is the text after the last '.'; with no dot, lastIndexOf gives -1, so the
        // whole path is sent.
        SensorsUtil.sendFile(this, "选择外部文件", 1, path.substring(path.lastIndexOf(".") + 1), 0, (int) mVirtualVideoView.getDuration(), 0, 0, mVirtualVideoView.getVideoWidth(), mVirtualVideoView.getVideoHeight(), 0, 1);
    }

    /**
     * Playback position saved in onPause; -1 means nothing to restore in onResume.
     */
    private float lastProgress = -1;

    @Override
    protected void onPause() {
        super.onPause();
        // Reset first so a null player leaves no stale position for onResume.
        lastProgress = -1;
        if (mVirtualVideoView != null) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            }
            lastProgress = mVirtualVideoView.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lastProgress != -1) {
            mVirtualVideoView.seekTo(lastProgress);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops and cleans the player, releases the VirtualVideo, drops pending messages and the
        // timer tick so no delayed callback touches released objects, then recycles thumbnails
        // before super.onDestroy.
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        //移除消息队列中的所有消息
        mHandler.removeCallbacksAndMessages(null);
        // timeHandler is static, so this also stops a tick started by another instance.
        timeHandler.removeCallbacks(runnable);
        if (mThumbNailView != null) {
            mThumbNailView.recycle();
            mThumbNailView = null;
        }
        super.onDestroy();
    }

    /**
     * Output format chosen by the format buttons: "mp3" or "AAC".
     */
    private String mFormat = "mp3";

    private void onExport() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        // Source extension, used only to build the analytics task name.
        String format = mMediaPath.substring(mMediaPath.lastIndexOf(".") + 1);
        ExportConfiguration configuration = BaseSdkEntry.getSdkService().getExportConfig();
        // The MediaStore path is used only on API 29+ when the export configuration asks to save
        // to the album.
        enableUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && configuration.isSaveToAlbum());
        mContentValues = null;
        if (enableUri) {
            int mimeType = 3;
            mContentValues = ExportUtils.createContentValue(0,0,
                    mimeType, configuration.getArtist(), PathUtils.createAudioDisplayName(mFormat), 0);
            mContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, configuration.getRelative_path_audio());
            // IS_PENDING 1 hides the new row from other apps until onExportEnd sets it back to 0.
            mContentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);
            Uri uri = getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, mContentValues);
            mPathOUri = uri.toString();
        } else {
            // Without MediaStore the output is a file under the configured audio directory, named
            // with mFormat.
            mPathOUri = PathUtils.getMp3(configuration.audioSaveDir, mFormat);
        }
        AudioConfig audioConfig = new AudioConfig();
        audioConfig.setAudioEncodingParameters(2, 44100, 128000);
        VirtualAudio virtualAudio = new VirtualAudio(this);
        // A separate Music keeps the trim off mMusic, which the preview still plays.
        Music music = BaseVirtual.createMusic(mMusic.getMusicPath());

        // The selection is converted to seconds and clamped to the source: a selected end past
        // mMusic's duration is cut to that duration, and a start below 0 becomes 0.
        music.setTimeRange(Math.max(0, Utils.ms2s(mRangeSeekBar.getSelectedMinValue())),
                Math.min(mMusic.getDuration(), Utils.ms2s(mRangeSeekBar.getSelectedMaxValue())));
        try {
            virtualAudio.addMusic(music, true);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        virtualAudio.export(this, mPathOUri, audioConfig, new ExportListener() {

            @Override
            public void onExportStart() {
                time = 0;
                timeHandler.removeCallbacks(runnable);
                timeHandler.postDelayed(runnable, 1000);
                vExpDialog = SysAlertDialog.showHoriProgressDialog(ExtractSoundActivity.this, getString(R.string.veliteuisdk_extract_sound), false, false, dialogInterface -> {
                });
                vExpDialog.setCanceledOnTouchOutside(false);
                vExpDialog.setOnCancelClickListener(() -> SysAlertDialog.showAlertDialog(ExtractSoundActivity.this, "", getString(R.string.cancel_export),
                        getString(R.string.veliteuisdk_no), (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                        getString(R.string.veliteuisdk_yes), (dialog, which) -> {
                            // Confirmed cancel closes the progress dialog, stops the export and
                            // posts CANCEL_EXPORT, which shows a "canceling" dialog until
                            // onExportEnd arrives.
                            vExpDialog.cancel();
                            vExpDialog.dismiss();
                            virtualAudio.cancelExport();
                            mHandler.obtainMessage(CANCEL_EXPORT).sendToTarget();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }));
            }

            @Override
            public void onExportEnd(int what, int extra, String msg) {
                // Stops the second counter and closes the progress and loading dialogs before
                // handling the result.
                timeHandler.removeCallbacks(runnable);
                if (vExpDialog != null) {
                    vExpDialog.cancel();
                    vExpDialog = null;
                }
                SysAlertDialog.cancelLoadingDialog();
                // Success publishes the output: a MediaStore row gets the exported duration and
                // IS_PENDING 0, while a plain file is registered through insertToAlbumP.
                if (what >= BaseVirtual.RESULT_SUCCESS) {
                    if (enableUri) {
                        Music exportedMusic=BaseVirtual.createMusic(mPathOUri);
                        mContentValues.put(MediaStore.MediaColumns.DURATION,Utils.s2ms(exportedMusic.getDuration()));
                        mContentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                        getContentResolver().update(Uri.parse(mPathOUri), mContentValues, null, null);
                    } else {
                        Music exportedMusic=BaseVirtual.createMusic(mPathOUri);
                        ExportUtils.insertToAlbumP(ExtractSoundActivity.this, mPathOUri, 0,0,3,getExportConfig().getArtist(),Utils.s2ms(exportedMusic.getDuration()));
                    }
                    // The task name is the source extension, "_to_", then the extension of the
                    // no-argument createAudioDisplayName(), upper-cased; status 1 marks success.
                    SensorsUtil.sendTask(ExtractSoundActivity.this, format.toUpperCase(Locale.ROOT) + "_to_" + PathUtils.createAudioDisplayName().substring(PathUtils.createAudioDisplayName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT), time, 1);
                    time = 0;
                    // finish() only schedules closing, so the analytics call after gotoNext still
                    // runs.
                    gotoNext(mPathOUri);
                    SensorsUtil.sendFile(ExtractSoundActivity.this, "选择外部文件", 2, PathUtils.createAudioDisplayName().substring(PathUtils.createAudioDisplayName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT), 0, (int) music.getDuration(), 0, 0, 0, 0, 0, 1);
                } else {
                    // Closes the "canceling" dialog shown by the CANCEL_EXPORT message, if it is
                    // still open.
                    if(mCancelLoading!=null) {
                        mCancelLoading.cancel();
                        mCancelLoading.dismiss();
                        mCancelLoading=null;
                    }
                    // A user cancel is reported with status 0 and a canceled toast; any other
                    // failure is reported with status 2 and a failure toast.
                    if (what == BaseVirtual.WHAT_EXPORT_CANCEL) {
                        SensorsUtil.sendTask(ExtractSoundActivity.this, format.toUpperCase(Locale.ROOT) + "_to_" + PathUtils.createAudioDisplayName().substring(PathUtils.createAudioDisplayName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT), time, 0);
                        SensorsUtil.sendFile(ExtractSoundActivity.this, "选择外部文件", 2, PathUtils.createAudioDisplayName().substring(PathUtils.createAudioDisplayName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT), 0, (int) music.getDuration(), 0, 0, 0, 0, 0, 0);
                        time = 0;
                        onToast(getString(R.string.veliteuisdk_export_canceled));

                    } else {
                        SensorsUtil.sendTask(ExtractSoundActivity.this, format.toUpperCase(Locale.ROOT) + "_to_" + PathUtils.createAudioDisplayName().substring(PathUtils.createAudioDisplayName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT), time, 2);
                        SensorsUtil.sendFile(ExtractSoundActivity.this, "选择外部文件", 2, PathUtils.createAudioDisplayName().substring(PathUtils.createAudioDisplayName().lastIndexOf(".") + 1).toUpperCase(Locale.ROOT), 0, (int) music.getDuration(), 0, 0, 0, 0, 0, 2);
                        time = 0;
                        onToast(getString(R.string.export_failed));
                    }
                    // Every failed or canceled export removes its partial output: the MediaStore
                    // row by URI, or the file by path.
                    if (enableUri) {
                        getContentResolver().delete(Uri.parse(mPathOUri), null, null);
                    } else {
                        FileUtils.deleteAll(mPathOUri);
                    }
                }
            }

            @Override
            public boolean onExporting(int progress, int maxProgress) {
                // Mirrors export progress into the dialog while it exists; the dialog's maximum
                // follows the reported maxProgress each time.
                if (vExpDialog != null) {
                    vExpDialog.setMax(maxProgress);
                    vExpDialog.setProgress(progress);
                }
                return true;
            }
        });
    }

    @Override
    public void onExportVideo() {
        pause();
        onExport();
    }


    private void init() {
        // The playback listener is registered before build() so the prepared callback, which sets
        // up the seek bar, is handled.
        mVirtualVideoView = $(R.id.mPlayer);
        mVirtualVideoView.setOnClickListener(mOnClickListener);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                int duration = MiscUtils.s2ms(mVirtualVideoView.getDuration());
                mTvVideoDuration.setText(getTime(duration));
                mTvVideoCurrentPos.setText(getTime(0));
                onPrepared();
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // Keeps playback inside the selection: at or past the selected end it pauses and
                // rewinds both the seek bar and the player to the selected start.
                int ms = Utils.s2ms(position);
                mTvVideoCurrentPos.setText(getTime(ms));
                mRangeSeekBar.setProgress(ms);
                if (ms >= mRangeSeekBar.getSelectedMaxValue()) {
                    pause();
                    ms = (int) mRangeSeekBar.getSelectedMinValue();
                    mRangeSeekBar.setProgress(ms);
                    mVirtualVideoView.seekTo(Utils.ms2s(ms));
                }
            }

            @Override
            public void onPlayerCompletion() {
                Log.i(TAG, "onPlayerCompletion:  ->" + mVirtualVideoView.getDuration());
                int ms = (int) mRangeSeekBar.getSelectedMinValue();
                mRangeSeekBar.setProgress(ms);
                mVirtualVideoView.seekTo(Utils.ms2s(ms));
                pause();
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "mute-onPlayerError: " + what + "..." + extra);
                return false;
            }
        });
        reload(mVirtualVideo = new VirtualVideo());
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one scene holding the source media; if addMedia throws, the scene is not added and the
     * video stays empty.
     */
    private void reload(VirtualVideo virtualVideo) {
        Scene sc = VirtualVideo.createScene();
        try {
            sc.addMedia(mMusic.getMusicPath());
            virtualVideo.addScene(sc);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * After an edge moved: the labels show the new selection and playback is set at its start.
     */
    private void prepareMedia(long min, long max) {
        // Updates the labels and moves progress and playback to the selection start.
        onTrimText(min, max);
        mRangeSeekBar.setProgress(min);
        seekTo(min);
    }

    /**
     * Throttles player seeks: with mLastProgress 3000, a move to 3100 differs by 100, so only the
     * label changes, while 3200 seeks; positions below 500 always seek so drags to the start land
     * exactly.
     */
    private void seekTo(long value) {
        int position = (int) value;
        if (position < 500 || Math.abs(mLastProgress - position) > 150) {
            mVirtualVideoView.seekTo(Utils.ms2s(position));
            mLastProgress = position;
        }
        mTvVideoCurrentPos.setText(getTime((int) value));
    }

    /**
     * 预览播放按钮点击
     */
    private void onEditorPreivewClick() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        } else {
            start();
        }
    }


    /**
     * Starts playback, shows pause icons and fades the overlay state icon out.
     */
    private void start() {
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_pause);
        mPlay.setImageResource(R.drawable.vepub_btn_edit_pause);
        ViewUtils.fadeOut(this, mIvVideoPlayState);
    }

    /**
     * Pauses playback, stops any fade started by start() and shows play icons.
     */
    private void pause() {
        mVirtualVideoView.pause();
        mIvVideoPlayState.clearAnimation();
        mIvVideoPlayState.setImageResource(R.drawable.veliteuisdk_btn_play);
        mPlay.setImageResource(R.drawable.vepub_btn_edit_play);
    }

    /**
     * Shared by the overlay icon and the player view: each tap toggles play and pause.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (mVirtualVideoView.isPlaying()) {
                pause();
            } else {
                start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Message id posted when the user confirms an export cancel.
     */
    private final int CANCEL_EXPORT = 233;
    /**
     * "Canceling" dialog; set to null by its own cancel listener or closed in the export failure
     * branch.
     */
    private Dialog mCancelLoading;
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CANCEL_EXPORT) {
                // Shown non-cancelable; after 5000 ms it becomes cancelable if still open, so the
                // user can dismiss it.
                mCancelLoading = SysAlertDialog.showLoadingDialog(ExtractSoundActivity.this, R.string.veliteuisdk_canceling, false, dialogInterface -> mCancelLoading = null);
                mHandler.postDelayed(() -> {
                    if (mCancelLoading != null) {
                        mCancelLoading.setCancelable(true);
                    }
                }, 5 * 1000);
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back asks for confirmation; confirming pauses the player and closes the activity, while
        // declining only dismisses the dialog.
        SysAlertDialog.showAlertDialog(this, "", getString(R.string.veliteuisdk_quit_edit),
                getString(R.string.veliteuisdk_cancel), (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                },
                getString(R.string.veliteuisdk_sure), (dialog, which) -> {
                    if (mVirtualVideoView != null) {
                        mVirtualVideoView.pause();
                    }
                    finish();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                });
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // When focus returns, icons are re-applied to match the player; if still playing, start()
        // runs again, which also fades the overlay icon.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (mVirtualVideoView.isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }
}
