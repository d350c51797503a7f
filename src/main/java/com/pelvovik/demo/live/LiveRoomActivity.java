/*
 * Runs a live-room screen. It checks permissions, then builds a VirtualVideo preview from a
 * looping background clip, camera picture-in-picture layers, stickers and subtitles. From that
 * preview it records a local MP4 or pushes a stream to a URL. Editing state lives in
 * LiveRoomViewModel; the activity observes its LiveData and either patches the VirtualVideo or
 * rebuilds it through loadVideo, which uses mIsReady and mIsLoadVideo so that a build requested
 * mid-build is deferred until onPlayerPrepared. Taps on the preview pass through a GestureDetector
 * to onClickPosition, which hit-tests camera layers, then stickers, then subtitles, and shows a
 * drag frame whose moves are written back as rectangles normalized to the container size.
 * Second-level menu panels are swapped by changeFragment and closed by hideFragment. Recorded
 * clips are fast-exported and previewed, and the preview's result either finishes the screen or
 * starts a re-record.
 */
package com.pelvovik.demo.live;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseFragment;
import com.pelvovik.demo.live.bean.LiveRoomData;
import com.pelvovik.demo.live.fragment.MediaFragment;
import com.pelvovik.demo.live.fragment.MenuMainFragment;
import com.pelvovik.demo.live.fragment.SegmentFragment;
import com.pelvovik.demo.live.fragment.StickerAndSubtitleFragment;
import com.pelvovik.demo.live.listener.CameraMediaListener;
import com.pelvovik.demo.live.listener.LiveMenuListener;
import com.pelvovik.fragment.recorder.OnRecorderFragmentListener;
import com.pelvovik.fragment.recorder.RecorderBeautyFragment;
import com.pelvovik.fragment.recorder.RecorderFilterFragment;
import com.pelvovik.fragment.recorder.RecorderMusicFragment;
import com.pelvovik.fragment.recorder.RecorderToningFragment;
import com.pelvovik.handler.StickerExportHandler;
import com.pelvovik.listener.OnEngineFaceListener;
import com.dalrivio.api.manager.UIConfiguration;
import com.pelvovik.model.AreaInfo;
import com.pelvovik.model.BeautyFaceInfo;
import com.pelvovik.model.FilterInfo;
import com.elvivik.allcommon.model.PermissionInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.edit.EditDragMediaView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.CommonStyleUtils;
import com.pelvovik.utils.DateTimeUtils;
import com.pelvovik.utils.IMediaParamImp;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaRefreshType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionItem;
import com.alvaza.models.caption.CaptionLiteObject;
import com.alvaza.recorder.api.IRecorderCallBack;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.ExportUtils;
import com.dalrivio.publik.utils.SensorsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间
 */
public class LiveRoomActivity extends BaseActivity implements LiveMenuListener, OnRecorderFragmentListener {
    /**
     * Created in initViewModel, which runs only after permissions are granted, so it is null until
     * init. It owns the room data, the recorded clip list and the currently selected sticker or
     * word.
     */
    private LiveRoomViewModel mViewModel;
    //画布宽度的比例
    private float mPreviewAsp = 9 / 16f;

    /**
     * The composition shown in mVirtualVideoView. loadVideo resets and rebuilds it, and onDestroy
     * releases it and sets it to null.
     */
    private VirtualVideo mVirtualVideo = new VirtualVideo();
    private VirtualVideoView mVirtualVideoView;


    private MediaFragment mMediaFragment;
    /**
     * Camera layer picked by the last clickCamera call. That call overwrites it with null on a
     * miss, so the PiP buttons and the media drag frame act only on a layer that was tapped.
     */
    private MediaObject mEditPip;
    /**
     * Container of the second-level menu panels. Its visibility also serves as the "a panel is
     * open" test in onBackPressed, onClickPosition and the single-tap handler.
     */
    private View mMenuLevelTwo;
    private MenuMainFragment mMenuFragment;
    private View mMenuView;
    /**
     * Panel shown in the second-level container. changeFragment sets it and hideFragment clears
     * it; it gets the first chance at back presses and activity results.
     */
    private BaseFragment mCurrentFragment;
    private PreviewFrameLayout mPlayerContainer;
    /**
     * Overlay made visible when the player reports an error.
     */
    private FrameLayout mFlMask;
    /**
     * Read when recording starts: checked means push to the URL, unchecked means save a local MP4.
     */
    private CheckBox mCheckBox;
    /**
     * Holds the push controls. It is hidden while recording and shown again afterwards only if it
     * was visible when recording began.
     */
    private LinearLayout mPushLayout;
    private LivePushHandler mLivePushHandler;
    private TextView tvProgress;
    /**
     * Frame for moving a camera layer; its angle is the negation of the layer's show angle.
     */
    private EditDragMediaView mDragMediaView;
    /**
     * Frame for moving a sticker or subtitle; sticker rectangles are in pixels, subtitle
     * rectangles are normalized.
     */
    private EditDragView mDragView;

    private StickerAndSubtitleFragment mStickerAndSubtitleFragment;
    private SubtitleHandler mSubtitleHandler;

    private RecorderBeautyFragment mBeautyFragment;
    private RecorderFilterFragment mFilterFragment;
    private RecorderToningFragment mToningFragment;
    private RecorderMusicFragment mMusicFragment;

    /**
     * Its width and height are the reference for converting between pixel and normalized (0..1)
     * coordinates.
     */
    private FrameLayout mFlContainer;
    /**
     * Created in initVideo. Several callbacks null-check it because lifecycle methods can run
     * before init has finished.
     */
    private CameraMediaListener mMediaCameraListener;
    private UIConfiguration mUiConfiguration;
    /**
     * Launches PreviewActivity after export; its result is handled in onCreate.
     */
    private ActivityResultLauncher<Intent> mPreviewLauncher;

    /**
     * 初始化组件
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TAG = "LiveRoomActivity";
        // Without an initialized engine the screen closes before any layout is set. onDestroy
        // therefore has to tolerate fields that were never assigned.
        if (!AlvaZa.isInitialized()) {
            Log.e(TAG, "onCreate: AlvaZa not initialized!");
            finish();
            return;
        }
        setContentView(R.layout.activity_live_room);
        tvProgress = $(R.id.tvPlayer);
        AppConfiguration.fixAspectRatio(this);
        mCheckBox = findViewById(R.id.cbLive);
        mPushLayout = findViewById(R.id.pushLayout);
        mLivePushHandler = new LivePushHandler(this);
        // The preview's "value" extra picks the outcome: 88 finishes with continue_editing false,
        // 89 finishes with continue_editing true, and anything else (including a missing extra,
        // which reads as 0) discards the recordings and rebuilds the preview.
        mPreviewLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->{
            if (result != null && result.getData() != null){
                Intent data = result.getData();
                int value = data.getIntExtra("value", 0);
                // The result carries the exported video path back to the activity that started
                // this one, with continue_editing set to false.
                if(value == 88) {          //保存或分享
                    Intent intent = new Intent();
                    intent.putExtra("continue_editing", false);
                    intent.putExtra("intent_key_video_path", data.getStringExtra("intent_key_video_path"));
                    setResult(Activity.RESULT_OK, intent);
                    finishCamGate();
                }else if(value == 89) {   //继续编辑
                    Intent intent = new Intent();
                    intent.putExtra("continue_editing", true);
                    intent.putExtra("intent_key_video_path", data.getStringExtra("intent_key_video_path"));
                    setResult(Activity.RESULT_OK, intent);
                    finishCamGate();
                } else {                   //重录
                    // The observer removes every observer this activity holds on the recorder list
                    // the first time it is called, so it fires at most once per registration.
                    mViewModel.getRecorderListLiveData().observe(this, strings -> {
                        mViewModel.getRecorderListLiveData().removeObservers(this);
                    });
                    mViewModel.clearRecorder();
                    // The list is cleared in the view model and null is posted to the LiveData
                    // before the preview is rebuilt.
                    mViewModel.getRecorderListLiveData().postValue(null);
                    loadVideo();
                }
            }
        });
        // The PiP buttons pass mEditPip as it stands; it is null if no camera layer was tapped.
        findViewById(R.id.btnAddPip).setOnClickListener(v->{
            mViewModel.addPip(mVirtualVideo, mVirtualVideoView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.delPip).setOnClickListener(v->{
            mViewModel.delPip(mVirtualVideo, mVirtualVideoView, mEditPip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.restore).setOnClickListener(v->{
            mViewModel.restore();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.btnTop).setOnClickListener(v->{
            mViewModel.top(mVirtualVideo, mEditPip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.btnBottom).setOnClickListener(v->{
            mViewModel.bottom(mVirtualVideo, mEditPip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.btnKeyAnim).setOnClickListener(v->{
            mViewModel.keyFrame(mVirtualVideoView, mEditPip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.btnEffect).setOnClickListener(v->{
            mViewModel.effect(mVirtualVideoView, mEditPip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        findViewById(R.id.btnAnim).setOnClickListener(v->{
            mViewModel.anim(mVirtualVideoView, mEditPip);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Everything else (the view model, views and video) is set up by init, which only
        // onPermissionsSuccess calls.
        checkPermission();
    }

    /**
     * Order matters: initVideo reads view-model flags for the initial segment state, and the
     * observers registered at the end use mMediaCameraListener, which initVideo creates.
     */
    private void init() {
        mUiConfiguration = SdkEntry.getSdkService().getUIConfig();
        DisplayMetrics dm = CoreUtils.getMetrics();

        // Replaces the 9:16 default with the screen ratio. For example, 1080x2340 gives about
        // 0.4615, and that ratio drives the preview, the background and the recording size.
        mPreviewAsp = (dm.widthPixels * 1.0f) / dm.heightPixels;

        initViewModel();

        initView();


        initVideo();

        mMenuFragment = MenuMainFragment.newInstance();

        changeFragment(R.id.maniMenuFragment, mMenuFragment);

        // Created after initVideo, but still within init, before any tap can reach the gesture
        // handler that calls it.
        mSubtitleHandler = new SubtitleHandler(this, $(R.id.ll_root), new SubtitleHandler.SubtitleHandlerListener() {
            @Override
            public void onShowKeyboard() {

            }

            @Override
            public void onHideKeyboard() {

            }

            @Override
            public void freshOuterFrame() {
                // Sets the current word to its own value so the view model receives it again.
                mViewModel.setCurrentWord(mViewModel.getCurrentWord());
            }
        });
        // The background clip is copied from assets once. If it is missing, the copy runs through
        // ThreadPoolUtils, and initMediaPath is called only in onEnd, after the copy.
        String path = PathUtils.getAssetFileNameForSdcard("liveRoom", ".mp4");
        if (FileUtils.isExist(path)) {
            mViewModel.initMediaPath(path, mPreviewAsp);
        }else {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    CoreUtils.assetRes2File(getAssets(), "liveRoom.mp4", path);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mViewModel.initMediaPath(path, mPreviewAsp);
                }
            });
        }

        // These values come from the view model and are forwarded unchanged to the camera
        // listener.
        mViewModel.getUpdateSigmaSpace().observe(this, v-> {
            mMediaCameraListener.updateSigmaSpace(v);
        });
        mViewModel.getUpdateLightWrapping().observe(this, v-> {
            mMediaCameraListener.updateLightWrapping(v);
        });
    }

    private void initViewModel(){
        // ViewModelProvider returns the same instance for this activity's scope each time it is
        // asked.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(LiveRoomViewModel.class);

        mViewModel.getStatueLiveData().observe(this, name ->{
            // Status names trigger a background update, a music swap with playback paused around
            // it, or a full rebuild. Other names are ignored.
            switch (name){
                case "bg":
                    udpateBG();
                    break;
                case "music":
                    videoPause();
                    mViewModel.updateMusic(mVirtualVideo, mVirtualVideoView);
                    videoStart();
                    break;
                case "_build_all":
                    loadVideo();
                    break;
            }
        });

        mViewModel.getSegmentLiveData().observe(this, v->{
            if(mMediaCameraListener != null) {
                // Segmentation is switched on only when segment mode is enabled and green-screen
                // mode is not.
                mMediaCameraListener.onSegment(mViewModel.isSegment() && !mViewModel.isGreenScreen());
            }
        });
        mViewModel.getCameraLiveData().observe(this, v -> {
            mViewModel.updateCamera(mVirtualVideo, mVirtualVideoView, v);
        });
        // A null sticker hides the frame. Otherwise the media frame is hidden and the drag frame
        // allows rotate and delete but not edit or align, using the sticker's stored pixel
        // rectangle.
        mViewModel.getStickerLiveData().observe(this, v ->{
            if(v == null){
                mDragView.setVisibility(View.GONE);
            }else{
                mDragMediaView.setVisibility(View.GONE);
                mDragView.setVisibility(View.VISIBLE);
                mDragView.setCtrRotation(true);
                mDragView.setCtrDelete(true);
                mDragView.setCtrAlign(false);
                mDragView.setCtrEdit(false);
                mDragView.setControl(false);
                mDragView.setEnabledAngle(true);
                mDragView.setEnabledProportion(false);
                mDragView.setOtherShow(false);
                mDragView.setShowArea(false);
                mDragView.setData(v.getRectOriginal(), v.getRotateAngle());
            }
        });

        // Same as the sticker observer, but edit is allowed and the other caption items of the
        // word are drawn as extra areas.
        mViewModel.getWordLiveData().observe(this, v ->{
            if(v == null){
                mDragView.setVisibility(View.GONE);
            }else{
                mDragMediaView.setVisibility(View.GONE);
                mDragView.setVisibility(View.VISIBLE);
                mDragView.setCtrRotation(true);
                mDragView.setCtrDelete(true);
                mDragView.setCtrAlign(false);
                mDragView.setCtrEdit(true);
                mDragView.setControl(false);
                mDragView.setEnabledAngle(true);
                mDragView.setEnabledProportion(false);
                mDragView.setShowArea(false);

                // A null caption list means there are no extra areas to draw.
                ArrayList<CaptionItem> list = v.getCaption().getCaptionAll();
                if(list != null){
                    ArrayList<AreaInfo> areas = new ArrayList<>();
                    for(CaptionItem item: list){
                        areas.add(new AreaInfo(item.getShowRect(), item.getAngle()));
                    }
                    mDragView.setOtherAreaList(areas);
                    mDragView.setOtherShow(true);
                }else {
                    mDragView.setOtherShow(false);
                }
                // Word rectangles are normalized, so they are scaled to pixels. For example, left
                // 0.1 on a 1080-px container becomes 108.
                RectF rectF = v.getShowRectF();
                rectF = new RectF(rectF.left * mFlContainer.getWidth(), rectF.top * mFlContainer.getHeight(),
                        rectF.right * mFlContainer.getWidth(), rectF.bottom * mFlContainer.getHeight());
                mDragView.setData(rectF, v.getAngle());
            }
        });
    }

    private void initView() {
        mMenuView = $(R.id.maniMenuFragment);
        mMenuLevelTwo = $(R.id.menuLevelTwo);

        mPlayerContainer = $(R.id.pfl_video);
        mVirtualVideoView = $(R.id.vvp_video);
        mFlContainer = $(R.id.container);
        mDragMediaView = $(R.id.dragMedia);
        // Camera layers can be moved but not rotated through this frame, and it draws no buttons.
        mDragMediaView.setDrawButton(false);
        mDragMediaView.setLockAngle(true);
        mDragMediaView.setListener(new EditDragMediaView.OnDragListener() {
            @Override
            public void onDown() {

            }

            @Override
            public boolean onPointFChange(ArrayList<PointF> pointfs, float angle) {
                return false;
            }

            @Override
            public float getWidth() {
                return mFlContainer.getWidth();
            }

            @Override
            public float getHeight() {
                return mFlContainer.getHeight();
            }

            @Override
            public void onDelete() {

            }

            @Override
            public void onTouchUp() {

            }

            @Override
            public void onClick(float x, float y) {
                // Taps on the camera frame go through the same hit test as taps on the preview.
                onClickPosition(x, y);
            }

            // One rectangle is reused for every move callback and refilled each time.
            final RectF mShowRectF = new RectF();

            // Converts the frame's pixel rectangle to fractions of the container; for example,
            // left 270 on a 1080-px width gives 0.25. The view angle is negated and cut to int for
            // the layer, matching the negation in clickCamera.
            @Override
            public boolean onRectChange(RectF rectF, float angle) {
                mShowRectF.set(rectF.left / mFlContainer.getWidth()
                        , rectF.top / mFlContainer.getHeight()
                        , rectF.right / mFlContainer.getWidth()
                        , rectF.bottom / mFlContainer.getHeight());
                if(mEditPip != null) {
                    mEditPip.setShowAngle((int)-angle);
                    mEditPip.setShowRectF(mShowRectF);
                    mEditPip.refresh(MediaRefreshType.POSITION);
                }
                // The move is accepted even when no layer is selected; then nothing is updated.
                return true;
            }
        });

        mDragView = $(R.id.dragView);
        mDragView.setListener(new EditDragView.OnDragListener() {
            final RectF mShowRectF = new RectF();

            @Override
            public float getWidth() {
                return mFlContainer.getWidth();
            }

            @Override
            public float getHeight() {
                return mFlContainer.getHeight();
            }

            // A selected sticker takes priority over a selected word. The item is removed from the
            // video and from the data, and the selection is cleared. onSure then closes the panel,
            // which also restarts playback.
            @Override
            public void onDelete() {
                if(mViewModel.getCurrentSticker() != null) {
                    StickerInfo info = mViewModel.getCurrentSticker();
                    info.removeListLiteObject(mVirtualVideo);
                    mViewModel.deleteSticker(info);
                    mViewModel.setCurrentSticker(null);
                } else if(mViewModel.getCurrentWord() != null){
                    WordInfoExt info = mViewModel.getCurrentWord();
                    info.getCaption().removeListLiteObject();
                    mViewModel.deleteSubtitle(info);
                    mViewModel.setCurrentWord(null);
                    // The input is hidden only on the word branch.
                    mSubtitleHandler.hideInput();
                }
                mVirtualVideoView.refresh();
                if(mStickerAndSubtitleFragment != null) {
                    mStickerAndSubtitleFragment.setCurrent(null, null);
                }
                onSure();
            }

            // Only words can be edited, since the sticker frame is set up with edit disabled.
            @Override
            public void onEdit() {
                if(mViewModel.getCurrentWord() != null){
                    WordInfoExt info = mViewModel.getCurrentWord();
                    mSubtitleHandler.editWordExt(info);
                }
            }

            @Override
            public void onAlign(int type) {

            }

            @Override
            public void onTouchDown() {

            }

            // Double-click detection. Two clicks inside the frame less than 300 ms apart open the
            // sticker/subtitle panel for the current item. time == 0 lets the very first click
            // count. Any slower click resets the counter.
            long time = 0;
            int clickNum = 0;

            // A click outside the frame is treated like a fresh tap on the preview. A double click
            // does nothing until the sticker/subtitle panel has been created once.
            @Override
            public void onClick(boolean inside, float x, float y) {
                if (inside) {
                    if (System.currentTimeMillis() - time < 300 || time == 0) {
                        clickNum++;
                        if (clickNum >= 2) {
                            clickNum = 0;
                            if(mViewModel.getCurrentSticker() != null){
                                StickerInfo stickerInfo = mViewModel.getCurrentSticker();
                                if(mStickerAndSubtitleFragment != null){
                                    mStickerAndSubtitleFragment.setCurrent(null, stickerInfo);
                                    onSubtitle();
                                }
                            }else if(mViewModel.getCurrentWord() != null){
                                WordInfoExt word = mViewModel.getCurrentWord();
                                if(mStickerAndSubtitleFragment != null){
                                    mStickerAndSubtitleFragment.setCurrent(word, null);
                                    mSubtitleHandler.editWordExt(word);
                                    onSubtitle();
                                }
                            }
                        }
                    } else {
                        clickNum = 0;
                    }
                    // Updated on every inside click, so the 300 ms window is measured from the
                    // previous click.
                    time = System.currentTimeMillis();
                } else {
                    onClickPosition(x, y);
                }
            }

            @Override
            public void onClickOther(int index) {
            }

            @Override
            public void onTouchUp() {
            }

            // Stickers store the normalized center, the raw pixel rectangle and the angle. A
            // sticker with no lite objects yet is handed to StickerExportHandler with the
            // container size; otherwise each lite object gets the normalized rectangle and negated
            // angle. Words are refreshed from the normalized rectangle. If nothing is selected,
            // the frame hides itself.
            @Override
            public boolean onRectChange(RectF rectF, float angle) {
                mShowRectF.set(rectF.left / getWidth()
                        , rectF.top / getHeight()
                        , rectF.right / getWidth()
                        , rectF.bottom / getHeight());

                if (mViewModel.getCurrentSticker() != null) {
                    StickerInfo stickerInfo = mViewModel.getCurrentSticker();
                    stickerInfo.setCenterxy(new float[] {mShowRectF.centerX(), mShowRectF.centerY()});
                    stickerInfo.setRectOriginal(rectF);
                    stickerInfo.setRotateAngle(angle);
                    ArrayList<CaptionLiteObject> list = stickerInfo.getList();
                    if(list == null){
                        StickerExportHandler handler = new StickerExportHandler(LiveRoomActivity.this,
                                stickerInfo, mFlContainer.getWidth(), mFlContainer.getHeight());
                        handler.export(mVirtualVideo);
                    }else{
                        for(CaptionLiteObject t : list){
                            t.setShowRectF(mShowRectF);
                            t.setAngle(- (int)stickerInfo.getRotateAngle());
                            mVirtualVideo.fastCaptionLiteRect(t);
                        }
                    }
                } else if (mViewModel.getCurrentWord() != null) {
                    WordInfoExt word = mViewModel.getCurrentWord();
                    word.setAngle(angle);
                    word.refreshShow(mShowRectF);
                    word.getCaption().fastRefreshRectF();
                } else {
                    mDragView.setVisibility(View.GONE);
                }
                return true;
            }
        });
        mFlMask = $(R.id.flBlackScreen);
    }

    /**
     * Works only when the camera is neither full screen nor closed. The touch point is normalized,
     * rotated back by the layer angle around the layer's center, and then tested against the
     * unrotated rectangle. On a hit, the media frame is shown with the layer's pixel rectangle.
     */
    private boolean clickCamera(float x, float y){
        if(!mViewModel.isFullScreen() && !mViewModel.isCloseCamera()){
            MediaObject pipMedia = getPipMedia(x, y);
            // Assigned even when null, so a missed tap clears the previous selection.
            mEditPip = pipMedia;
            if(pipMedia != null) {
                RectF rectF = pipMedia.getShowRectF();
                Matrix matrix = new Matrix();
                matrix.setRotate(-mEditPip.getAngle(), rectF.centerX(), rectF.centerY());//以比例矩形为基准，设置角度
                float[] dst = new float[2];
                matrix.mapPoints(dst, new float[]{x / mFlContainer.getWidth(), y / mFlContainer.getHeight()});
                if (rectF.contains(dst[0], dst[1])) {
                    mDragMediaView.setVisibility(View.VISIBLE);
                    // Posted so the sizes are read after the now-visible frame has been laid out.
                    // The offset is half the size difference; for example, a 1200-px frame over a
                    // 1080-px container gives 60.
                    mDragMediaView.post(() -> {
                        float ratioX = (mDragMediaView.getWidth() - mFlContainer.getWidth()) / 2f;
                        float ratioY = (mDragMediaView.getHeight() - mFlContainer.getHeight()) / 2f;
                        mDragMediaView.setTranX(ratioX, ratioY);
                    });
                    rectF = new RectF(rectF.left * mFlContainer.getWidth(), rectF.top * mFlContainer.getHeight(),
                            rectF.right * mFlContainer.getWidth(), rectF.bottom * mFlContainer.getHeight());
                    mDragMediaView.setData(rectF, -mEditPip.getShowAngle());
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stickers are checked before subtitles, and within each list from last to first, so later
     * entries win over earlier ones. Sticker rectangles are compared in pixels with the raw point
     * cut to int. Subtitle rectangles are compared with the point normalized by mPlayerContainer's
     * size.
     */
    private boolean clickJudgeText(float x, float y) {
        //查找点击的sticker
        ArrayList<StickerInfo> list = mViewModel.getLiveRoomData().getStickerList();
        for (int i = list.size() - 1; i >= 0; i--) {
            StickerInfo item = list.get(i);
            RectF rectF = item.getRectOriginal();
            Matrix matrix = new Matrix();
            matrix.setRotate(-item.getRotateAngle(), rectF.centerX(), rectF.centerY());//以比例矩形为基准，设置角度
            float[] dst = new float[2];
            matrix.mapPoints(dst, new float[]{x, y});
            if (rectF.contains((int) dst[0], (int) dst[1])) {
                // Selecting an item sets it in the view model; the sticker observer then shows the
                // drag frame.
                mViewModel.setCurrentSticker(item);
                return true;
            }
        }
        //查找点击的subtitle
        ArrayList<WordInfoExt> subtitles = mViewModel.getLiveRoomData().getSubtitlesList();
        for (int i = subtitles.size() - 1; i >= 0; i--) {
            WordInfoExt item = subtitles.get(i);
            RectF rectF = item.getShowRectF();
            Matrix matrix = new Matrix();
            matrix.setRotate(-item.getAngle(), rectF.centerX(), rectF.centerY());//以比例矩形为基准，设置角度
            float[] dst = new float[2];
            matrix.mapPoints(dst, new float[]{x / mPlayerContainer.getWidth(), y / mPlayerContainer.getHeight()});
            if (rectF.contains(dst[0], dst[1])) {
                mViewModel.setCurrentWord(item);
                return true;
            }
        }
        return false;
    }

    /**
     * The play controls return early once onDestroy has set the view to null.
     */
    private void videoPause() {
        if (null == mVirtualVideoView) return;
        mVirtualVideoView.pause();
    }

    private void videoStart() {
        if (null == mVirtualVideoView) return;
        mVirtualVideoView.start();
    }

    private void videoStop() {
        if (null == mVirtualVideoView) return;
        mVirtualVideoView.stop();
    }

    /**
     * A zero mPreviewAsp falls back to the view's own width/height ratio.
     */
    private void udpateBG() {
        float ratio = mPreviewAsp == 0 ? mVirtualVideoView.getWidth() * 1f / mVirtualVideoView.getHeight() : mPreviewAsp;
        mViewModel.updateBg(mVirtualVideo, mVirtualVideoView, ratio);
    }

    /**
     * mIsReady is false while a build is in progress. mIsLoadVideo records that another rebuild
     * was asked for during that build.
     */
    private boolean mIsReady = true;
    private boolean mIsLoadVideo = false;

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            boolean first = true;
            @Override
            public void onGetCurrentPosition(final float v) {
                // Shows "position/duration"; both come from the player in seconds and are
                // converted to milliseconds for formatting.
                tvProgress.setText(DateTimeUtils.stringForMillisecondTime(Utils.s2ms(v)) + "/" + DateTimeUtils.stringForMillisecondTime(Utils.s2ms(mVirtualVideoView.getDuration())));
            }

            @Override
            public void onPlayerCompletion() {
                // On completion the preview seeks to 0 and starts again.
                onSeekTo(0);
                videoStart();
            }

            @Override
            public boolean onPlayerError(int errorCode, int extra) {
                // After the mask and toast, the back path runs, which may ask whether to discard
                // recordings before closing.
                mFlMask.setVisibility(View.VISIBLE);
                onToast("code:" + errorCode + "  " + getString(R.string.preview_error));
                onBackPressed();
                return true;
            }

            @Override
            public void onPlayerPrepared() {
                if(first){
                    first = false;
                }
                // Reapplies the default beauty on every prepare, but only while beauty is not
                // enabled.
                doBeauty();
                // Posted so the style utilities get the container's laid-out size.
                mPlayerContainer.post(() -> CommonStyleUtils.init(mFlContainer.getWidth(), mFlContainer.getHeight()));
                mIsReady = true;
                // If a rebuild was queued during this build, it runs now; mIsReady was just set to
                // true, so it proceeds immediately. Otherwise the camera is activated and playback
                // starts.
                if (mIsLoadVideo) {
                    loadVideo();
                } else {
                    mMediaCameraListener.activation();
                    videoStart();
                }
                // Runs on every prepare in both branches, using the video's aspect ratio; for
                // example, 720x1280 gives 0.5625.
                mLivePushHandler.init(mVirtualVideoView.getVideoWidth() * 1f / mVirtualVideoView.getVideoHeight());
            }
        });

        // 相机管理
        mMediaCameraListener = new CameraMediaListener(new OnEngineFaceListener() {
            @Override
            public void onSuccess(PointF[] pointfs, PointF[] pointfs1, float f) {
                // Face points from the camera feed the room data. A failure clears them with a
                // scale of 1.0.
                mViewModel.getLiveRoomData().freshFacePoints(pointfs, pointfs1, f);
            }

            @Override
            public void onFail(String msg) {
                mViewModel.getLiveRoomData().freshFacePoints(null, null, 1.0f);
            }
        });
        mMediaCameraListener.onSegment(mViewModel.isSegment() && !mViewModel.isGreenScreen());

        // onSingleTapConfirmed fires only once a double tap is ruled out. A single tap first
        // closes an open panel (when the keyboard is hidden), and only otherwise hit-tests. A
        // double tap shows the main menu if it is hidden.
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!mSubtitleHandler.isKeyboard() && mMenuLevelTwo.getVisibility() == View.VISIBLE) {
                    onSure();
                    return true;
                }
                onClickPosition(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the gesture, so the detector receives the later events of
                // the same touch.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if(!mMenuFragment.isShow()) {
                    mMenuFragment.showModel(false);
                    return true;
                }
                return super.onDoubleTap(e);
            }
        });
        // 穿透计算
        mPlayerContainer.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }


    /**
     * When beauty is off, it installs a preset with every level at 0.5.
     */
    private void doBeauty() {
        if(!mViewModel.getLiveRoomData().enableBeauty()) {
            VisualFilterConfig.SkinBeauty beauty = new VisualFilterConfig.SkinBeauty(0.5f);
            beauty.setBeauty(0.5f);
            beauty.setWhitening(0.5f);
            beauty.setRuddy(0.5f);
            beauty.setBeautyDetail(0.5f);
            mViewModel.getLiveRoomData().freshBeauty(beauty);
        }
    }
    /**
     * Starts a full rebuild only when the view exists and no build is pending. It resets the
     * player and the composition, applies the preview ratio, lets the view model add every source,
     * and builds. If the build throws, mIsReady is restored so a later call can retry. A call
     * during a build only sets mIsLoadVideo.
     */
    private void loadVideo() {
        if(mVirtualVideoView != null && mIsReady){
            mIsLoadVideo = false;
            mIsReady = false;
            mVirtualVideoView.reset();
            mVirtualVideo.reset();
            mVirtualVideoView.setBackgroundColor(Color.BLACK);
            mVirtualVideoView.setAutoRepeat(true);
            mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);
            mPlayerContainer.setAspectRatio(mPreviewAsp);
            mMediaCameraListener.refresh();
            if(mViewModel.isCloseCamera()){
                mMediaCameraListener.closeCamera();
            }
            // The ratio falls back to the view size when mPreviewAsp is 0.
            float ar = mPreviewAsp != 0 ? mPreviewAsp : mVirtualVideoView.getWidth() * 1f / mVirtualVideoView.getHeight();
            mViewModel.addDataSource(mVirtualVideo, ar, mMediaCameraListener);
            try {
                mVirtualVideo.build(mVirtualVideoView);
            } catch (InvalidStateException e) {
                e.printStackTrace();
                mIsReady = true;
            }
        }else if(!mIsReady){
            mIsLoadVideo = true;
        }
    }


    @Override
    public void checkPermission() {
        ArrayList<PermissionInfo> list = new ArrayList<>();
        list.add(new PermissionInfo(R.drawable.ic_permission_camera, Manifest.permission.CAMERA,
                getString(R.string.vemultitrack_permission_camera), getString(R.string.vemultitrack_permission_camera_memo)));
        list.add(new PermissionInfo(R.drawable.ic_permission_audio, Manifest.permission.RECORD_AUDIO,
                getString(R.string.vemultitrack_permission_audio), getString(R.string.vemultitrack_permission_audio_memo)));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(new PermissionInfo(R.drawable.ic_permission_storage, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    getString(R.string.vemultitrack_permission_storage_write), getString(R.string.vemultitrack_permission_storage_write_memo)));
        }
        if (Build.VERSION.SDK_INT < 33 || CoreUtils.getAppTargetApi() < 33 ) {
            list.add(new PermissionInfo(R.drawable.ic_permission_storage, Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.vemultitrack_permission_storage), getString(R.string.vemultitrack_permission_storage_memo)));
        }
        checkPermission(list, true);
    }

    @Override
    protected void onPermissionsSuccess() {
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mCurrentFragment != null) mCurrentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if(mMenuLevelTwo.getVisibility() == View.VISIBLE && mCurrentFragment != null &&
            mCurrentFragment.onBackPressed() != -1){
            return;
        }
        if (mMenuFragment.onBackPressed() != -1) return;
        if(mViewModel.getRecorderList().size() > 0){
            Dialog dialog = SysAlertDialog.createAlertDialog(this,
                    getString(R.string.dialog_tips),
                    getString(R.string.cancel_all_changed),
                    getString(R.string.cancel),
                    R.color.confirm_exits,
                    (dialog1, which) -> {
                        dialog1.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                    },
                    getString(R.string.sure),
                    R.color.cancel,
                    (dialog12, which) -> {
                        dialog12.dismiss();
                        // Confirming discards the recorded clips before closing.
                        mViewModel.clearRecorder();
                        finishCamGate();
                        SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                    }
                    , false, null);

            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            return;
        }
        finishCamGate();
    }

    /**
     * Playback is stopped before the activity finishes.
     */
    private void finishCamGate(){
        videoStop();
        finish();
    }

    /**
     * Hides the previous panel, then adds the new one on first use or just shows it. It opens the
     * second-level container, with an optional slide-in animation, and hides both drag frames and
     * the main menu. commitAllowingStateLoss lets these commits go through even after the state
     * has been saved.
     */
    private void changeFragment(BaseFragment baseFragment, boolean flag) {
        if (baseFragment == null) return;
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (!baseFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().add(R.id.twoMenuFragment, baseFragment)
                    .show(baseFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(baseFragment).commitAllowingStateLoss();
        }
        mMenuLevelTwo.setVisibility(View.VISIBLE);
        if (flag) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in);
            mMenuLevelTwo.startAnimation(animation);
        }
        mCurrentFragment = baseFragment;

        mDragMediaView.setVisibility(View.GONE);
        mDragView.setVisibility(View.GONE);
        mMenuView.setVisibility(View.GONE);
    }

    /**
     * Reverses changeFragment and restarts playback, which undoes the pause made when the music
     * panel opened.
     */
    private void hideFragment() {
        if (mCurrentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        mCurrentFragment = null;
        mMenuLevelTwo.setVisibility(View.GONE);
        mMenuView.setVisibility(View.VISIBLE);
        videoStart();
    }

    @Override
    public void onBackground() {
        // Each panel is created lazily once and then reused, so its listeners are set only at
        // creation.
        if (mMediaFragment == null) {
            mMediaFragment = MediaFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.filterUrl);
        }
        changeFragment(mMediaFragment, true);
    }

    @Override
    public void onMusic() {
        if (mMusicFragment == null) {
            mMusicFragment = RecorderMusicFragment.newInstance(mUiConfiguration.soundTypeUrl, mUiConfiguration.soundUrl);
            mMusicFragment.setMusicListener((music, isEdit) -> {
                mViewModel.setMusicInfo(music, isEdit);
            });
        }
        changeFragment(mMusicFragment, false);
        // The preview stays paused while the music panel is open, until hideFragment starts it
        // again.
        videoPause();
    }
    @Override
    public void onSubtitle() {
        // The panel gets access to the video, the view, the subtitle handler and the container
        // size; its pause and start callbacks do nothing here.
        if (mStickerAndSubtitleFragment == null) {
            mStickerAndSubtitleFragment = StickerAndSubtitleFragment.newInstance();
            mStickerAndSubtitleFragment.setResourceListener(new StickerAndSubtitleFragment.OnResourceListener() {
                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public VirtualVideoView getVirtualVideoView() {
                    return mVirtualVideoView;
                }

                @Override
                public SubtitleHandler getSubtitleHandler() {
                    return mSubtitleHandler;
                }

                @Override
                public VirtualVideo getVirtualVideo() {
                    return mVirtualVideo;
                }

                @Override
                public int getWidth() {
                    return mFlContainer.getWidth();
                }

                @Override
                public int getHeight() {
                    return mFlContainer.getHeight();
                }
            });
        }
        changeFragment(mStickerAndSubtitleFragment, true);
        // changeFragment hides the drag frame, so it is shown again if a sticker or word is still
        // selected.
        if(mViewModel.getCurrentSticker() != null){
            mDragView.setVisibility(View.VISIBLE);
        }else if(mViewModel.getCurrentWord() != null){
            mDragView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSegment() {
        if (mSegmentFragment == null) {
            mSegmentFragment = SegmentFragment.newInstance();
        }
        changeFragment(mSegmentFragment, true);
    }
    private SegmentFragment mSegmentFragment;

    @Override
    public void onBeauty() {
        // The beauty panel is seeded with the current levels only when it is first created.
        if (mBeautyFragment == null) {
            mBeautyFragment = RecorderBeautyFragment.newInstance();
            mBeautyFragment.setData(mViewModel.getLiveRoomData().getBeautyValue(), mViewModel.getLiveRoomData().getWhitening(), mViewModel.getLiveRoomData().getRuddy(), mViewModel.getLiveRoomData().getDetail());
            mBeautyFragment.setBeautyListener(new RecorderBeautyFragment.OnBeautyListener() {
                @Override
                public void onBeauty(VisualFilterConfig.SkinBeauty skinBeauty) {
                    mViewModel.getLiveRoomData().freshBeauty(skinBeauty);
                }

                @Override
                public void onFiveSense(float adjust, float curAdjust, BeautyFaceInfo beautyFaceInfo) {
                    mViewModel.getLiveRoomData().freshFace(adjust, curAdjust, beautyFaceInfo);
                    // After a five-sense change, face processing in the camera listener is
                    // switched on or off according to the room data.
                    mMediaCameraListener.onBeauty(mViewModel.getLiveRoomData().isFace());
                }

                @Override
                public void videoPause() {

                }

                @Override
                public void videoStart() {

                }


            });
        }
        changeFragment(mBeautyFragment, true);
    }

    /**
     * Filter and toning open each other with flag false, so switching between them does not
     * animate.
     */
    private void onToning(boolean flag) {
        if(mToningFragment == null) {
            mToningFragment = RecorderToningFragment.newInstance();
            mToningFragment.setCallback(new RecorderToningFragment.OnToningListener() {
                @Override
                public void onFilter() {
                    LiveRoomActivity.this.onFilter(false);
                }

                @Override
                public void onData(IMediaParamImp imp) {
                    LiveRoomData data = mViewModel.getLiveRoomData();
                    FilterInfo filterInfo = data.getFilterInfo();
                    // An existing filter keeps its identity and gets the new parameters; otherwise
                    // a new FilterInfo is built from them.
                    if (filterInfo != null){
                        filterInfo.setMediaParamImp(imp);
                        data.freshFilter(filterInfo);
                    }else{
                        data.freshFilter(new FilterInfo(imp));
                    }
                }
            });
        }
        changeFragment(mToningFragment, flag);
    }

    @Override
    public void onFilter() {
        onFilter(true);
    }

    private void onFilter(boolean flag){
        if(mFilterFragment == null){
            mFilterFragment = RecorderFilterFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.filterUrl);
            mFilterFragment.setFilterListener(new RecorderFilterFragment.OnFilterListener() {
                @Override
                public void onFilter(FilterInfo filterInfo) {
                    mViewModel.getLiveRoomData().freshFilter(filterInfo);
                }

                @Override
                public void onToning() {
                    LiveRoomActivity.this.onToning(false);
                }

                @Override
                public void videoPause() {

                }

                @Override
                public void videoStart() {

                }
            });
        }
        changeFragment(mFilterFragment, flag);
    }
    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onSure() {
        hideFragment();
    }

    @Override
    public void onHideMenu() {
        mViewModel.setCurrentSticker(null);
        mDragMediaView.setVisibility(View.GONE);
    }

    @Override
    public void onSwitchCamera() {
        if(mMediaCameraListener != null){
            mMediaCameraListener.switchCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The camera listener exists only after init, so on a resume before permissions are
        // granted nothing starts.
        if(mMediaCameraListener != null) {
            mMediaCameraListener.onResume();
            videoStart();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if(mMediaCameraListener != null) {
            mMediaCameraListener.onStop();
        }
    }
    @Override
    protected void onDestroy() {
        // The camera, player, composition, recorder and push handler are released, and the fields
        // are set to null so the null-checked play controls become no-ops.
        super.onDestroy();
        if(mMediaCameraListener != null) mMediaCameraListener.release();
        if(mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if(mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        RecorderCore.onDestory();
        if(mLivePushHandler != null){
            mLivePushHandler.destroy();
            mLivePushHandler = null;
        }

    }

    @Override
    public void onExport() {
        // Exports the recorded clips. On success it logs an analytics task, opens the preview and
        // stops the live preview; otherwise it shows an error toast.
        fastExport((path, result) ->{
            if (result >= BaseVirtual.RESULT_SUCCESS) {
                SensorsUtil.sendTask(LiveRoomActivity.this, "MP4",
                        0, 1);
                mPreviewLauncher.launch(PreviewActivity.newInstance(this, path));
                mVirtualVideoView.stop();
            } else {
                onToast(getString(R.string.loading_error));
            }
        });
    }

    interface ExportEndListener{
        void onExportEnd(String path, int result);
    }

    private void fastExport(ExportEndListener listener) {
        // The output path is chosen before the export starts so the completion callback can pass
        // it on.
        String path = PathUtils.getMp4FileNameForSdcard();
        ExportUtils.fastExport(this, mViewModel.getRecorderList(), path, new ExportListener() {
            @Override
            public void onExportStart() {
                SysAlertDialog.showLoadingDialog(LiveRoomActivity.this, null);
            }

            @Override
            public boolean onExporting(int cur, int total) {
                // Returns true on every progress callback.
                return true;
            }

            @Override
            public void onExportEnd(int result, int errorCode, String desc) {
                // The loading dialog opened in onExportStart is closed before the result is passed
                // on, whether the export succeeded or failed.
                SysAlertDialog.cancelLoadingDialog();
                listener.onExportEnd(path, result);
            }

        });

    }

    private final IRecorderCallBack mIRecorderCallBack = new IRecorderCallBack() {
        @Override
        public void onGetRecordStatus(int status, int duration, int size) {
            // Status updates go straight to the view model.
            mViewModel.recorderStatus(status, duration);
        }

        @Override
        public void onRecordBegin(int what, String msg) {
            mViewModel.recorderStart();
            // A what value of 1 or more counts as a successful start; only then does streaming
            // begin, and only in live mode.
            if(what >= 1) {
                if(enableLive){
                    mLivePushHandler.startPush();
                    onToast(R.string.vemultitrack_start_live);
                }
            }else{
                Log.e(TAG, "onRecordBegin: " + what);
            }
        }

        @Override
        public void onRecordEnd(int what, String msg) {
            mViewModel.recorderEnd();
            // In live mode the push is stopped; otherwise the local file is added to the recorded
            // list if it has a name, and the name is then cleared.
            if(enableLive) {
                mLivePushHandler.stopPush();
                onToast(R.string.vemultitrack_stop_live);
            }else{
                if(!TextUtils.isEmpty(mLocalSaveFileName)){
                    mViewModel.addRecorder(mLocalSaveFileName);
                }
                mLocalSaveFileName = null;
            }
        }

        @Override
        public void onPermissionFailed(int what, String msg) {
            Log.e(TAG, "onPermissionFailed: " + what + " " + msg);
            onToast("授权失败");
        }

        @Override
        public void onPrepared(int what, String msg) {
            LogUtil.i(TAG, "onPrepared: " + what + " " + msg);
            // The recorder counts as prepared only when what is 1 or more. Otherwise the next
            // record press prepares it again.
            mRecorderPrepared = what >= 1;
            RecorderCore.setMicFactor(400);
        }

        @Override
        public void onCamera(int what, String msg) {
            LogUtil.i(TAG, "onCamera: " + what + " " + msg);
        }

        @Override
        public void onRecordFailed(int what, String msg) {
            Log.e(TAG, "onRecordFailed: " + what + " " + msg);
            onToast("录制失败");
            // The recording state is ended first. The push layout is then restored after 1 s, but
            // only if it was visible when recording started.
            mViewModel.recorderEnd();
            mPushLayout.postDelayed(() -> {
                if(liveUIVisibility == View.VISIBLE) {
                    mPushLayout.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    };
    /**
     * Only the recorder's onPrepared callback sets this.
     */
    private boolean mRecorderPrepared = false;

    private boolean enableLive = false;
    /**
     * The push layout's visibility as it was when recording last started.
     */
    private int liveUIVisibility = View.GONE;
    private String mLocalSaveFileName;

    /**
     * Prepares the recorder on first use at 720 px wide, with the height taken from the preview
     * ratio: 9/16 gives 1280, and a ratio of 0.4615 gives 1560. It then stops a running recording
     * or starts a new one, in live or local mode according to the checkbox.
     */
    private void recordStartOrStop(){
        if(!mRecorderPrepared) {
            RecorderConfig config = new RecorderConfig();
            int width = 720;
            int height = (int)(width / mPreviewAsp);
            // Recording runs at 30 fps with mono audio at 44100 Hz and a 5 Mbit/s video bitrate.
            config.setVideoSize(width, height) //录制视频的宽高
                    .setVideoFrameRate(30) //录制视频帧率
                    .setAudioEncodingParameters(1, 44100) //录制音频声道和采样率
                    .setVideoBitrate(5 * 1000 * 1000); //录制视频码率
            RecorderCore.setRecorderConfig(config);
            RecorderCore.setVirtualVideoAndPrepare(mVirtualVideoView, mIRecorderCallBack);
        }
        if(RecorderCore.isRecording()){
            RecorderCore.stopRecord();
            if(liveUIVisibility == View.VISIBLE){
                mPushLayout.setVisibility(View.VISIBLE);
            }
        }else {
            // Saved so the layout can be shown again when recording stops or fails.
            liveUIVisibility = mPushLayout.getVisibility();
            enableLive = mCheckBox.isChecked();
            if (enableLive) {
                String url = ((EditText) findViewById(R.id.tvUrl)).getText().toString();
                // Live mode needs a non-empty URL; an empty one only shows an error toast.
                if (!TextUtils.isEmpty(url)) {
                    mLivePushHandler.start(url);
                    mPushLayout.setVisibility(View.GONE);
                } else {
                    onToast(R.string.vemultitrack_push_url_error);
                }
            } else {
                // Local mode records to a new MP4 path, which onRecordEnd adds to the list.
                mLocalSaveFileName = PathUtils.getMp4FileNameForSdcard();
                RecorderCore.startRecord(mLocalSaveFileName);
                mPushLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onRecorder() {
        recordStartOrStop();
    }

    /**
     * Starts this screen for a result and uses a fade transition.
     */
    public static void newInstance(Activity context, int requestCode) {
        context.startActivityForResult(new Intent(context, LiveRoomActivity.class), requestCode);
        context.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Returns the first foreground layer, in list order, whose unrotated normalized rectangle
     * contains the point; it returns null if none does.
     */
    private MediaObject getPipMedia(float x, float y){
        float[] dst = new float[]{x / mFlContainer.getWidth(), y / mFlContainer.getHeight()};
        List<MediaObject> list = mViewModel.getLiveRoomData().getForegroundList();
        if (list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                MediaObject item = list.get(i);
                if (item.getShowRectF().contains(dst[0], dst[1])) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Taps are ignored while the keyboard is up or a panel is open. Hit tests run only when the
     * main menu is showing; when they find nothing, both frames are hidden.
     */
    public void onClickPosition(float x, float y) {
        if (mSubtitleHandler.isKeyboard() || mMenuLevelTwo.getVisibility() == View.VISIBLE) {
            return;
        }
        if(mMenuFragment.isShow()) {
            if (clickCamera(x, y)) {
                mDragView.setVisibility(View.GONE);
                return;
            }
            if (clickJudgeText(x, y)) {
                mDragMediaView.setVisibility(View.GONE);
                return;
            }
        }
        mDragMediaView.setVisibility(View.GONE);
        mDragView.setVisibility(View.GONE);
    }

    /**
     * Clamps the millisecond position to 0..duration and converts it to seconds; for example, 5000
     * with a 3000 ms duration seeks to 3000 ms, and -20 seeks to 0.
     */
    public void onSeekTo(int position) {
        position = Math.max(0, (Math.min(position, mViewModel.getDuration())));
        if (mVirtualVideoView != null) mVirtualVideoView.seekTo(Utils.ms2s(position));
    }
}
