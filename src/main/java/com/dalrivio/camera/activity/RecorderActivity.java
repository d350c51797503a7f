package com.dalrivio.camera.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.Log;
import com.dalrivio.camera.R;
import com.dalrivio.camera.analyzer.MNNKitFaceManager;
import com.bravotra.vecameravideochanger.activity.RecorderConfigActivity;
import com.dalrivio.camera.api.SdkEntry;
import com.bravotra.vecameravideochanger.api.CameraConfiguration;
import com.dalrivio.camera.api.manager.NetWorkConfiguration;
import com.dalrivio.camera.base.AbstractRecordActivity;
import com.dalrivio.camera.base.BaseFragment;
import com.dalrivio.camera.fragment.BeautyFragment;
import com.dalrivio.camera.fragment.CameraMenuFragment;
import com.dalrivio.camera.fragment.FilterGroupFragment;
import com.dalrivio.camera.fragment.MusicFragment;
import com.dalrivio.camera.fragment.ParticleFragment;
import com.dalrivio.camera.fragment.TemplateFragment;
import com.dalrivio.camera.handler.CameraZoomHandler;
import com.dalrivio.camera.helper.IFilterHandler;
import com.dalrivio.camera.listener.CameraMenuListener;
import com.dalrivio.camera.model.AETemplateInfo;
import com.dalrivio.camera.model.BeautyModel;
import com.dalrivio.camera.model.MusicData;
import com.dalrivio.camera.model.bean.BeautyFaceInfo;
import com.dalrivio.camera.ui.AppConfiguration;
import com.dalrivio.camera.ui.GlTouchView;
import com.dalrivio.camera.utils.CheckSDSize;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.camera.utils.Utils;
import com.dalrivio.camera.utils.dialog.AlertDialog;
import com.dalrivio.camera.viewmodel.CameraViewModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class RecorderActivity extends AbstractRecordActivity implements IFilterHandler {

    /**
     * Values for curPosition; onRectOrPhoto stores whatever type the menu reports, and the time
     * limits in isInMin and onGetRecordStatus only act for POSITION_REC and POSITION_MV.
     */
    public final static int POSITION_MV = 100;
    public final static int POSITION_REC = 101;
    public final static int POSITION_PHOTO = 102;
    public final static int POSITION_TEMP = 103;

    /**
     * Compared with nCameraOnlyMode; ONLY_PHOTO makes onCreate pass false to checkPermission, and
     * any other value passes true.
     */
    public final static int ONLY_RECORD = 1;
    public final static int ONLY_PHOTO = 2;

    /**
     * Boolean extra; when true, results go through goToEditResult and onCreate turns multi-shoot
     * off.
     */
    public final static String EDIT_CAMERA_WAY = "edit_camera_way";
    public final static String ONLY_RECORD_MODE = "only_mode";
    public final static String PARAM_AE = "ae_Info";
    private final String TAG = "RecorderActivity";
    /**
     * Stays -1 when the launching intent has no ONLY_RECORD_MODE extra; the menu reads it through
     * getCameraOnlyMode.
     */
    private int nCameraOnlyMode = -1;
    /**
     * Request codes that onActivityResult uses to tell the settings screen apart from the recorder
     * preview screen.
     */
    private final int REQUEST_CONFIG = 265;
    private final int RECORDER_PREVIEW = 266;
    private CameraConfiguration cameraConfig;
    /**
     * Copied from the camera configuration in onCreate; 4 and 5 load a template and send saved
     * video to RecorderPreviewActivity, and 3 starts in MV position.
     */
    private int mUIType = 0;
    /**
     * Starts equal to POSITION_REC.
     */
    private int curPosition = 101;
    /**
     * Millisecond limits for REC position, from configured seconds times 1000; onResume overwrites
     * the max with 60000 except for UI types 3, 4 and 5, and a max of 0 turns the max check off.
     */
    private int mVideoMaxTime = 0;
    private int mVideoMinTime = 0;


    /**
     * MV limits in milliseconds; onCreate replaces a max of 0 with 15000.
     */
    private int mMVMaxTime = 0;
    private int mMVMinTime = 0;

    /**
     * Countdown counter that mRunnableWaiting decrements; startWaitingRecord overwrites it before
     * each countdown.
     */
    private int step = 5;
    private AETemplateInfo mAETemplateInfo;
    /**
     * Speed factor passed to RecorderCore.startRecord for each new clip; the menu changes it
     * through setRecordSpeed.
     */
    private double mRecordSpeed = 1.0f;
    private final int tempVideoOriention = 0;
    private RelativeLayout cameraParent;
    private PreviewFrameLayout cameraPreview;
    private GlTouchView mGlTouchView;
    /**
     * Output path of the clip being recorded, later replaced by the merged, album or single-clip
     * path during saving; onRecordEnd probes this file.
     */
    private String mLocalSaveFileName;
    /**
     * Photo path put into results, set only after a successful screenshot.
     */
    private String mLocalSavePicName;
    /**
     * Set through setRecordingStatus on the UI thread when recording begins, and cleared on record
     * end, permission failure and onStop.
     */
    private boolean mIsRecording;


    /**
     * Sum of the durations of finished clips, in milliseconds; mCurrentTotalTime also counts the
     * segment being recorded.
     */
    private int mRecordTotalTime = 0;
    private int mTotalWidth = 0;

    /**
     * Checked against the minimum limits in isInMin and against the 800 ms floor in gotoEdit.
     */
    private int mCurrentTotalTime;

    /**
     * When true and not in edit mode, photos only go to the gallery and the screen stays open for
     * more shots.
     */
    private boolean mUseMultiShoot = false;
    private boolean mIsSaveToAlbum = false;
    /**
     * True while the countdown runs; startWaitingRecord refuses to start another one.
     */
    private boolean m_bIsWaiting = false;

    /**
     * Screen width in pixels, compared with mTotalWidth before a press may start recording.
     */
    private int m_DisplayWidth;

    /**
     * True only in photo position; decides whether the countdown and the shutter touch take a
     * photo or record.
     */
    private boolean bSelectPhoto;

    /**
     * Listener passed to RecorderCore.prepare; a new instance is made on each fresh prepare, and
     * stopLiveOrRecordStream sets its save flag before each stop.
     */
    private IRecoder iListener;

    private boolean editResult = false;
    /**
     * Read from RecorderCore in goPreviewByCameraSizeMode and passed into the next RecorderConfig.
     */
    private boolean mCanBeauty = false;
    /**
     * Set by finishCamGate so that onStop skips resetting the preview session while the screen is
     * closing.
     */
    private boolean isFinish = false;
    /**
     * Set in onStop when a recording was still flagged as running; onRecordEnd then does the
     * deferred RecorderCore.resetPrepared.
     */
    private boolean needPostRecycleCameraView = false;

    private CameraZoomHandler m_hlrCameraZoom;
    private CameraViewModel mViewModel;
    private BeautyModel mBeautyModel;
    /**
     * Both come from the camera configuration in onCreate: whether several clips are merged into
     * one file, and whether the single clips go to the album instead of being deleted.
     */
    private boolean enableMultiMerge = true;
    private boolean enableMultiVideoSaveToAlbum = false;
    private FilterGroupFragment mFilterGroupFragment;
    private CameraMenuFragment mMenuFragment;
    private TemplateFragment mTemplateFragment;
    private MusicFragment mMusicFragment;
    private ParticleFragment mParticleFragment;
    private BeautyFragment mBeautyFragment;

    // Countdown before shooting: shows the remaining seconds, then takes a photo or starts recording
    private final Runnable mRunnableWaiting = new Runnable() {

        @Override
        public void run() {
            // Once finishWaitingRecord or a lifecycle callback clears the flag, a tick already
            // queued ends without rescheduling itself.
            if (m_bIsWaiting) {
                setText(R.id.waiting_text, Integer.toString(step));
                // Post-decrement: starting from 3 the text shows 3, 2, 1 and then 0 at one-second
                // steps, and only the tick that shows 0 fires, so the capture comes about three
                // seconds after the first tick, which startWaitingRecord posts at once.
                if ((step--) < 1) {
                    finishWaitingRecord();
                    // The choice between photo and video is made under the activity lock, reading
                    // bSelectPhoto at the moment the countdown ends.
                    synchronized (RecorderActivity.this) {
                        if (bSelectPhoto) {
                            Integer value = mViewModel.getRecordAspType().getValue();
                            onShot(value);
                        } else {
                            onRecordButtonClick();
                        }
                    }
                } else {
                    mHandler.postDelayed(mRunnableWaiting,
                            TimeUnit.SECONDS.toMillis(1));
                }
            }
        }
    };

    /**
     * Tells the caller whether the result came from MV position.
     */
    private void backUseMvEdit(Intent intent) {
        intent.putExtra("intent_key_use_mv_edit",
                curPosition == POSITION_MV);
    }

    /**
     * The argument is ignored; all three values are read again from the view model, so whichever
     * observer fires, the full set of beauty values is sent.
     */
    private void beautyValue(Float o) {
        RecorderCore.enableBeauty(new VisualFilterConfig.SkinBeauty()
                .setBeauty(mViewModel.getLiveBeauty().getValue())
                .setWhitening(mViewModel.getLiveWhitening().getValue())
                .setRuddy(mViewModel.getLiveRuddy().getValue()));

    }

    private void changeFragment(BaseFragment fragment) {
        changeFragment(R.id.functionFragment, fragment, true);
    }

    /**
     * Stops with the save flag false, so onRecordEnd keeps the clip but does not go on to
     * gotoEdit; onStop uses this.
     */
    private void doStop() {
        if (mIsRecording)
            stopLiveOrRecordStream(false);
    }

    /**
     * Hands the whole clip list to the inherited fast merge with mLocalSaveFileName as output; the
     * listener gets a result code that is compared with BaseVirtual.RESULT_SUCCESS.
     */
    private void fastSave(ExportEndListener exportEndListener) {
        fast(mViewModel.getRecordVideoList().getValue(), null, mLocalSaveFileName, exportEndListener);
    }


    /**
     * finish() runs first, and the overridden finish also releases the face manager; after that
     * RecorderCore's prepared state and core are torn down, with isCloseing set only while this
     * runs.
     */
    private void finishCamGate() {

        isCloseing = true;
        isFinish = true;
        finish();
        RecorderCore.resetPrepared();
        RecorderCore.onDestory();
        isCloseing = false;
    }

    /**
     * Called when the countdown completes; it cancels any pending tick and hides the number.
     */
    private void finishWaitingRecord() {
        m_bIsWaiting = false;
        mHandler.removeCallbacks(mRunnableWaiting);
        $(R.id.waiting_text).setVisibility(View.GONE);
    }

    private void fixSave2DCIM(CallBack callBack) {
        // The merged file gets a fresh output name before the merge starts, so the last clip's
        // path is no longer held in mLocalSaveFileName.
        if (enableMultiMerge) {
            mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
            fastSave(result -> {
                // On success each separate clip is copied to the album or deleted as a temp file,
                // and only the merged path is reported.
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    for (MediaObject mediaObject : mViewModel.getRecordVideoList().getValue()) {
                        if (enableMultiVideoSaveToAlbum) {
                            doSaveAlbum(mediaObject.getMediaPath());
                        } else {
                            Utils.cleanTempFile(mediaObject.getMediaPath());
                        }

                    }
                    callBack.onSuccess(mLocalSaveFileName);
                }

                else {
                    // Keep the first clip, it is used as the fallback result
                    for (MediaObject mediaObject : mViewModel.getRecordVideoList().getValue()) {
                        if (!mediaObject.equals(mViewModel.getRecordVideoList().getValue().get(0)))
                            Utils.cleanTempFile(mediaObject.getMediaPath());
                    }
                    callBack.onMergeFailed();
                }
            });

        } else {
            // Without merging, each clip path, or its album path when album saving is on, is
            // reported as a list.
            ArrayList<String> mVideoPathUris = new ArrayList<>();
            for (MediaObject mo : mViewModel.getRecordVideoList().getValue()) {
                String mediaPath = mo.getMediaPath();
                if (enableMultiVideoSaveToAlbum) {
                    mediaPath = doSaveAlbum(mediaPath);
                }
                mVideoPathUris.add(mediaPath);
            }
            // Cleared so that only the list carries the results.
            mLocalSaveFileName = null;
            callBack.onSuccess(mVideoPathUris);
        }
    }


    /**
     * Resets the time counters, the clip list and the menu to an empty session; mCanBeauty is read
     * here so that the next initCameraLayout carries the current beauty state.
     */
    private void goPreviewByCameraSizeMode() {
        mTotalWidth = 0;
        mRecordTotalTime = 0;
        mCurrentTotalTime = 0;
        mViewModel.getRecordVideoList().getValue().clear();
        mMenuFragment.showDeleteBtn(false);
        mIsRecording = false;
        mCanBeauty = RecorderCore.isBeautyEnabled();
        mMenuFragment.onRemake();
    }

    /**
     * Result code 10 with a plain finish(), so unlike finishCamGate, RecorderCore is not reset
     * here.
     */
    private void goToAlbum() {
        setResult(10);
        finish();
    }

    /**
     * Edit-mode result: the photo path in photo position, otherwise the video path plus the clip
     * list when one is given and non-empty.
     */
    private void goToEditResult(ArrayList<String> files) {
        Intent intent = new Intent();
        if (bSelectPhoto) {
            intent.putExtra("intent_key_picture_path",
                    mLocalSavePicName);
        } else {
            intent.putExtra("intent_key_video_path",
                    mLocalSaveFileName);
            if (files != null && files.size() > 0) {
                intent.putStringArrayListExtra(
                        "intent_key_video_list_path", files);
            }
        }

        backUseMvEdit(intent);
        setResult(Activity.RESULT_OK, intent);
        finishCamGate();
    }

    /**
     * Gate before saving: in REC video and MV positions the total must pass isInMin and reach 800
     * ms, while photo position skips both checks. Example: in MV with mMVMinTime 0 and 600 ms
     * recorded, isInMin passes, but the floor stops it with a 0.8 toast.
     */
    private void gotoEdit() {
        if (curPosition == POSITION_REC) {
            if (!bSelectPhoto) {
                if (isInMin()) {
                    // The minimum is shown in whole seconds by integer division, so 2500 ms shows
                    // 2.
                    onToast(getString(R.string.camera_min_limit_text, String.valueOf(mVideoMinTime / 1000)));
                    return;
                }
            }
        } else if (curPosition == POSITION_MV) {
            if (isInMin()) {
                onToast(getString(R.string.camera_min_limit_text, String.valueOf(mMVMinTime / 1000)));
                return;
            }
        }

        if ((curPosition == POSITION_REC || curPosition == POSITION_MV) && mCurrentTotalTime < 800) {
            onToast(getString(R.string.camera_min_limit_text, String.valueOf(0.8)));
            return;
        }

        saveMedia();
    }

    /**
     * Builds and applies a full recorder config on every call, so settings and aspect changes take
     * effect, but prepares the recorder only while mRecordPrepared is false.
     */
    private void initCameraLayout() {
        if (cameraParent == null) {
            cameraParent = $(R.id.cameraParentLayout);
            cameraPreview = $(R.id.cameraPreviewLayout);
        }

        // The preview fills the width and takes its height from the aspect ratio of the current
        // aspect type, centred in its parent.
        FrameLayout.LayoutParams layParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final int aspectRatio = mViewModel.getRecordAspType().getValue();
        layParams.gravity = Gravity.CENTER;
        cameraPreview.setLayoutParams(layParams);
        cameraPreview.setAspectRatio(getAsp(aspectRatio));


        // Output size comes from AppConfiguration for the aspect type; the configured bitrate is
        // multiplied by 1000 before it is passed on.
        BaseVirtual.Size size = AppConfiguration.getRecorderSize(aspectRatio);
        RecorderConfig config = new RecorderConfig().setVideoSize(size.getWidth(), size.getHeight())
                .setVideoFrameRate(cameraConfig.getRecordVideoFrameRate())
                .setVideoBitrate(AppConfiguration.getRecorderBitrate() * 1000)
                .setEnableFront(mViewModel.getIsFront().getValue())
                .setEnableBeautify(mCanBeauty)
                .setBeauitifyLevel(5)
                .setKeyFrameTime(cameraConfig.recordVideoKeyFrameTime);
        String balance = mViewModel.getWhiteBalance().getValue();
        // An empty or null white balance leaves the config's own setting in place.
        if (!TextUtils.isEmpty(balance)) {
            config.setWhiteBalance(balance);
        }

        RecorderCore.setRecorderConfig(config);
        RecorderCore.setMicFactor(AppConfiguration.getRecordMICFactor());
        // Prepare runs once per session; the zoom handler and mute flag are attached right after
        // it, inside the same guard.
        if (!mRecordPrepared) {
            iListener = new IRecoder();
            mRecordPrepared = true;
            RecorderCore.prepare(cameraParent, iListener);
            RecorderCore.setCameraZoomHandler(m_hlrCameraZoom);
            RecorderCore.setMute(cameraConfig.audioMute);
        }
    }


    private void initMenuLayout() {
        if (mMenuFragment == null) {
            mMenuFragment = CameraMenuFragment.newInstance();
            mMenuFragment.setMenuListener(new CameraMenuListener() {
                // Time of the last accepted press, kept in the listener and shared by the down and
                // up handling.
                long mLastClickTime = 0;

                @Override
                public int getCameraOnlyMode() {
                    return nCameraOnlyMode;
                }

                @Override
                public int getVideoCount() {
                    return mViewModel.getRecordVideoList().getValue().size();
                }

                @Override
                public void onAlbum() {
                    goToAlbum();
                }

                @Override
                public void onBeautify() {
                    onBeautifyClick();
                }

                @Override
                public void onCancel() {
                    finishCamGate();
                }

                @Override
                public void onComplete() {
                    onSureClick();
                }

                @Override
                public void onCountDown() {
                    startWaitingRecord(3);
                }

                @Override
                public void onDelete() {
                    onDeleteClick();
                }

                @Override
                public void onFilter() {
                    onFilterClick();
                }

                @Override
                public void onFlip() {
                    onSwitchCameraButtonClick();
                }

                @Override
                public void onMusic() {
                    onClickMusic();
                }

                @Override
                public void onParticle() {
                    onParticleClick();
                }

                @Override
                public void onProportion(int type) {
                    switchAsp(type);
                }

                @Override
                public boolean onRecorder(MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (!bSelectPhoto) {
                                // A press within 1000 ms of the last accepted one is ignored;
                                // because onRecordButtonClick toggles, a later tap while recording
                                // stops the clip.
                                if (SystemClock.uptimeMillis() - mLastClickTime >= 1000
                                        && mTotalWidth < m_DisplayWidth) {
                                    mLastClickTime = SystemClock.uptimeMillis();
                                    onRecordButtonClick();
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if (bSelectPhoto) {
                                onShot(mViewModel.getRecordAspType().getValue());
                            } else {
                                // Releasing after a long press stops the recording started on press
                                if (SystemClock.uptimeMillis()
                                        - mLastClickTime >
                                        ViewConfiguration.getLongPressTimeout()) {
                                    if (mIsRecording)
                                        stopLiveOrRecordStream(false);
                                }
                            }
                            break;
                    }


                    return false;
                }

                @Override
                public void onRectOrPhoto(int type) {
                    // Photo mode is on only for POSITION_PHOTO; every other type records video.
                    curPosition = type;
                    bSelectPhoto = curPosition == POSITION_PHOTO;
                }

                @Override
                public void onSetting() {
                    onConfigClick();
                }

                @Override
                public void onSpeed(double speed) {
                    setRecordSpeed(speed);
                }

                @Override
                public void onTemplate() {
                    onTemplateClick();
                }

                @Override
                public void switch2X(boolean use) {
                    // Sets the zoom to 2 when on and back to 1 when off.
                    m_hlrCameraZoom.setZoom(use ? 2 : 1);
                }

                @Override
                public void onMusic(Music music) {
                    // The chosen track is stored first so that loadMusic reads it and replaces
                    // whatever RecorderCore had.
                    mViewModel.getMusicMutableLiveData().setValue(music);
                    loadMusic();
                }
            });
        }
        changeFragment(R.id.menuFragment, mMenuFragment);
    }

    private void initView() {

        // Screen width, used as the limit in the shutter press check.
        m_DisplayWidth = CoreUtils.getMetrics(this).widthPixels;

        cameraParent = $(R.id.cameraParentLayout);
        cameraPreview = $(R.id.cameraPreviewLayout);
        mGlTouchView = $(R.id.glTouch);
        // A tap focuses the camera only once it is prepared and only when it is not front-facing.
        mGlTouchView.setViewHandler((x, y) -> {
            if (mCameraPrepared && !RecorderCore.isFaceFront())
                RecorderCore.cameraFocus(x, y, null);
        });

        m_hlrCameraZoom = new CameraZoomHandler(this, null);
        // Pinch zoom drives the shared zoom handler, and each progress value is reported to the
        // view model.
        mGlTouchView.setZoomHandler(m_hlrCameraZoom, progress -> mViewModel.updateZoom(progress));
        mBeautyModel = new BeautyModel(this, false);
    }

    /**
     * Checks that the file exists, moves it into DCIM with cutFile2DCIM, inserts it into the
     * gallery, then checks the new path; either failure logs, toasts and returns null, which
     * callers treat as an empty path.
     */
    private String insertPicToGallery(String path) {
        if (!FileUtils.isExist(this, path)) {
            Log.e(TAG, "insertPicToGallery: file not found : " + path);
            onToast(R.string.file_not_found);
            return null;
        }
        path = Utils.insertToGallery(this, Utils.cutFile2DCIM(this, path));
        if (!FileUtils.isExist(this, path)) {
            Log.e(TAG, "insertPicToGallery: save gallery failed : " + path);
            onToast(R.string.save_file_failed);
            return null;
        }
        return path;
    }

    // When min and max durations are nearly equal, allow the minimum to be missed by up to 500 ms
    private boolean isInMin() {
        // Example: min 10000 and max 10500 differ by 500, under 800, so 9500 ms already passes;
        // min 10000 and max 15000 needs the full 10000. A min of 0 never blocks.
        if (curPosition == POSITION_REC) {
            if (mVideoMinTime == 0)
                return false;
            if (mVideoMaxTime > 0 && Math.abs(mVideoMinTime - mVideoMaxTime) < 800) {
                return !(mCurrentTotalTime >= (mVideoMinTime - 500));
            }
            return !(mCurrentTotalTime >= mVideoMinTime);
        } else if (curPosition == POSITION_MV) {
            if (mMVMinTime == 0)
                return false;
            if (mMVMaxTime > 0 && Math.abs(mMVMinTime - mMVMaxTime) < 800) {
                return !(mCurrentTotalTime >= (mMVMinTime - 500));
            }
            return !(mCurrentTotalTime >= mMVMinTime);
        }
        return false;
    }

    /**
     * Clears before adding, so RecorderCore holds at most the one track stored in the view model,
     * or none when it is null.
     */
    private void loadMusic() {
        RecorderCore.clearMusic();
        Music musicData = mViewModel.getMusicMutableLiveData().getValue();
        if (musicData != null)
            RecorderCore.addMusic(musicData);
    }

    private void onBeautifyClick() {
        if (mBeautyFragment == null) {
            mBeautyFragment = BeautyFragment.newInstance();
            mBeautyFragment.setCallback(new BeautyFragment.Callback() {
                @Override
                public BeautyFaceInfo getFace() {
                    return mBeautyModel.getFace();
                }

                @Override
                public void onChange(BeautyFaceInfo item) {
                    mBeautyModel.setFaceParam(item);
                }

                @Override
                public void onSure() {
                    removeFragment();
                }
            });
        }
        // The model is set again on each open, not only when the fragment is first built.
        mBeautyFragment.setModel(mBeautyModel);
        changeFragment(mBeautyFragment);
    }

    private void onClickMusic() {
        if (mMusicFragment == null) {
            NetWorkConfiguration netConfig = SdkEntry.getSdkService().getNetConfig();
            mMusicFragment = MusicFragment.newInstance(netConfig.mTypeUrl, netConfig.mSoundUrl);
            mMusicFragment.setMusicListener(new MusicFragment.OnMusicListener() {

                // Removes the fragment and drops the reference, so the next open builds a fresh
                // one and reads the network config again.
                private void removeMusicFragment() {
                    if (mMusicFragment != null) {
                        getSupportFragmentManager().beginTransaction().remove(mMusicFragment).commitAllowingStateLoss();
                        mMusicFragment = null;
                    }
                }

                @Override
                public void onMusic(final MusicData musicData) {
                    removeMusicFragment();
                    if (mMenuFragment != null) {
                        mMenuFragment.selectedMusic(musicData);
                    }
                    removeFragment();
                }

                @Override
                public void onSure() {
                    removeMusicFragment();
                    removeFragment();
                }
            });
        }
        // Music is shown in the second container, which removeFragment also hides.
        changeFragment(R.id.function2Fragment
                , mMusicFragment, true);
    }

    /**
     * While recording, the minimum is checked first and then the stop passes true, so onRecordEnd
     * goes on into gotoEdit; while idle it goes straight to gotoEdit.
     */
    private void onCloseOrPauseRecordClick() {
        if (mIsRecording) {
            if (curPosition == POSITION_REC) {
                if (!bSelectPhoto) {
                    if (isInMin()) {
                        onToast(getString(R.string.camera_min_limit_text, String.valueOf(mVideoMinTime / 1000)));
                        return;
                    }
                }
            } else if (curPosition == POSITION_MV) {
                if (isInMin()) {
                    onToast(getString(R.string.camera_min_limit_text, String.valueOf(mMVMinTime / 1000)));
                    return;
                }
            }
            stopLiveOrRecordStream(true);
        } else {
            gotoEdit();
        }
    }


    private void onConfigClick() {
        Intent intent = new Intent(this, RecorderConfigActivity.class);
        startActivityForResult(intent, REQUEST_CONFIG);
    }


    /**
     * Example: clips of 3000 and 4000 ms give a total of 7000; deleting removes the 4000 ms clip
     * and its file, and the total of 3000 is pushed to RecorderCore and the menu. An empty list
     * does nothing.
     */
    private void onDeleteClick() {
        if (mViewModel.getRecordVideoList().getValue().size() > 0) {

            MediaObject back = mViewModel.removeLast();

            mRecordTotalTime -= Utils.s2ms(back.getDuration());
            mCurrentTotalTime = mRecordTotalTime;
            PathUtils.deleteFile(back.getMediaPath());
            RecorderCore.setRecordTime(mRecordTotalTime);
            mMenuFragment.onDelete(mRecordTotalTime);

        }
    }

    private void onFilterClick() {
        if (mFilterGroupFragment == null) {
            mFilterGroupFragment = FilterGroupFragment.newInstance(SdkEntry.getSdkService().getNetConfig(), true);
            // Picking a filter only closes the panel, since the filter itself reaches the activity
            // through changeFilterLookup.
            mFilterGroupFragment.setOnFilterClickListener(() -> removeFragment());
        }
        changeFragment(mFilterGroupFragment);
    }

    private void onParticleClick() {
        if (mParticleFragment == null) {
            mParticleFragment = ParticleFragment.newInstance();
            mParticleFragment.setCallback(new ParticleFragment.Callback() {
                @Override
                public void enableFacePoint(boolean enable) {
                    mBeautyModel.enableFacePoint(enable);
                }

                @Override
                public void enableHand(boolean enable) {
                    mBeautyModel.enableHand(enable);
                }

                @Override
                public void sure() {
                    removeFragment();
                }
            });
            // Face and hand listeners are installed only once, with the fragment, and forward
            // results only while the fragment reference exists.
            mBeautyModel.setFaceListener(faceBean -> {
                if (mParticleFragment != null) {
                    mParticleFragment.setFace(faceBean);
                }
            });
            mBeautyModel.setHandListener(handGestureDetectionReport -> {
                if (mParticleFragment != null) {
                    mParticleFragment.setHand(handGestureDetectionReport);
                }
            });

        }
        changeFragment(mParticleFragment);
    }

    /**
     * If the output file exists, it is copied to the album and mLocalSaveFileName takes the
     * returned path; then edit mode returns at once, UI types 4 and 5 open the preview screen, and
     * others return both paths and the clip list.
     */
    private void onSaveSuccessed(final ArrayList<String> mVideoPathUris) {
        if (FileUtils.isExist(this, mLocalSaveFileName)) {
            mLocalSaveFileName = doSaveAlbum(mLocalSaveFileName);
        }
        if (editResult) {
            goToEditResult(mVideoPathUris);
        } else {

            if (mUIType == 4 || mUIType == 5) {
                // The template panel is reset before leaving for preview; this assumes
                // mTemplateFragment was built, which onCreate does for these UI types.
                mTemplateFragment.resetUI();
                Intent scaleActivity = new Intent(this,
                        RecorderPreviewActivity.class);
                scaleActivity.putExtra("PATH", mLocalSaveFileName);
                startActivityForResult(scaleActivity, RECORDER_PREVIEW);
            } else {
                Intent intent = new Intent();
                intent.putExtra("intent_key_picture_path",
                        mLocalSavePicName);
                intent.putExtra("intent_key_video_path",
                        mLocalSaveFileName);
                if (mVideoPathUris != null && mVideoPathUris.size() > 0) {
                    intent.putStringArrayListExtra(
                            "intent_key_video_list_path",
                            mVideoPathUris);
                }
                backUseMvEdit(intent);
                setResult(Activity.RESULT_OK, intent);
                finishCamGate();
            }
        }
    }

    private void onSingleVideoSavedEndGoResultMore() {
        // The merge outcome picks the route: merged or listed paths go to onSaveSuccessed, and a
        // failed merge falls back to the first clip.
        fixSave2DCIM(new CallBack() {
            @Override
            public void onMergeFailed() {
                onSingleVideoSavedEndGoResultSizeBiggerFailed(null);
            }

            @Override
            public void onSuccess(String path) {
                onSaveSuccessed(null);
            }

            @Override
            public void onSuccess(ArrayList<String> pathUris) {
                onSaveSuccessed(pathUris);
            }
        });
    }

    /**
     * No clips means a photo was taken, so only the picture path is returned.
     */
    private void onSingleVideoSavedEndGoResultSize0() {
        if (editResult) {
            goToEditResult(null);
        } else {
            if (!mUseMultiShoot) {
                Intent intent = new Intent();
                intent.putExtra("intent_key_picture_path",
                        mLocalSavePicName);
                setResult(Activity.RESULT_OK, intent);
                // Plain finish(), so RecorderCore is not reset as in finishCamGate.
                finish();
            } else {
                // With multi-shoot, this goes through onBackPressed, which closes via
                // finishCamGate unless the music panel is open or a recording runs.
                onBackPressed();
            }
        }
    }

    private void onSingleVideoSavedEndGoResultSize1() {
        // A single clip is returned as is with no merge; an empty path stops the save without a
        // result.
        mLocalSaveFileName = mViewModel.getRecordVideoList().getValue().get(0).getMediaPath();
        if (TextUtils.isEmpty(mLocalSaveFileName)) {
            return;
        }
        onSaveSuccessed(null);
    }

    /**
     * Uses the first clip, the one fixSave2DCIM keeps on a failed merge, as the video path; the
     * list argument is only used in edit mode.
     */
    private void onSingleVideoSavedEndGoResultSizeBiggerFailed(
            final ArrayList<String> mVideoPathUris) {
        if (editResult) {
            goToEditResult(mVideoPathUris);
        } else {
            if (!mUseMultiShoot) {
                Intent intent = new Intent();
                intent.putExtra("intent_key_picture_path",
                        mLocalSavePicName);
                intent.putExtra("intent_key_video_path", mViewModel.getRecordVideoList().getValue()
                        .get(0).getMediaPath());
                backUseMvEdit(intent);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else {
                onBackPressed();
            }
        }
    }

    private void onSureClick() {
        onCloseOrPauseRecordClick();
    }

    private void onTemplateClick() {
        if (mTemplateFragment == null) {
            mTemplateFragment = TemplateFragment.newInstance(SdkEntry.getSdkService().getNetConfig(), mAETemplateInfo);
            mTemplateFragment.setTemplateListener(new TemplateFragment.TemplateListener() {
                @Override
                public BeautyModel getBeautyModel() {
                    return mBeautyModel;
                }

                @Override
                public void loadParticle() {
                    if (mParticleFragment != null)
                        mParticleFragment.applyItemEffect();
                }

                @Override
                public void onSure() {
                    removeFragment();
                }

                @Override
                public void setRecordVideoMaxTime(int time) {
                    RecorderActivity.this.setRecordVideoMaxTime(time);
                }

                @Override
                public void setTempBtn(String templateName) {
                    mMenuFragment.setTempBtn(templateName);
                }

                @Override
                public void onVolume() {

                }
            });
        }

        // Applied again on every open, so the configured music flag and current template info
        // reach an existing fragment too.
        mTemplateFragment.setEnabled(6, cameraConfig.enablePlayMusic);
        mTemplateFragment.setEnabled(9, true);
        mTemplateFragment.setAETemplateInfo(mAETemplateInfo);
        changeFragment(mTemplateFragment);

    }

    /**
     * Hides both fragment containers and resets the menu's shot button, leaving the fragments
     * attached.
     */
    private void removeFragment() {
        mMenuFragment.shotBtn(false);
        $(R.id.functionFragment).setVisibility(View.GONE);
        $(R.id.function2Fragment).setVisibility(View.GONE);
    }

    private void saveMedia() {
        // Routes by clip count: exactly one, more than one, or none.
        if (mViewModel.getRecordVideoList().getValue().size() == 1) {
            onSingleVideoSavedEndGoResultSize1();
        }
        else if (mViewModel.getRecordVideoList().getValue().size() > 1) {
            onSingleVideoSavedEndGoResultMore();
        }
        else {
            onSingleVideoSavedEndGoResultSize0();
        }
    }

    /**
     * Posted to the UI thread, so mIsRecording and the menu change after the recorder callback
     * returns.
     */
    private void setRecordingStatus(Boolean recording) {
        runOnUiThread(() -> {
            mIsRecording = recording;
            mMenuFragment.showMenu(mIsRecording);
        });
    }

    private void startLiveOrRecordStream() {
        // Each clip gets a new output path before starting; exceptions from startRecord are only
        // printed.
        mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
        RecorderCore.setOrientation(tempVideoOriention);

        try {
            RecorderCore.startRecord(mLocalSaveFileName, null, mRecordSpeed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while a countdown is running or a recording is in progress.
     */
    private void startWaitingRecord(int step) {

        if (!m_bIsWaiting) {
            if (!mIsRecording) {
                m_bIsWaiting = true;
                $(R.id.waiting_text).setVisibility(View.VISIBLE);
                this.step = step;
                mHandler.post(mRunnableWaiting);
            }
        }
    }

    /**
     * The save flag must be set before stopRecord so that onRecordEnd sees it; nothing happens
     * when not recording.
     */
    private void stopLiveOrRecordStream(boolean isGotoEdit) {
        if (mIsRecording) {
            iListener.setSave(isGotoEdit);
            RecorderCore.stopRecord();
        }
    }

    @Override
    public void changeFilterLookup(VisualFilterConfig vfc, int index, String pic) {
        // postValue lets this be called off the main thread; the onCreate observer then applies it
        // to RecorderCore. index and pic are not used.
        mViewModel.getFilterLiveData().postValue(vfc);
    }

    @Override
    public void changeFilterValue(float value) {
        mViewModel.getFilterValueLiveData().postValue(value);
    }

    /**
     * Every path that closes the screen through finish() releases the face manager.
     */
    @Override
    public void finish() {
        super.finish();
        MNNKitFaceManager.getInstance().release();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; others leave the screen as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CONFIG) {
                // Returning from settings rebuilds the recorder config with the possibly changed
                // values.
                initCameraLayout();
            } else if (requestCode == RECORDER_PREVIEW) {
                if (data != null) {
                    int value = data.getIntExtra("value", 0);
                    // For value 88 the preview's path is returned with action 0, and a plain
                    // finish() is used.
                    if (value == 88) {
                        String path = data.getStringExtra("path");

                        Intent intent = new Intent();
                        intent.putExtra("intent_key_action", 0);
                        intent.putExtra(
                                "intent_key_video_path", path);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else if (value == 89) {
                        String path = data.getStringExtra("path");
                        mLocalSaveFileName = path;
                        mIsSaveToAlbum = true;
                        mLocalSaveFileName = doSaveAlbum(mLocalSaveFileName);
                        Intent intent = new Intent();
                        intent.putExtra("intent_key_action", 1);
                        intent.putExtra(
                                "intent_key_picture_path", mLocalSavePicName);
                        intent.putExtra(
                                "intent_key_video_path", mLocalSaveFileName);
                        intent.putExtra(
                                "intent_key_use_mv_edit", false);
                        setResult(Activity.RESULT_OK, intent);
                        finishCamGate();
                    }
                } else {
                    // Without data the session starts over: clips are dropped, the menu is reset,
                    // the OSD is unregistered and mRecordPrepared is cleared so initCameraLayout
                    // prepares again.
                    mViewModel.getRecordVideoList().getValue().clear();
                    mRecordTotalTime = 0;
                    mCurrentTotalTime = 0;
                    mMenuFragment.setProgress(-1);

                    mMenuFragment.showTempletBtn(true);
                    mMenuFragment.showDeleteBtn(false);
                    mMenuFragment.showCustomMenuBtn(false);
                    mRecordPrepared = false;
                    if (RecorderCore.isRegistedOsd()) {
                        RecorderCore.registerOSD(null);
                    }

                    initCameraLayout();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // An open music panel handles back first.
        if (mCurrentFragment != null && mCurrentFragment == mMusicFragment) {
            mMusicFragment.onBackPressed();
            return;
        }
        // While recording, closing needs confirming in a dialog; otherwise the screen closes at
        // once.
        if (RecorderCore.isRecording()) {
            AlertDialog dialog = new AlertDialog(this);
            dialog.setMessage(getString(R.string.vecamera_recording_msg));
            dialog.setPositiveButton(getString(R.string.vecamera_recording_exit), (dialogInterface, which) -> {
                dialogInterface.dismiss();
                finishCamGate();
            });
            dialog.setNegativeButton(getString(R.string.vecamera_recording_cancel), (dialogInterface, which) -> dialogInterface.dismiss());
            dialog.show();
        } else {
            finishCamGate();
        }
    }

    @Override
    public void onCameraPermissionGranted() {
        // Cancels the countdown so a pending tick cannot fire in the new session, reinitialises
        // the beauty model and then sets up the camera.
        if (mHandler != null && mRunnableWaiting != null) {
            mHandler.removeCallbacks(mRunnableWaiting);
        }

        m_bIsWaiting = false;
        if (mHandler != null)
            mHandler.removeCallbacks(mRunnableWaiting);

        if (mBeautyModel != null) {
            mBeautyModel.reInit();
        }
        initCameraLayout();

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each observer forwards one view model value to RecorderCore, so fragments and callbacks
        // only need to update the view model.
        mViewModel = new ViewModelProvider(this).get(CameraViewModel.class);
        mViewModel.getFilterLiveData().observe(this, vfc -> RecorderCore.setFilter(vfc));
        mViewModel.getFilterValueLiveData().observe(this, value -> RecorderCore.setFilterValue(value));
        mViewModel.getWhiteBalance().observe(this, wb -> RecorderCore.setWhiteBalance(wb));

        mViewModel.getLiveBeauty().observe(this, aFloat -> beautyValue(aFloat));
        mViewModel.getLiveWhitening().observe(this, aFloat -> beautyValue(aFloat));
        mViewModel.getLiveRuddy().observe(this, aFloat -> beautyValue(aFloat));

        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        editResult = getIntent().getBooleanExtra(EDIT_CAMERA_WAY, false);

        nCameraOnlyMode = getIntent().getIntExtra(ONLY_RECORD_MODE, -1);

        cameraConfig = SdkEntry.getSdkService().getCameraConfig();
        enableMultiMerge = cameraConfig.enableMultiMerge;
        enableMultiVideoSaveToAlbum = cameraConfig.enableMultiRecordSaveToAlbum;
        RecorderCore.setPreviewCallBack(null);

        RecorderCore.setTextureCallBack(null);
        // Configured limits are in seconds and are kept here in milliseconds.
        mVideoMaxTime = cameraConfig.videoMaxTime * 1000;
        mVideoMinTime = cameraConfig.videoMinTime * 1000;

        mMVMaxTime = cameraConfig.cameraMVMaxTime * 1000;
        if (mMVMaxTime == 0) {
            mMVMaxTime = 15000;
        }
        mMVMinTime = cameraConfig.cameraMVMinTime * 1000;
        mUIType = cameraConfig.cameraUIType;
        mUseMultiShoot = cameraConfig.useMultiShoot;
        mIsSaveToAlbum = cameraConfig.isSaveToAlbum;

        mViewModel.getIsFront().setValue(!cameraConfig.dafaultRearCamera);
        // Edit mode returns one result, so multi-shoot is turned off even if the configuration
        // enables it.
        if (editResult) {
            mUseMultiShoot = false;
        }
        setContentView(R.layout.vecamera_activity_recorder_layout);

        // The UI type sets the starting aspect type; type 3 leaves it unchanged and switches to MV
        // position, and 4 and 5 also read the template info from the intent.
        if (mUIType == 0 || mUIType == 2) {
            mViewModel.getRecordAspType().setValue(0);
        } else if (mUIType == 3) {
            curPosition = POSITION_MV;
        } else if (mUIType == 1) {
            mViewModel.getRecordAspType().setValue(1);
        } else if (mUIType == 4 || mUIType == 5) {
            mAETemplateInfo = (AETemplateInfo) getIntent().getParcelableExtra(PARAM_AE);
            mViewModel.getRecordAspType().setValue(4);
        }
        // The menu fragment must exist before goPreviewByCameraSizeMode, which calls into it.
        initMenuLayout();
        initView();
        checkPermission(nCameraOnlyMode != ONLY_PHOTO);
        goPreviewByCameraSizeMode();
        // For template UI types the template fragment is built at once, so onSaveSuccessed can
        // reset it, but its container stays hidden.
        if (mUIType == 4 || mUIType == 5) {
            onTemplateClick();
            $(R.id.functionFragment).setVisibility(View.GONE);
        }

    }

    protected void onRecordButtonClick() {
        // Refuses to start or stop when there is not enough free storage at the video path.
        if (!CheckSDSize.getSDIsThanCurrentSize(PathUtils.getVideoPath())) {
            Toast.makeText(this, getString(R.string.sd_not_enough_record), Toast.LENGTH_SHORT).show();
            return;
        }

        checkAudioPermission(() -> {
            if (!mIsRecording) {
                startLiveOrRecordStream();
            } else {
                stopLiveOrRecordStream(false);
                // After a pause the menu records a pause marker; the stop passes false, so the
                // clip is kept without going to edit.
                mMenuFragment.addPauseTime();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume overwrites the REC max with 60 seconds, except for UI types 3, 4 and 5.
        if (mUIType != 3
                && mUIType != 4
                && mUIType != 5) {
            setRecordVideoMaxTime(60 * 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // doStop first; if the flag is still set afterwards, the session reset is deferred to
        // onRecordEnd through needPostRecycleCameraView, otherwise it happens now, unless
        // finishing or lacking permission.
        doStop();
        if (!isFinish && permissionGranted) {
            if (mIsRecording) {
                needPostRecycleCameraView = true;
            } else {
                needPostRecycleCameraView = false;
                RecorderCore.resetPrepared();
            }
        }
        mIsRecording = false;


        if (mHandler != null && mRunnableWaiting != null) {
            mHandler.removeCallbacks(mRunnableWaiting);
        }
    }


    @Override
    public void onSwitchCameraButtonClick() {
        RecorderCore.switchCamera();
    }

    @Override
    public void setRecordSpeed(double speed) {
        this.mRecordSpeed = speed;
    }


    @Override
    public void setRecordVideoMaxTime(int millis) {
        mVideoMaxTime = millis;
        mMenuFragment.setRecordVideoMaxTime(millis);
    }

    @Override
    public void switchAsp(int aspectRatio) {
        // Clears both prepared flags, resets RecorderCore, stores the new aspect, empties the
        // session and then runs the permission-granted setup, which prepares a new recorder for
        // the new size.
        mCameraPrepared = false;
        mRecordPrepared = false;
        RecorderCore.resetPrepared();
        mViewModel.getRecordAspType().setValue(aspectRatio);

        goPreviewByCameraSizeMode();
        onCameraPermissionGranted();
    }

    class IRecoder implements IRecorderCallBackShot {
        /**
         * Set by onRecordFailed so that the next onRecordBegin is skipped once.
         */
        private boolean mIsFailed = false;
        /**
         * Starts true and keeps the last value set by stopLiveOrRecordStream.
         */
        private boolean mSave = true;

        @Override
        public void onCamera(int state, String info) {
            LogUtil.i(TAG, "onCamera: " + state + " resultInfo:" + info);

            // State -2 marks the camera unprepared and calls onCameraPermissionFailed; states of 1
            // or more mark it prepared and sync the front-camera flag.
            if (state == -2) {
                mCameraPrepared = false;
                onCameraPermissionFailed();
            } else if (state >= 1) {
                mCameraPrepared = true;
                mViewModel.getIsFront().setValue(RecorderCore.isFaceFront());
            }
        }

        @Override
        public void onGetRecordStatus(int number, int exportProgress, int codeRate) {
            // number is added to mRecordTotalTime, so it counts the current segment in the same
            // units. Example: 10000 finished plus 5200 live is 15200, over the MV max of 15000, so
            // the clip stops and saving starts.
            if (mMenuFragment != null)
                mMenuFragment.setProgress(mRecordTotalTime + number);
            if (curPosition == POSITION_MV) {
                if (mIsRecording && mRecordTotalTime + number > mMVMaxTime) {
                    onCloseOrPauseRecordClick();
                    return;
                }
            } else if (curPosition == POSITION_REC) {
                if (mVideoMaxTime != 0) {
                    if (mIsRecording && mRecordTotalTime + number > mVideoMaxTime) {
                        onCloseOrPauseRecordClick();
                        return;
                    }

                }
            }
            // Updated only when no limit was hit, since hitting a limit returns early.
            mCurrentTotalTime = mRecordTotalTime + number;

        }

        @Override
        public void onPermissionFailed(int result, String resultInfo) {
            Log.e(TAG, "onPermissionFailed: " + result + " " + resultInfo);
            // Recording is cleared here directly and again on the UI thread, and the output path
            // is dropped.
            mIsRecording = false;
            setRecordingStatus(false);
            mLocalSaveFileName = null;
        }

        @Override
        public void onPrepared(int state, String info) {
            android.util.Log.e(TAG, "onPrepared: " + state + " " + info);
            // On a successful prepare the stored front flag, beauty, filter, template and music
            // are applied again to the new session.
            if (state == 1) {
                mViewModel.getIsFront().postValue(RecorderCore.isFaceFront());
                mViewModel.postBeauty();

                VisualFilterConfig currentFilter = mViewModel.getFilterLiveData().getValue();
                if (currentFilter != null) {
                    float value = mViewModel.getFilterValueLiveData().getValue();
                    // A NaN strength keeps the filter's own default value.
                    if (!Float.isNaN(value)) {
                        currentFilter.setDefaultValue(value);
                    }
                    mViewModel.getFilterLiveData().postValue(currentFilter);
                }

                if (mTemplateFragment != null) {
                    mTemplateFragment.initAETemp();
                }
                loadMusic();
            } else {
                Log.e(TAG, "onPrepared: " + state + " " + info);
            }
        }

        @Override
        public void onRecordBegin(int state, String resultInfo) {
            // The first begin event after a failure is skipped and clears the flag, so the UI does
            // not show recording.
            if (mIsFailed) {
                mIsFailed = false;
                return;
            }
            setRecordingStatus(RecorderCore.isRecording());
        }

        @Override
        public void onRecordEnd(int state, String resultInfo) {
            // The deferred session reset from onStop happens here, once the clip has ended.
            mIsRecording = false;
            if (needPostRecycleCameraView) {
                needPostRecycleCameraView = false;
                RecorderCore.resetPrepared();
            }
            mMenuFragment.setSettingEnabled(true);
            if (state >= 1) {
                VideoConfig config = new VideoConfig();
                // The finished file's length is measured with getMediaInfo and passed through
                // Utils.s2ms; only a positive value is added, but mCurrentTotalTime is still set
                // to the total.
                int time = Utils.s2ms(VirtualVideo.getMediaInfo(mLocalSaveFileName, config));
                if (time > 0) {
                    mRecordTotalTime += time;
                }
                mCurrentTotalTime = mRecordTotalTime;
                try {
                    // A file that cannot be added to a scene is not appended to the clip list; the
                    // error is only printed.
                    MediaObject mediaObject = VirtualVideo.createScene().addMedia(mLocalSaveFileName);
                    mViewModel.getRecordVideoList().getValue().add(mediaObject);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                setRecordingStatus(false);
                // true after onCloseOrPauseRecordClick or a limit hit, false after a pause or
                // doStop.
                if (mSave)
                    gotoEdit();
            }

        }

        @Override
        public void onRecordFailed(int state, String resultInfo) {
            // Marks the failure for onRecordBegin; only states -3 and -16 show a toast.
            mIsFailed = true;
            if (state == -3) {
                Toast.makeText(RecorderActivity.this, getString(R.string.vecamera_permission_audio_error_p_allow), Toast.LENGTH_SHORT).show();
            } else if (state == -16) {
                Toast.makeText(RecorderActivity.this, getString(R.string.vecamera_error_code, state), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onScreenShot(int error, String picturePath) {
            // 1 counts as success; edit mode needs the gallery copy to succeed, multi-shoot only
            // saves to the gallery, and otherwise the album copy is optional before gotoEdit.
            if (error == 1) {
                if (editResult) {
                    picturePath = insertPicToGallery(picturePath);
                    if (!TextUtils.isEmpty(picturePath)) {
                        mLocalSavePicName = picturePath;
                        gotoEdit();
                    }
                } else if (mUseMultiShoot) {
                    insertPicToGallery(picturePath);
                } else {
                    if (mIsSaveToAlbum) {
                        picturePath = insertPicToGallery(picturePath);
                    }
                    if (!TextUtils.isEmpty(picturePath)) {
                        mLocalSavePicName = picturePath;
                        gotoEdit();
                    }
                }
            } else {
                Toast.makeText(RecorderActivity.this, getResources().getString(R.string.vecamera_take_photo_failed), Toast.LENGTH_SHORT).show();
            }
        }

        public void setSave(boolean save) {
            this.mSave = save;
        }
    }

    /**
     * Outcome of fixSave2DCIM: a failed merge, the merged file path, or the list of separate clip
     * paths.
     */
    interface CallBack {
        void onMergeFailed();

        void onSuccess(String saveUri);

        void onSuccess(ArrayList<String> pathUris);
    }
}
