/*
 * Runs a camera screen that records video as a chain of segments, in a free record mode or a
 * time-limited MV mode, or takes a photo. It also drives swipe-to-change filters, beauty,
 * background music, a start countdown, a floating script panel and an on-demand model download.
 * onCreate turns the CameraConfiguration into fields and builds the views.
 * onCameraPermissionGranted and initCameraLayout then configure RecorderCore and prepare it once
 * with a RecorderCallback, and that callback's onRecordBegin, onGetRecordStatus and onRecordEnd
 * keep mediaList, totalTimeMs and the seekbar children in step. recordMode (0 MV, 1 record, 2
 * photo), bottomButtonState and recording are shared by nearly every handler. Finishing runs
 * gotoEdit, then saveMedia, then a branch chosen by segment count, and ends in the animated
 * finishCamGate.
 */
package com.bravotra.vecameravideochanger.activity;

import ixneto.beauty.IxnetoHandler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog2.DownloadProgressDialog;
import com.solnero.androidvideochanger.R;
import app.res.DimenIds;
import app.res.StringResourceIds;
import app.config.ServerConfig;
import camera2.BeautyCameraModel;
import download.DownloadController;
import ui.dialogs.DialogUtils;

import com.elvivik.allcommon.utils.SensorBroadcaster;
import com.bravotra.vecameravideochanger.api.CameraConfiguration;
import com.bravotra.vecameravideochanger.api.IxnetoConfig;
import com.bravotra.vecameravideochanger.fragment.MyFloatingFragment;
import com.bravotra.vecameravideochanger.model.AudioMusicInfo;
import com.bravotra.vecameravideochanger.recorder.BeautyFragment;
import com.bravotra.vecameravideochanger.ui.GlTouchView;
import com.bravotra.vecameravideochanger.utils.FileSystemSetup;
import com.bravotra.vecameravideochanger.utils.FilterHelper;
import com.bravotra.vecameravideochanger.utils.InscriptionUitl;
import com.bravotra.vecameravideochanger.utils.SdkConfigurator;
import com.bravotra.vecameravideochanger.utils.StorageUtils;
import com.bravotra.vecameravideochanger.utils.TempFileNamer;
import com.bravotra.vecameravideochanger.utils.ZoomHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.ui.Rotatable;
import com.alvaza.base.lib.ui.RotateImageView;
import com.alvaza.base.lib.ui.RotateRelativeLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.alvaza.recorder.api.IRecorderCallBackShot;
import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.Log;
import com.alvaza.utils.MiscUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 录制
 */
public class RecorderActivity extends AbstractRecordActivity {

    /**
     * Action of the local broadcast sent from onAiButtonClick each time the AI switch is flipped;
     * three extras on it name the switch, the new state and the screen.
     */
    private static final String ACTION_ICP_POINT_CLICK = "action_icp_point_click";
    /**
     * Key in the "sp_permission" preferences that holds the AI switch; initViews and checkAiModel
     * read it with a default of false, and onAiButtonClick writes it and then reads it back.
     */
    private static final String SWITCH_AI = "switch_ai";

    private RotateImageView aiButton;
    private ImageView openCamAnimBottom;
    protected GestureDetector gestureDetector;
    protected RotateImageView blackScreenButton;
    private TextView timerText;
    private LinearLayout livingBar270;
    private RotateImageView switchCameraButton5;
    private RelativeLayout fullscreenCameraLayout;
    /**
     * Progress dialog for the model download; a new one is created by each downloadModel call and
     * dismissed on completion, failure or cancel.
     */
    private DownloadProgressDialog downloadDialog;
    private RotateImageView waitingButton1;
    private AudioMusicInfo musicInfo;
    private BeautyFragment beautyFragment;
    private RotateRelativeLayout bottomRightLandscapeLayout;
    private RotateImageView configButton;
    /**
     * Output file of the current recording. It is later replaced by the merged file or the path
     * handed back to the caller, and it is cleared to null when a recording fails or when segments
     * are exported without merging.
     */
    private String recordPath;
    private ImageView musicDeleteButton1;
    private RotateImageView addMusicButton;
    private RotateRelativeLayout selectMv2Layout;
    /**
     * True while the filter list is slid in; toggleFilterPanel flips it and updateMicButtonEnabled
     * reads it to disable the record button in the upright layout.
     */
    private boolean filterExpanded;
    private ImageView squareFlashView;
    private RotateImageView blackScreenButton90;
    private RotateImageView waitingButton90;
    private RotateImageView flashModeButton;
    private RotateImageView waitingButton;
    private Context context;
    private RelativeLayout cameraMoreBar;
    private RotateImageView waitingButton270;
    private RelativeLayout selectRecPhotoLayout1;
    private RelativeLayout livingBar0;
    private RelativeLayout seekbarLayout1;
    private String picturePath;
    private CameraConfiguration cameraConfig;
    protected RotateRelativeLayout selectRec2Layout;
    private RotateImageView blackScreenButton1;
    private ExtButton bottomRightButton;
    private LinearLayout addMusicLayout1;
    private RotateImageView shootingRatioButton270;
    private RotateRelativeLayout selectMv1Layout;
    private ImageView bottomLeftImage;
    private RotateImageView cancelRecordButton;
    private RelativeLayout squareCameraLayout;
    /**
     * Filter positions on either side of currentFilterIndex, wrapped around the list ends by
     * updateFilterIndices, used for blending during a swipe.
     */
    private int prevFilterIndex;
    protected TextView bottomRightText;
    private RotateRelativeLayout selectRec1Layout;
    private TextView timerText1;
    /**
     * Fixed beauty levels built by initIxnetoConfig and handed to recordController in onCreate.
     */
    private IxnetoConfig ixnetoConfig;
    private SharedPreferences prefs;
    private RelativeLayout seekbarLayout2;
    private GlTouchView glTouchView;
    /**
     * Last known AI switch state, refreshed from prefs after each toggle and in checkAiModel.
     */
    protected boolean aiEnabled;
    private PreviewFrameLayout previewLayout;
    /**
     * Screen width in pixels; the full seekbar width, so a segment's bar width is screenWidth
     * times its share of the mode's maximum time.
     */
    private int screenWidth;
    private RotateImageView addMusicButton1;
    private RotateImageView closeFilterButton;
    private ImageView screenFlashView;
    private RotateImageView cancelRecordButton270;
    private ImageView musicDeleteButton;
    private RelativeLayout selectRecPhotoLayout2;
    /**
     * Built-in beauty model, created in onCreate only when IxneTo is disabled, so every use is
     * null-checked.
     */
    private BeautyCameraModel beautyController;
    private MyFloatingFragment floatingFragment;
    private TextView bottomLeftText;
    private ImageView openCamAnimTop;
    //点击次数
    private int segmentIndex;
    private RotateImageView configButton1;
    private TextView musicNameText;
    /**
     * True exactly when recordMode is 2, set by updateRecordButtonState; decides whether releasing
     * the record button takes a photo or stops a recording.
     */
    private boolean photoMode;
    private RotateImageView blackScreenButton270;
    private ExtButton bottomRightLandscapeButton;
    /**
     * Created once, when initCameraLayout first prepares RecorderCore; stopLiveOrRecordStream
     * tells it whether the next end of recording should go on to gotoEdit.
     */
    private RecorderCallback recorderCallback;
    /**
     * Layout params for the three mode tabs. initLayoutParams rebuilds all three on each
     * updateTabs call, so the relative rules from a previous selection do not pile up.
     */
    private RelativeLayout.LayoutParams mvLayoutParams;
    private RelativeLayout cameraParent;
    private RotateImageView flashModeButton1;
    private RelativeLayout.LayoutParams photoLayoutParams;
    private LinearLayout seekbarPortrait;
    private LinearLayout livingBar90;
    private Button recordButton;
    private RecyclerView filterRecycler;
    private RotateRelativeLayout selectPhoto2Layout;
    private ZoomHandler zoomHandler;
    private Button recordButton1;
    private RotateImageView cancelRecordButton90;
    private LinearLayout seekbarLandscape;
    /**
     * Filter position after currentFilterIndex, wrapping to 0 after the last one.
     */
    private int nextFilterIndex;
    private RotateRelativeLayout bottomRightLayout;
    /**
     * Length in ms of everything recorded, including the segment in progress. onGetRecordStatus
     * and onRecordEnd update it, and isInMin and the 800 ms floor in gotoEdit compare against it.
     */
    private int currentTotalTime;
    private RotateRelativeLayout timerLayout;
    private RotateImageView shootingRatioButton90;
    private RotateImageView shootingRatioButton1;
    //添加的背景音
    private Music backgroundMusic;
    private RotateImageView shootingRatioButton;
    private Button bottomLeftSquareButton;
    private RotateImageView cancelRecordButton1;
    private RotateImageView switchCameraButton1;
    private LinearLayout strengthLayout;
    private RelativeLayout.LayoutParams recLayoutParams;
    /**
     * Mirrors whether RecorderCore is recording; setRecordingStatus sets it on the UI thread, and
     * the failure callbacks and onStop clear it.
     */
    protected boolean recording;
    private RotateRelativeLayout selectPhoto1Layout;
    private FilterHelper filterHelper;
    protected RotateImageView beautyButton1;
    private RotateRelativeLayout filterListLayout;
    private String musicPath;
    private FrameLayout blackScreenLayout;
    private RotateRelativeLayout recordLayout;
    private TextView musicNameText1;
    private PreviewFrameLayout squarePreviewLayout;
    protected String logTag;
    protected RotateImageView beautyButton;
    private RotateRelativeLayout bottomLeftLayout;
    /**
     * IxnetoHandler built in onCreate. It owns the floating panel, the start countdown and, when
     * IxneTo is enabled, beauty state; onDestroy releases it and sets it to null.
     */
    private IxnetoHandler recordController;
    private LinearLayout addMusicLayout;
    private ExtButton bottomRightSquareButton;
    /**
     * Layout rotation in degrees; updateRecordButtonState passes it to updateLayoutForRotation,
     * and toggleFilterPanel and updateMicButtonEnabled read it to pick direction and enablement.
     */
    private int rotation = 0;
    private boolean ixneToEnabled = false;
    private boolean editAction = false;
    private boolean editCameraWay = false;
    private boolean defaultOpenPhoto = false;
    /**
     * -1 until the first applyOrientation, then 1 for a sideways orientation (90 or 270) and 0
     * otherwise.
     */
    private int sideState = -1;
    /**
     * Sum in pixels of the current seekbar's children; a press on the record button is ignored
     * once this reaches screenWidth, so a full bar blocks new segments.
     */
    private int seekbarWidth = 0;
    /**
     * Recorded segments in order. onRecordEnd appends one per finished recording,
     * deleteLastSegment removes from the end, and the save paths read the first entry as the
     * fallback.
     */
    private final ArrayList<MediaObject> mediaList = new ArrayList<>();
    /**
     * Maximum length in ms of record mode, taken from config seconds times 1000; 0 means no limit
     * and hides the seekbar.
     */
    private int videoMaxTime = 0;
    private int videoMinTime = 0;
    /**
     * 0:全屏;1:正方形
     */
    private int cameraUiType = 0;
    /**
     * MV length limit in ms; onCreate sets it to 15000 when the config gives 0, so MV mode always
     * has a limit for the seekbar to divide by.
     */
    private int mvMaxTime = 0;
    private int mvMinTime = 0;
    private boolean useMultiShoot = false;//多图结果
    private boolean saveToAlbum = false;//是否保存相册
    //0:相册;1:录制中;2:已有片段
    protected int bottomButtonState = 0;
    private boolean hideAlbum = false;
    private boolean watermarkEnabled = false;
    /**
     * Start and end clip lengths in ms, each clamped to 0..2000 in onCreate. When watermarkEnabled
     * is set, gotoEdit records an extra clip if either is positive, and onGetRecordStatus stops
     * that clip once its position passes either value.
     */
    private int osdStartMs = 0;
    private int osdEndMs = 0;
    /**
     * Set by gotoEdit when it starts the extra clip. From then on, seekbar and timer updates are
     * skipped and the next gotoEdit saves the media.
     */
    private boolean editStarted = false;
    private boolean beautyEnabled = false;
    private boolean hideMv = false;
    protected boolean hideRec = false;
    private boolean hidePhoto = false;
    /**
     * Changed by tab clicks and by horizontal swipes; swipes only change it while idle with no
     * segments.
     */
    private int recordMode = 1;//0:MV,1:录制,2:拍照
    private boolean frontMirror = false;
    private int filterIndex = 0;
    private boolean orientationLocked = false;
    private boolean fullscreenMode = true;//true:全屏;false:正方形
    private int titleBarHeight = 0;
    private int configOrientation = 0;
    /**
     * Intent flag; false makes onCreate treat MV as hidden and updateFinishButtons keep the mode
     * tabs invisible.
     */
    private boolean showRecOrPhoto = true;
    private boolean frontCamera = true;
    private boolean beautifyOn = false;
    /**
     * Sum in ms of finished segment durations. It grows in onRecordEnd and shrinks in
     * deleteLastSegment, and the recursion in deleteLastSegment stops when it reaches 0.
     */
    private int totalTimeMs = 0;
    /**
     * When true, finish() calls through immediately and skips the closing animation;
     * onActivityResult sets it before finishing.
     */
    private boolean finishing = false;
    private double micFactor = 1.0;
    /**
     * From config; true merges all segments into one file at export, false hands back the list of
     * segment paths.
     */
    private boolean multiMerge = true;
    private boolean saveEachToAlbum = false;
    /**
     * Guards against a second model download while one runs; cleared on completion, failure and
     * cancel.
     */
    private boolean downloadingModel = false;
    /**
     * Runs when the beauty panel is confirmed: it hides the fragment, shows the bottom bars again
     * and refreshes the beauty icons.
     */
    private final BeautyFragment.OnSureListener sureListener = new BeautyFragment.OnSureListener() {
        @Override
        public void onSure() {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(beautyFragment);
            transaction.commit();
            setBeautyPanelVisible(false);
            updateBeautyIcons();
        }
    };
    /**
     * Set by onStop when the activity stops mid-recording; onRecordEnd then resets the recorder's
     * prepared state once the file is closed, instead of onStop doing it at once.
     */
    private boolean pendingStop = false;
    /**
     * Re-applies filterIndex. onPrepared posts it 300 ms after preparation, and initCameraLayout
     * and onStop remove it so it cannot run against a recorder being reset.
     */
    private final Runnable filterRefreshTask = () -> applyFilter();
    /**
     * Set when the closing animation ends, so onStop does not reset the recorder's prepared state
     * a second time.
     */
    private boolean closing = false;
    /**
     * Aspect index passed to getAsp and to FileSystemSetup.getPreviewSize; switchAsp treats 0 and
     * 4 as fullscreen and every other value as the square layout.
     */
    private int aspectMode = 0;
    private int orientation = 0;
    /**
     * Degrees handed to RecorderCore.setOrientation before each recording starts;
     * setOrientationMode resets it to 0 and applyOrientation sets it.
     */
    private int orientationCode = 0;
    /**
     * Toggles the flash view of whichever layout is visible every 500 ms and keeps reposting
     * itself; only a removeCallbacks call in scheduleBlink or onStop stops it.
     */
    final Runnable blinkTask = new Runnable() {
        @Override
        public void run() {
            if (squareCameraLayout.getVisibility() == View.VISIBLE) {
                if (squareFlashView.isShown()) {
                    squareFlashView.setVisibility(View.GONE);
                } else {
                    squareFlashView.setVisibility(View.VISIBLE);
                }
                uiHandler.postDelayed(this, 500L);
            } else {
                if (screenFlashView.isShown()) {
                    screenFlashView.setVisibility(View.GONE);
                } else {
                    screenFlashView.setVisibility(View.VISIBLE);
                }
                uiHandler.postDelayed(this, 500L);
            }
        }
    };
    private final View.OnClickListener tabClickListener = view -> onTabClick(view);
    /**
     * True while the start countdown runs; onBackPressed cancels the countdown instead of leaving
     * the screen.
     */
    private boolean waitingStart = false;
    private int countdownSeconds = 5;
    /**
     * Shows the number, then compares it with 1 and decrements it. Starting from 5 the text reads
     * 5, 4, 3, 2, 1 and 0, one second apart, and on the tick showing 0 the check 0 < 1 passes and
     * the shot or recording starts, about 5 s after the first tick.
     */
    final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            if (waitingStart) {
                setText(R.id.waiting_text, Integer.toString(countdownSeconds));
                if (countdownSeconds-- < 1) {
                    finishWaitingRecord();
                    // 倒计时结束启动录制
                    synchronized (RecorderActivity.this) {
                        if (photoMode) {
                            takePhotoAndFinish(aspectMode, saveToAlbum);
                        } else {
                            onRecordButtonClick();
                        }
                    }
                } else {
                    uiHandler.postDelayed(countdownTask, 1000L);
                }
            }
        }
    };
    /**
     * Handles gestures on the preview. Horizontal swipes change the capture mode, swipe progress
     * blends between neighbouring filters, the end of a gesture commits a filter, and a single tap
     * focuses the camera or closes the filter list.
     */
    private GlTouchView.ViewHandler touchListener = new GlTouchView.ViewHandler() {
        @Override
        public void onSwipeLeft() {//录制 --> 拍照, MV --> 录制
            // Mode changes only while idle with no segments, so a swipe cannot switch mode once a
            // segment exists.
            if (!recording && mediaList.size() == 0) {
                // Left moves record to photo, and MV to record (or to photo when record is
                // hidden); in photo mode nothing changes. A hidden target makes the swipe a no-op.
                if (recordMode == 1) {
                    if (hidePhoto) {
                        return;
                    }
                    recordMode = 2;
                } else if (recordMode == 0) {
                    if (hideRec) {
                        if (hidePhoto) {
                            return;
                        }
                        recordMode = 2;
                    } else {
                        recordMode = 1;
                    }
                }
                updateTabs();
                updateRecordButtonState();
            }
        }

        @Override
        public void onGestureEnd() {
            // Commits the filter the swipe moved toward: the previous one for a left swipe, the
            // next one otherwise.
            if (filterHelper != null) {
                if (reverseFilterFlag) {
                    filterHelper.selectFilter(prevFilterIndex);
                } else {
                    filterHelper.selectFilter(nextFilterIndex);
                }
            }
            updateFilterIndices();
        }

        @Override
        public void onGestureStart(boolean isSwipeLeft, double progress) {
            // Remembers the direction so onGestureEnd knows which neighbour to commit.
            reverseFilterFlag = isSwipeLeft;
            updateFilterIndices();
        }

        @Override
        public void onSwipeRight() {//拍照 --> 录制, 录制 --> MV
            // Mirror of onSwipeLeft: photo moves to record (or to MV when record is hidden),
            // record moves to MV, and MV stays put.
            if (!recording && mediaList.size() == 0) {
                if (recordMode == 1) {
                    if (hideMv) {
                        return;
                    }
                    recordMode = 0;
                } else if (recordMode == 2) {
                    if (hideRec) {
                        if (hideMv) {
                            return;
                        }
                        recordMode = 0;
                    } else {
                        recordMode = 1;
                    }
                }
                updateTabs();
                updateRecordButtonState();
            }
        }

        @Override
        public void onGestureUpdate(boolean isSwipeLeft, double progress) {
            // While the helper is ready it blends two lookup filters, otherwise two colour
            // effects. A right swipe blends from the previous filter to the current one, and a
            // left swipe from the current one to the next, with progress as the mix.
            reverseFilterFlag = isSwipeLeft;
            if (filterHelper != null) {
                if (filterHelper.isReady()) {
                    if (!isSwipeLeft) {
                        RecorderCore.setLookupFilter(filterHelper.getFilterPath(prevFilterIndex),
                                filterHelper.getFilterPath(currentFilterIndex), progress);
                    } else {
                        RecorderCore.setLookupFilter(filterHelper.getFilterPath(currentFilterIndex),
                                filterHelper.getFilterPath(nextFilterIndex), progress);
                    }
                } else if (!isSwipeLeft) {
                    RecorderCore.setColorEffect(filterHelper.getFilterPath(prevFilterIndex),
                            filterHelper.getFilterPath(currentFilterIndex), progress);
                } else {
                    RecorderCore.setColorEffect(filterHelper.getFilterPath(currentFilterIndex),
                            filterHelper.getFilterPath(nextFilterIndex), progress);
                }
            }
        }

        @Override
        public void onGestureReset() {
            // Re-reads the neighbours and selects the current filter again, undoing any partial
            // blend.
            updateFilterIndices();
            if (filterHelper != null) {
                filterHelper.selectFilter(currentFilterIndex);
            }
        }

        @Override
        public void onSingleTapUp(MotionEvent event) {
            if (cameraOpened) {
                // A filter list taller than 100 px counts as open; a tap above its top edge closes
                // it, and a tap on the list itself does not.
                if (filterListLayout != null && filterListLayout.getHeight() > 100 && event.getY()
                        < CoreUtils.getMetrics().heightPixels - filterListLayout.getHeight()) {
                    toggleFilterPanel();
                }
                // Tap-to-focus is requested only on the rear camera.
                if (!RecorderCore.isFaceFront()) {
                    RecorderCore.cameraFocus((int) event.getX(), (int) event.getY(), null);
                }
            }
        }

        @Override
        public void onGestureProgress(boolean isSwipeLeft, double progress) {
            // Same blending as onGestureUpdate, with the pairs reversed: a left swipe blends
            // previous to current and a right swipe blends current to next.
            reverseFilterFlag = isSwipeLeft;
            if (filterHelper != null) {
                if (filterHelper.isReady()) {
                    if (isSwipeLeft) {
                        RecorderCore.setLookupFilter(filterHelper.getFilterPath(prevFilterIndex),
                                filterHelper.getFilterPath(currentFilterIndex), progress);
                    } else {
                        RecorderCore.setLookupFilter(filterHelper.getFilterPath(currentFilterIndex),
                                filterHelper.getFilterPath(nextFilterIndex), progress);
                    }
                } else if (isSwipeLeft) {
                    RecorderCore.setColorEffect(filterHelper.getFilterPath(prevFilterIndex),
                            filterHelper.getFilterPath(currentFilterIndex), progress);
                } else {
                    RecorderCore.setColorEffect(filterHelper.getFilterPath(currentFilterIndex),
                            filterHelper.getFilterPath(nextFilterIndex), progress);
                }
            }
        }

        @Override
        public void onDoubleTap(MotionEvent event) {
        }
    };
    /**
     * Direction of the last swipe, true for left; read by onGestureEnd.
     */
    private boolean reverseFilterFlag = false;
    private int currentFilterIndex = 0;
    /**
     * Set once the user has picked a track; onCameraPermissionGranted then stops reloading the
     * bundled default track.
     */
    private boolean musicPicked = false;

    /**
     * Routes the fullscreen bottom-right button to onSureClick, then reports the click to the
     * auto-track helper, as every instrumented click handler here does.
     */
    @SensorsDataInstrumented
    private void onBottomRightClick(View view) {
        onSureClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Callback given to recordController. Once the camera is open, it enables the filter helper
     * when the helper is ready, and otherwise asks it to show the panel with the current
     * filterIndex.
     */
    private void applyFilterEffect(boolean active) {
        if (cameraOpened) {
            if (filterHelper != null) {
                if (filterHelper.isReady()) {
                    filterHelper.setEnabledState(active);
                } else {
                    filterHelper.showPanel(active, filterRecycler, strengthLayout, filterIndex);
                }
            }
        }
    }

    /**
     * Posted 100 ms after a deletion. With segments left the state becomes 2; with none it becomes
     * 0, the album button hides when hideAlbum is set, and the left button goes back to its beauty
     * label and icon.
     */
    private void updateBottomRightState() {
        Log.e("buttonState", "m_btnBottomRight");
        if (mediaList.size() > 0) {
            bottomButtonState = 2;
        } else {
            if (hideAlbum) {
                bottomRightButton.setVisibility(View.GONE);
                bottomRightText.setVisibility(View.GONE);
                bottomRightLandscapeButton.setVisibility(View.GONE);
            }
            bottomButtonState = 0;
            bottomLeftText.setText("美颜");
            bottomLeftImage.setImageResource(R.drawable.beauty);
        }
    }

    private void hideMusicViews() {
        findView(R.id.rrlAddMusic).setVisibility(View.GONE);
        findView(R.id.rrlAddMusic1).setVisibility(View.GONE);
    }

    /**
     * A single segment goes straight to addToScene. Two or more are merged into a new temporary
     * file, and handleMergeCount picks the merged file or the first segment.
     */
    private void mergeRecordedSegments() {
        if (mediaList.size() == 1) {
            addToScene(mediaList.get(0));
            return;
        }
        recordPath = TempFileNamer.newVideoPath();
        mergeSegmentsAsync(this::handleMergeCount);
    }

    @SensorsDataInstrumented
    private void onConfigButtonClick(View view) {
        onConfigClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Same routing as onSureClick: state 0 leaves for the album, and states 1 and 2 stop or finish
     * the recording.
     */
    @SensorsDataInstrumented
    private void onBottomRightClickForLandscape(View view) {
        int state = bottomButtonState;
        if (state == 0) {
            goToAlbum();
        } else if (state == 1) {
            onCloseOrPauseRecordClick();
        } else if (state == 2) {
            onCloseOrPauseRecordClick();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * In state 2 it resumes the floating panel and discards the recorded segments through
     * deleteLastSegment; states 0 and 1 open beauty.
     */
    @SensorsDataInstrumented
    private void onBottomLeftLayoutClick(View view) {
        Log.e("buttonState", "" + bottomButtonState);
        int state = bottomButtonState;
        if (state == 0) {
            onBeautifyClick();
        } else if (state == 1) {
            onBeautifyClick();
        } else if (state == 2) {
            recordController.resumeFloating();
            deleteLastSegment();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Restarts the blink only in MV mode with the seekbar shown; the first toggle comes after 200
     * ms and blinkTask keeps itself going from there.
     */
    private void scheduleBlink() {
        uiHandler.removeCallbacks(blinkTask);
        if (recordMode == 0 && seekbarLayout1.getVisibility() == View.VISIBLE) {
            uiHandler.postDelayed(blinkTask, 200L);
        }
    }

    @SensorsDataInstrumented
    private void onBeautyButtonClick(View view) {
        onBeautifyClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * A result at or above RESULT_SUCCESS wraps the merged recordPath in a new scene. Otherwise it
     * falls back to the first segment, and addToScene deletes the others.
     */
    private void handleMergeCount(int result) {
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            try {
                addToScene(VirtualVideo.createScene().addMedia(recordPath));
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        } else {
            addToScene(mediaList.get(0));
        }
    }

    @SensorsDataInstrumented
    private void onBlackScreen90Click(View view) {
        showBlackScreen();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMusicDelete1Click(View view) {
        deleteMusic();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After a successful merge, each source segment is either copied to the album (when
     * saveEachToAlbum) or deleted, since the merged file replaces them. On failure, every segment
     * but the first is deleted and the callback falls back to that first one.
     */
    private void finishMergeSegments(MergeCallback callback, int result) {
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            for (MediaObject segment : mediaList) {
                if (saveEachToAlbum) {
                    doSaveAlbum(segment.getMediaPath());
                    continue;
                }
                SdkConfigurator.deleteFile(segment.getMediaPath());
            }
            callback.onSuccess(recordPath);
        } else {
            for (MediaObject segment : mediaList) {
                if (!segment.equals(mediaList.get(0))) {
                    SdkConfigurator.deleteFile(segment.getMediaPath());
                }
            }
            callback.onMergeFailed();
        }
    }

    /**
     * 删除最后录制的片段，直到总时长为0
     */
    private int deleteLastSegment() {
        // Each pass works on the seekbar of the current layout: seekbarLandscape for square,
        // seekbarPortrait for fullscreen. Every recorded segment owns two children there: the
        // coloured bar added in onRecordBegin and the black divider added in onRecordEnd. A
        // removal therefore pops two views. When the current mode has a time limit and
        // segmentIndex is odd, the pass only recolours the bar before the trailing divider.
        // segmentIndex is then incremented, so the following pass removes. The method calls itself
        // while totalTimeMs stays above zero and segments remain, so one call keeps alternating recolour and remove
        // until every segment is gone. With no limit (photo mode, or record mode with videoMaxTime
        // 0), every pass removes.
        int maxTime;
        // The limit selects the pass behaviour described below: mvMaxTime for MV, videoMaxTime for
        // record, and 0 for photo.
        if (recordMode == 0) {
            maxTime = mvMaxTime;
        } else if (recordMode == 1) {
            maxTime = videoMaxTime;
        } else {
            maxTime = 0;
        }
        if (!fullscreenMode) {
            if (maxTime != 0 && segmentIndex % 2 != 0) {
                if (seekbarLandscape.getChildCount() > 1) {
                    seekbarLandscape.getChildAt(seekbarLandscape.getChildCount() - 2)
                            .setBackgroundColor(getResources().getColor(R.color.theme_color));
                }
            } else {
                if (seekbarLandscape.getChildCount() > 1) {
                    seekbarLandscape.removeViewAt(seekbarLandscape.getChildCount() - 1);
                    seekbarLandscape.removeViewAt(seekbarLandscape.getChildCount() - 1);
                }
                if (mediaList.size() > 0) {
                    MediaObject mediaObject = mediaList.remove(mediaList.size() - 1);
                    // Subtracts the removed segment's parsed duration; for example 12000 ms total
                    // minus a 4000 ms segment leaves 8000 on the square timer.
                    totalTimeMs -= SdkConfigurator.parseDurationMs(mediaObject.getDuration());
                    timerText1.setText(stringForTime(totalTimeMs));
                    // Deletes the segment's file along with its bar.
                    TempFileNamer.removeFile(mediaObject.getMediaPath());
                }
                int sum = 0;
                // Recomputes seekbarWidth from what is left. A child not yet laid out reports
                // width 0 and is counted as 1 dp, the width of a divider.
                for (int i = 0; i < seekbarLandscape.getChildCount(); i++) {
                    int width = seekbarLandscape.getChildAt(i).getWidth();
                    if (width == 0) {
                        width = CoreUtils.dpToPixel(1.0F);
                    }
                    sum += width;
                }
                seekbarWidth = sum;
                // Delayed by 100 ms before the bottom-right button is updated for the new segment
                // count.
                bottomRightSquareButton.postDelayed(() -> updateSquareBottomRightState(), 100L);
            }
            segmentIndex++;
        } else {
            if (maxTime != 0 && segmentIndex % 2 != 0) {
                if (seekbarPortrait.getChildCount() > 1) {
                    seekbarPortrait.getChildAt(seekbarPortrait.getChildCount() - 2)
                            .setBackgroundColor(getResources().getColor(R.color.theme_color));
                }
            } else {
                if (seekbarPortrait.getChildCount() > 1) {
                    seekbarPortrait.removeViewAt(seekbarPortrait.getChildCount() - 1);
                    seekbarPortrait.removeViewAt(seekbarPortrait.getChildCount() - 1);
                }
                if (mediaList.size() > 0) {
                    MediaObject mediaObject = mediaList.remove(mediaList.size() - 1);
                    // Same subtraction as the square branch, but the fullscreen timer text also
                    // shows the remaining segment count through updateTimerText.
                    updateTimerText(stringForTime(totalTimeMs -= SdkConfigurator.parseDurationMs(mediaObject.getDuration())));
                    TempFileNamer.removeFile(mediaObject.getMediaPath());
                }
                int sum = 0;
                for (int i = 0; i < seekbarPortrait.getChildCount(); i++) {
                    int width = seekbarPortrait.getChildAt(i).getWidth();
                    if (width == 0) {
                        width = CoreUtils.dpToPixel(1.0F);
                    }
                    sum += width;
                }
                seekbarWidth = sum;
                bottomRightButton.postDelayed(() -> updateBottomRightState(), 100L);
            }
            segmentIndex++;
        }
        updateFinishButtons();
        // Recurses while time and segments remain, so one click keeps working until the list is
        // empty or the total reaches 0.
        if (totalTimeMs > 0 && mediaList.size() > 0) {
            deleteLastSegment();
        }
        Log.e("mRecordTotalTime", "" + totalTimeMs);
        return totalTimeMs;
    }

    private void showMusicViews() {
        findView(R.id.rrlAddMusic).setVisibility(View.VISIBLE);
        findView(R.id.rrlAddMusic1).setVisibility(View.VISIBLE);
    }

    private void refreshCameraIcons() {
        if (recording) {
            blackScreenButton.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
            blackScreenButton1.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
            blackScreenButton90.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
            blackScreenButton270.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
        } else {
            blackScreenButton.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
            blackScreenButton1.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
            blackScreenButton90.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
            blackScreenButton270.setImageResource(R.drawable.vepub_main_camera_blackscreen_btn_back);
        }
    }

    /**
     * Hands mediaList and recordPath to the inherited mergeVideos with no second argument; the
     * callback receives its integer result.
     */
    private void mergeSegmentsAsync(CountCallback callback) {
        //新合成的用作预览或发布
        mergeVideos(mediaList, null, recordPath, callback);
    }

    /**
     * Opens recordController's panel rather than the aspect dialog; the rotated 90 and 270 buttons
     * open the aspect dialog instead.
     */
    @SensorsDataInstrumented
    private void onShootingRatioClick(View view) {
        recordController.openPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSwitchCamera1Click(View view) {
        onSwitchCameraButtonClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBottomLeftImageClick(View view) {
        Log.e("buttonState", "" + bottomButtonState);
        int state = bottomButtonState;
        if (state == 0) {
            onBeautifyClick();
        } else if (state == 1) {
            onBeautifyClick();
        } else if (state == 2) {
            recordController.resumeFloating();
            deleteLastSegment();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onSwitchCamera5Click(View view) {
        onSwitchCameraButtonClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onMusicDeleteClick(View view) {
        deleteMusic();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Negative button of the exit dialog, which throws the work away. If a recording is still
     * running it is only stopped, without going on to edit, and the screen stays. Otherwise the
     * segment files and recordPath are deleted on a pool thread and the activity finishes.
     */
    @SensorsDataInstrumented
    private void onExitCancel(DialogInterface dialog, int which) {
        if (RecorderCore.isRecording()) {
            stopLiveOrRecordStream(false);
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            return;
        }
        stopLiveOrRecordStream(false);
        ThreadPoolUtils.executeEx(() -> deleteAllSegments());
        finish();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Shows the chosen track's name in both layouts, then re-registers backgroundMusic with the
     * recorder by removing it and adding it again.
     */
    private void refreshMusicInfo() {
        if (musicInfo != null) {
            addMusicLayout.setVisibility(View.VISIBLE);
            addMusicButton.setVisibility(View.GONE);
            musicNameText.setText(musicInfo.getName());
            addMusicLayout1.setVisibility(View.VISIBLE);
            addMusicButton1.setVisibility(View.GONE);
            musicNameText1.setText(musicInfo.getName());
        }
        if (backgroundMusic != null) {
            RecorderCore.removeMusic(backgroundMusic);
            RecorderCore.addMusic(backgroundMusic);
        }
    }

    /**
     * Fixed beauty levels for IxneTo, plus its network feature pointed at a server URL built by
     * AppConfig.serverUrl.
     */
    private void initIxnetoConfig() {
        ixnetoConfig = new IxnetoConfig();
        ixnetoConfig.setColor_level(0.48F);
        ixnetoConfig.setBlur_level(4.0F);
        ixnetoConfig.setCheek_thinning(0.68F);
        ixnetoConfig.setEye_enlarging(1.53F);
        ixnetoConfig.enableNetIxneto(true, app.common.AppConfig.serverUrl("http://faceprop.example/api/shortvideo/getfaceprop"));
    }

    /**
     * A path beginning with "/" is treated as a lookup-filter file; any other value goes to
     * setColorEffect.
     */
    private void applyFilter() {
        if (filterHelper != null) {
            String filterPath = filterHelper.getFilterPath(filterIndex);
            if (filterPath.startsWith("/")) {
                RecorderCore.setLookupFilter(filterPath);
            } else {
                RecorderCore.setColorEffect(filterPath);
            }
        }
    }

    /**
     * In edit mode, recorded segments become a scene result. With no segments, a single-shot
     * session returns the picture path and a multi-shot session just goes back.
     */
    private void saveForEditAction() {
        if (mediaList.size() > 0) {
            mergeRecordedSegments();
        } else if (!useMultiShoot) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_picture_path", picturePath);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    @SensorsDataInstrumented
    private void onBeautyButton1Click(View view) {
        onBeautifyClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Checks for the model folder under filesDir/Model/model-en-us. When it is missing, a download
     * starts unless one is already running, and nothing is toggled. When it is present, the switch
     * flips only in state 0, meaning nothing is being or has been recorded; any other state shows
     * a refusal toast.
     */
    @SensorsDataInstrumented
    private void onAiButtonClick(View view) {
        String modelZipPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/model-en-us.zip";
        String filesDir = String.valueOf(getFilesDir());
        String separator = File.separator;
        String modelFolderPath = filesDir + separator + "Model" + separator + "model-en-us";
        if (!new File(modelFolderPath).exists()) {
            if (downloadingModel) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            downloadingModel = true;
            downloadModel(modelFolderPath, modelZipPath);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (bottomButtonState == 0) {
            SharedPreferences.Editor editor = prefs.edit();
            Intent intent = new Intent(ACTION_ICP_POINT_CLICK);
            if (aiEnabled) {
                intent.putExtra("hd_aname", "AI开关");
                intent.putExtra("hd_name", "关闭");
                intent.putExtra("hd_title", "拍摄页面");
                editor.putBoolean(SWITCH_AI, false);
                aiButton.setImageResource(R.drawable.icon_ai_close);
                Toast.makeText(this, getString(StringResourceIds.close_ai), Toast.LENGTH_SHORT).show();
            } else {
                intent.putExtra("hd_aname", "AI开关");
                intent.putExtra("hd_name", "开启");
                intent.putExtra("hd_title", "拍摄页面");
                editor.putBoolean(SWITCH_AI, true);
                aiButton.setImageResource(R.drawable.icon_ai_open);
                Toast.makeText(this, getString(StringResourceIds.open_ai), Toast.LENGTH_SHORT).show();
            }
            // The broadcast goes out before the preference edit is applied asynchronously.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            editor.apply();
            // Stops the floating panel and wires its callbacks again after the new preference is
            // written, then re-reads the stored value.
            recordController.stopFloating();
            recordController.setupCallbacks();
            aiEnabled = prefs.getBoolean(SWITCH_AI, true);
        } else {
            Toast.makeText(this, getString(StringResourceIds.forbid_switch), Toast.LENGTH_SHORT).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Square-layout counterpart of the bottom-left button: states 0 and 1 toggle the filter list,
     * and state 2 discards the recorded segments.
     */
    @SensorsDataInstrumented
    private void onBottomLeftSquareClick(View view) {
        int state = bottomButtonState;
        if (state == 0) {
            toggleFilterPanel();
        } else if (state == 1) {
            toggleFilterPanel();
        } else if (state == 2) {
            deleteLastSegment();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Runs on a pool thread from onExitCancel; deletes every segment file and then recordPath.
     */
    private void deleteAllSegments() {
        for (MediaObject mediaObject : mediaList) {
            SdkConfigurator.deleteFile(mediaObject.getMediaPath());
        }
        SdkConfigurator.deleteFile(recordPath);
    }

    /**
     * Refreshes tabs and buttons, then drops any registered on-screen overlay before marking the
     * fullscreen layout active.
     */
    private void switchToFullscreen() {
        updateTabs();
        updateRecordButtonState();
        if (RecorderCore.isRegistedOsd()) {
            RecorderCore.registerOSD(null);
        }
        fullscreenMode = true;
    }

    /**
     * Centres and highlights the photo tab. Record is placed left of photo, and MV left of record,
     * or left of photo when record is hidden. Hidden modes are set GONE, and visibility (decided
     * in updateTabs) applies to the selected tab's container.
     */
    private void selectPhotoTab(int visibility) {
        int white = getResources().getColor(R.color.white);
        int themeColor = getResources().getColor(R.color.theme_color);
        // The params are fresh from initLayoutParams, so this adds to a clean set of rules.
        photoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (!fullscreenMode) {
            selectPhoto2Layout.setLayoutParams(photoLayoutParams);
            findView(R.id.btnSelectPhoto2).setVisibility(View.VISIBLE);
            int lvSelectPhoto2 = R.id.lvSelectPhoto2;
            findView(lvSelectPhoto2).setVisibility(visibility);
            ((TextView) findView(R.id.tvItembtnSelectPhotoCaption2)).setTextColor(themeColor);
            if (hideRec) {
                selectRec2Layout.setVisibility(View.GONE);
            }
            recLayoutParams.addRule(RelativeLayout.LEFT_OF, lvSelectPhoto2);
            selectRec2Layout.setLayoutParams(recLayoutParams);
            findView(R.id.btnSelectRec2).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectRecCaption2)).setTextColor(white);
            if (hideRec) {
                mvLayoutParams.addRule(RelativeLayout.LEFT_OF, lvSelectPhoto2);
            } else {
                mvLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.lvSelectRec2);
            }
            if (hideMv) {
                selectMv2Layout.setVisibility(View.GONE);
            }
            selectMv2Layout.setLayoutParams(mvLayoutParams);
            findView(R.id.btnSelectMV2).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setTextColor(white);
        } else {
            selectPhoto1Layout.setLayoutParams(photoLayoutParams);
            int lvSelectPhoto1 = R.id.lvSelectPhoto1;
            findView(lvSelectPhoto1).setVisibility(visibility);
            findView(R.id.btnSelectPhoto1).setVisibility(View.VISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectPhotoCaption1)).setTextColor(themeColor);
            if (hideRec) {
                selectRec1Layout.setVisibility(View.GONE);
            }
            recLayoutParams.addRule(RelativeLayout.LEFT_OF, lvSelectPhoto1);
            selectRec1Layout.setLayoutParams(recLayoutParams);
            findView(R.id.btnSelectRec1).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectRecCaption1)).setTextColor(white);
            if (hideRec) {
                mvLayoutParams.addRule(RelativeLayout.LEFT_OF, lvSelectPhoto1);
            } else {
                mvLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.lvSelectRec1);
            }
            if (hideMv) {
                selectMv1Layout.setVisibility(View.GONE);
            }
            mvLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.lvSelectRec1);
            selectMv1Layout.setLayoutParams(mvLayoutParams);
            findView(R.id.btnSelectMV1).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setTextColor(white);
        }
    }

    @SensorsDataInstrumented
    private void onAddMusicClick(View view) {
        openMusicPicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onBlackScreen270Click(View view) {
        showBlackScreen();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The state is saved first, then routed to IxneTo or to the recorder.
     */
    private void applyBeautyState() {
        if (ixneToEnabled) {
            // Either way the flag is persisted first; the two branches differ only in which engine
            // receives it.
            FileSystemSetup.saveBeautyState(beautyEnabled);
            recordController.setBeautyActive(beautyEnabled);
        } else {
            FileSystemSetup.saveBeautyState(beautyEnabled);
            RecorderCore.enableBeauty(beautyEnabled);
        }
        updateBeautyIcons();
    }

    /**
     * Builds the result intent: the picture path in photo mode, otherwise the video path plus the
     * segment list when there is one. It then adds the beauty info and the MV flag. The activity
     * finishes here only when finishAfter is true; otherwise the caller finishes it.
     */
    private void deliverResult(boolean finishAfter, ArrayList<String> files) {
        Intent backIntent = new Intent();
        if (photoMode) {
            backIntent.putExtra("intent_key_picture_path", picturePath);
        } else {
            backIntent.putExtra("intent_key_video_path", recordPath);
            if (files != null && files.size() > 0) {
                backIntent.putStringArrayListExtra("intent_key_video_list_path", files);
            }
        }
        putBeautyExtra(backIntent);
        backUseMvEdit(backIntent);
        setResult(RESULT_OK, backIntent);
        if (finishAfter) {
            finish();
        }
    }

    /**
     * Places the bottom buttons, the rotated side bar and the timer for the given rotation. 90 and
     * 270 mirror each other, hide the top bar and show the landscape right button; 0 restores the
     * upright layout. Any other value, such as 180, changes nothing.
     */
    private void updateLayoutForRotation(int degrees) {
        int margin = CoreUtils.dip2px(this, 30.0F);
        if (degrees == 90) {
            cameraMoreBar.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftParams.bottomMargin = margin;
            leftParams.leftMargin = 0;
            leftParams.rightMargin = margin;
            bottomLeftLayout.setLayoutParams(leftParams);
            bottomRightLayout.setVisibility(View.GONE);
            int buttonSize = CoreUtils.dip2px(this, 45.0F);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.leftMargin = CoreUtils.dip2px(this, 72.0F);
            buttonParams.rightMargin = 0;
            buttonParams.bottomMargin = CoreUtils.dip2px(this, 30.0F);
            RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            landscapeParams.bottomMargin = margin;
            landscapeParams.leftMargin = margin;
            landscapeParams.rightMargin = 0;
            bottomRightLandscapeLayout.setLayoutParams(landscapeParams);
            bottomRightLandscapeLayout.setVisibility(View.VISIBLE);
            livingBar0.setVisibility(View.GONE);
            livingBar90.setVisibility(View.VISIBLE);
            livingBar270.setVisibility(View.GONE);
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timerParams.topMargin = CoreUtils.dip2px(this, 200.0F);
            timerParams.rightMargin = CoreUtils.dip2px(this, 0.0F);
            timerLayout.setLayoutParams(timerParams);
            // MV caption from the limit in seconds, for example 15000 ms giving 15.
            String caption = getString(StringResourceIds.m_short_mv, Integer.valueOf(mvMaxTime / 1000));
            ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setText(caption);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setText(caption);
        } else if (degrees == 270) {
            cameraMoreBar.setVisibility(View.INVISIBLE);
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftParams.bottomMargin = margin;
            leftParams.leftMargin = margin;
            leftParams.rightMargin = 0;
            bottomLeftLayout.setLayoutParams(leftParams);
            bottomRightLayout.setVisibility(View.GONE);
            int buttonSize = CoreUtils.dip2px(this, 45.0F);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.leftMargin = 0;
            buttonParams.rightMargin = CoreUtils.dip2px(this, 72.0F);
            buttonParams.bottomMargin = margin;
            RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            landscapeParams.bottomMargin = margin;
            landscapeParams.leftMargin = 0;
            landscapeParams.rightMargin = margin;
            bottomRightLandscapeLayout.setLayoutParams(landscapeParams);
            bottomRightLandscapeLayout.setVisibility(View.VISIBLE);
            livingBar0.setVisibility(View.GONE);
            livingBar90.setVisibility(View.GONE);
            livingBar270.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            timerParams.topMargin = CoreUtils.dip2px(this, 200.0F);
            timerParams.rightMargin = CoreUtils.dip2px(this, 0.0F);
            timerLayout.setLayoutParams(timerParams);
            String caption = getString(StringResourceIds.m_short_mv, Integer.valueOf(mvMaxTime / 1000));
            ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setText(caption);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setText(caption);
        } else if (degrees == 0) {
            RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            leftParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            leftParams.bottomMargin = margin;
            leftParams.leftMargin = margin;
            leftParams.rightMargin = 0;
            bottomLeftLayout.setLayoutParams(leftParams);
            RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rightParams.bottomMargin = margin;
            rightParams.leftMargin = 0;
            rightParams.rightMargin = margin;
            bottomRightLayout.setLayoutParams(rightParams);
            bottomRightLayout.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonParams.bottomMargin = margin;
            buttonParams.leftMargin = 0;
            buttonParams.rightMargin = CoreUtils.dip2px(this, 72.0F);
            RelativeLayout.LayoutParams landscapeParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            landscapeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            landscapeParams.bottomMargin = margin;
            landscapeParams.leftMargin = 0;
            landscapeParams.rightMargin = margin;
            bottomRightLandscapeLayout.setLayoutParams(landscapeParams);
            bottomRightLandscapeLayout.setVisibility(View.GONE);
            livingBar0.setVisibility(View.VISIBLE);
            livingBar90.setVisibility(View.GONE);
            livingBar270.setVisibility(View.GONE);
            RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            timerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            timerParams.leftMargin = CoreUtils.dip2px(this, 8.0F);
            timerParams.topMargin = CoreUtils.dip2px(this, 12.0F);
            timerLayout.setLayoutParams(timerParams);
            String caption = getString(StringResourceIds.m_short_mv_no_line, Integer.valueOf(mvMaxTime / 1000));
            ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setText(caption);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setText(caption);
        }
    }

    @SensorsDataInstrumented
    private void onShootingRatio90Click(View view) {
        onChangeCameraSizeModeClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Mirror of selectPhotoTab with MV centred: record is placed right of MV, and photo right of
     * record, or right of MV when record is hidden.
     */
    private void selectMvTab(int visibility) {
        int white = getResources().getColor(R.color.white);
        int themeColor = getResources().getColor(R.color.theme_color);
        mvLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (!fullscreenMode) {
            selectMv2Layout.setLayoutParams(mvLayoutParams);
            findView(R.id.btnSelectMV2).setVisibility(View.VISIBLE);
            int lvSelectMV2 = R.id.lvSelectMV2;
            findView(lvSelectMV2).setVisibility(visibility);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setTextColor(themeColor);
            if (hideRec) {
                selectRec2Layout.setVisibility(View.GONE);
            }
            recLayoutParams.addRule(RelativeLayout.RIGHT_OF, lvSelectMV2);
            selectRec2Layout.setLayoutParams(recLayoutParams);
            findView(R.id.btnSelectRec2).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectRecCaption2)).setTextColor(white);
            if (hideRec) {
                photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, lvSelectMV2);
            } else {
                photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.lvSelectRec2);
            }
            if (hidePhoto) {
                selectPhoto2Layout.setVisibility(View.GONE);
            }
            selectPhoto2Layout.setLayoutParams(photoLayoutParams);
            findView(R.id.btnSelectPhoto2).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectPhotoCaption2)).setTextColor(white);
        } else {
            selectMv1Layout.setLayoutParams(mvLayoutParams);
            findView(R.id.btnSelectMV1).setVisibility(View.VISIBLE);
            int lvSelectMV1 = R.id.lvSelectMV1;
            findView(lvSelectMV1).setVisibility(visibility);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setTextColor(themeColor);
            if (hideRec) {
                selectRec1Layout.setVisibility(View.GONE);
            }
            recLayoutParams.addRule(RelativeLayout.RIGHT_OF, lvSelectMV1);
            selectRec1Layout.setLayoutParams(recLayoutParams);
            findView(R.id.btnSelectRec1).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectRecCaption1)).setTextColor(white);
            if (hideRec) {
                photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, lvSelectMV1);
            } else {
                photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.lvSelectRec1);
            }
            if (hidePhoto) {
                selectPhoto1Layout.setVisibility(View.GONE);
            }
            photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.lvSelectRec1);
            selectPhoto1Layout.setLayoutParams(photoLayoutParams);
            findView(R.id.btnSelectPhoto1).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectPhotoCaption1)).setTextColor(white);
        }
    }

    /**
     * Appends a 1 dp black separator to the seekbar of the visible layout; onRecordEnd adds one
     * after each finished segment, and deleteLastSegment counts it when it removes two views.
     */
    private void addBlackDivider() {
        ImageView divider = new ImageView(this);
        divider.setBackgroundColor(Color.BLACK);
        divider.setLayoutParams(new LinearLayout.LayoutParams(CoreUtils.dip2px(this, 1.0F),
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (squareCameraLayout.getVisibility() == View.VISIBLE) {
            seekbarLandscape.addView(divider);
        } else {
            seekbarPortrait.addView(divider);
        }
    }

    /**
     * Dialog cancel: stops the transfer, closes the dialog and allows a new download.
     */
    private void onDownloadCancelled(DownloadController downloadController) {
        downloadController.cancel();
        downloadDialog.dismiss();
        downloadingModel = false;
    }

    @SensorsDataInstrumented
    private void onWaiting90Click(View view) {
        startWaitingRecord(5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void backUseMvEdit(Intent intent) {
        // Tells the caller whether the clip was shot in MV mode.
        intent.putExtra("intent_key_use_mv_edit", recordMode == 0);
    }

    @SensorsDataInstrumented
    private void onShootingRatio270Click(View view) {
        onChangeCameraSizeModeClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCancelRecord90Click(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Touches only the two config buttons; updateFinishButtons and disableCameraButtons decide
     * when.
     */
    private void setBottomButtonsEnabled(boolean enable) {
        configButton.setEnabled(enable);
        configButton1.setEnabled(enable);
    }

    /**
     * Creates the filter helper once, with the configured filter URL; choosing an item stores its
     * index and applies it. The panel is shown only once the helper reports ready, open or closed
     * to match recordController's panel.
     */
    private void initFilterList() {
        if (filterHelper == null) {
            filterHelper = new FilterHelper(this, cameraConfig.fitlerUrl, new FilterHelper.OnSelectedListener() {
                @Override
                public void onSelected(int position, boolean isLongClick) {
                    filterIndex = position;
                    applyFilter();
                }
            });
        }
        if (filterHelper.isReady()) {
            filterHelper.showPanel(recordController.isPanelOpen(), filterRecycler, strengthLayout, filterIndex);
        }
    }

    /**
     * Square counterpart of updateBottomRightState: with segments it shows the confirm button and
     * state 2; without them it shows the album button, hidden when hideAlbum is set, and state 0.
     */
    private void updateSquareBottomRightState() {
        if (mediaList.size() > 0) {
            bottomButtonState = 2;
            bottomRightSquareButton.setBackgroundResource(R.drawable.vepub_camera_sure_button);
        } else {
            if (hideAlbum) {
                bottomRightSquareButton.setVisibility(View.INVISIBLE);
            }
            bottomRightSquareButton.setBackgroundResource(R.drawable.vepub_camera_album_button);
            bottomButtonState = 0;
        }
    }

    private void doStop() {
        if (recording) {
            stopLiveOrRecordStream(false);
        }
    }

    @SensorsDataInstrumented
    private void onCloseFilterClick(View view) {
        toggleFilterPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Feeds the black overlay's touches to gestureDetector, whose double tap hides the overlay.
     */
    private boolean onBlackScreenTouch(View view, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Plays the closing animation, then performs the real finish and releases the recorder;
     * finishInProgress is cleared only once the animation has ended.
     */
    private void finishCamGate() {
        closeAnimation(openCamAnimTop, openCamAnimBottom, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                closing = true;
                RecorderActivity.super.finish();
                RecorderCore.resetPrepared();
                RecorderCore.onDestory();
                finishInProgress = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    /**
     * Ends the countdown: re-enables the buttons of the visible layout, removes any pending tick
     * and hides the number.
     */
    private void finishWaitingRecord() {
        if (squareCameraLayout.getVisibility() == View.VISIBLE) {
            waitingStart = false;
            waitingButton1.setEnabled(true);
            recordButton1.setEnabled(true);
        } else {
            waitingStart = false;
            waitingButton.setEnabled(true);
            recordButton.setEnabled(true);
        }
        uiHandler.removeCallbacks(countdownTask);
        setViewVisibility(R.id.waiting_text, false);
    }

    @SensorsDataInstrumented
    private void onBlackScreenButtonClick(View view) {
        onSwitchCameraButtonClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void enableRecordButtons() {
        waitingButton.setEnabled(true);
        waitingButton1.setEnabled(true);
    }

    @SensorsDataInstrumented
    private void onFlashMode1Click(View view) {
        onFlashModeClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Clears all segment state before a new preview. With IxneTo, beauty is left to
     * recordController, and the recorder's built-in beautify is turned off.
     */
    private void goPreviewByCameraSizeMode() {
        seekbarWidth = 0;
        totalTimeMs = 0;
        segmentIndex = 0;
        mediaList.clear();
        seekbarPortrait.removeAllViews();
        seekbarLandscape.removeAllViews();
        recording = false;
        // Starts from the recorder's current beauty flag; initCameraLayout passes beautifyOn into
        // the RecorderConfig.
        beautifyOn = RecorderCore.isBeautyEnabled();
        if (recordController != null && ixneToEnabled) {
            recordController.setBeautyActive(true);
            beautifyOn = false;
        }
    }

    private void goToAlbum() {
        // Result code 10 with no data; reached from state 0 of the bottom-right buttons.
        setResult(10);
        finish();
    }

    /**
     * In record and MV modes a session shorter than the configured minimum is refused with a toast
     * showing the minimum in seconds. Photo mode skips that check.
     */
    private void gotoEdit() {
        if (recordMode == 1) {
            if (!photoMode && isInMin()) {
                onToast(getString(StringResourceIds.camera_min_limit_text, String.valueOf(videoMinTime / 1000)));
                return;
            }
        } else if (recordMode == 0 && isInMin()) {
            onToast(getString(StringResourceIds.camera_min_limit_text, String.valueOf(mvMinTime / 1000)));
            return;
        }
        // Reads as (not record and not MV) or at least 800 ms recorded, so only photo mode
        // bypasses the floor; 600 ms of video gets the 0.8 s toast.
        if (recordMode != 1 && recordMode != 0 || currentTotalTime >= 800) {
            if (watermarkEnabled) {
                // With the watermark enabled, the first call starts an extra clip, but only if a
                // header or end length is set, and the second call saves.
                if (editStarted) {
                    saveMedia();
                } else {
                    editStarted = true;
                    if (osdStartMs > 0 || osdEndMs > 0) {
                        DialogUtils.showProgress(this, null);
                        recordPath = TempFileNamer.newVideoPath();
                        RecorderCore.setOrientation(orientationCode);
                        try {
                            RecorderCore.startRecord(recordPath);
                        } catch (Exception e) {
                            Log.e("Recorder", "error = " + e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                saveMedia();
            }
            return;
        }
        onToast(getString(StringResourceIds.camera_min_limit_text, String.valueOf(0.8)));
    }

    @SensorsDataInstrumented
    private void onShootingRatio1Click(View view) {
        recordController.openPanel();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Every segment file other than the chosen one is deleted; the chosen one is kept and goes back
     * to the caller as a one-scene list under "intent_extra_scene", and the activity finishes.
     */
    private void addToScene(MediaObject mediaObject) {
        for (MediaObject object : mediaList) {
            if (!object.equals(mediaObject)) {
                SdkConfigurator.deleteFile(object.getMediaPath());
            }
        }
        ArrayList<Scene> sceneList = new ArrayList<>();
        Scene scene = VirtualVideo.createScene();
        scene.addMedia(mediaObject);
        sceneList.add(scene);
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("intent_extra_scene", sceneList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Reconfigures the preview for the current layout and aspect. The IxneTo session is reset, and
     * frames are skipped while the recorder is configured. RecorderCore.prepare runs only while
     * cameraPrepared is false.
     */
    private void initCameraLayout() {
        if (ixneToEnabled) {
            recordController.resetSession();
        }
        if (recordController != null) {
            recordController.setSkipFrames(true);
        }
        if (cameraParent == null) {
            cameraParent = findView(R.id.cameraParentLayout);
            previewLayout = findView(R.id.cameraPreviewLayout);
            titleBarHeight = getResources().getDimensionPixelSize(DimenIds.record_titlebar_height);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        if (fullscreenMode) {
            DisplayMetrics metrics = CoreUtils.getMetrics();
            // Width over height; on a 1080 x 2400 screen that is 0.45, below 0.5625, so with
            // aspect 4 the preview moves down by the title bar height.
            float ratio = metrics.widthPixels / (metrics.heightPixels + 0.0F);
            //16:9 且屏幕更长时留出标题栏
            params.setMargins(0, aspectMode == 4 && ratio < 0.5625F ? titleBarHeight : 0, 0, 0);
            previewLayout.setLayoutParams(params);
            previewLayout.setAspectRatio(getAsp(aspectMode));
        } else {
            float asp = getAsp(aspectMode);
            int widthPixels = CoreUtils.getMetrics().widthPixels;
            // Centres the square preview vertically: with width 1080 and asp 1.5 the offset is
            // (1080 - 720) / 2 = 180 px below the title bar.
            params.setMargins(0, titleBarHeight + (int) ((widthPixels - widthPixels / asp) / 2.0F), 0, 0);
            previewLayout.setLayoutParams(params);
            previewLayout.setAspectRatio(asp);
            // The square frame never gets a ratio above 1.0.
            squarePreviewLayout.setAspectRatio(Math.min(1.0F, asp));
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacks(filterRefreshTask);
        }
        // The preview size follows aspectMode, and the bitrate setting is multiplied by 1000
        // before going to the recorder.
        BaseVirtual.Size previewSize = FileSystemSetup.getPreviewSize(aspectMode);
        RecorderCore.setRecorderConfig(new RecorderConfig().setVideoSize(previewSize.getWidth(), previewSize.getHeight())
                .setVideoFrameRate(cameraConfig.getRecordVideoFrameRate())
                .setVideoBitrate(FileSystemSetup.getVideoBitrateMb() * 1000).setEnableFront(frontCamera)
                .setEnableBeautify(beautifyOn).setBeauitifyLevel(5).setEnableFrontMirror(frontMirror)
                .setKeyFrameTime(cameraConfig.recordVideoKeyFrameTime).setEnableAutoFocus(true));
        //设置麦克风 factor
        RecorderCore.setMicFactor(FileSystemSetup.getMicFactor());
        // Only the first call after cameraPrepared is cleared prepares the recorder; switchAsp
        // clears it so a new aspect prepares again.
        if (!cameraPrepared) {
            recorderCallback = new RecorderCallback();
            cameraPrepared = true;
            RecorderCore.prepare(cameraParent, recorderCallback);
            RecorderCore.setCameraZoomHandler(zoomHandler);
            RecorderCore.setMute(cameraConfig.audioMute);
        }
        if (recordController != null) {
            recordController.setSkipFrames(false);
            recordController.destroySession();
        }
    }

    /**
     * Copies the photo to the gallery and returns the gallery path, or returns null with a toast
     * when the source is missing or the copy cannot be found afterwards.
     */
    private String insertPicToGallery(String path) {
        if (!FileUtils.isExist(this, path)) {
            Log.e(logTag, "insertPicToGallery: file not found : " + path);
            onToast(StringResourceIds.file_not_found);
            return null;
        }
        String galleryPath = SdkConfigurator.saveToGallery(this, path);
        if (FileUtils.isExist(this, galleryPath)) {
            onToast(StringResourceIds.photo_save_success);
            return galleryPath;
        }
        Log.e(logTag, "insertPicToGallery: save gallery failed : " + galleryPath);
        onToast(StringResourceIds.save_file_failed);
        return null;
    }

    /**
     * True while the recording is still under its minimum. A minimum of 0 never blocks. When the
     * minimum is within 800 ms of the maximum, 500 ms of slack is allowed: a minimum of 10000 with
     * a maximum of 10500 accepts 9500 ms.
     */
    private boolean isInMin() {
        if (recordMode == 1) {
            if (videoMinTime == 0) {
                return false;
            }
            if (videoMaxTime > 0 && Math.abs(videoMinTime - videoMaxTime) < 800) {//差值小于0.8s
                return currentTotalTime < videoMinTime - 500;
            }
            return currentTotalTime < videoMinTime;
        }
        if (recordMode == 0) {
            if (mvMinTime == 0) {
                return false;
            }
            if (mvMaxTime > 0 && Math.abs(mvMinTime - mvMaxTime) < 800) {//差值小于0.8s
                return currentTotalTime < mvMinTime - 500;
            }
            return currentTotalTime < mvMinTime;
        }
        return false;
    }

    /**
     * Posts to the UI thread because recorder callbacks call it; it targets the timer of whichever
     * layout is visible.
     */
    private void updateTimerVisibility(Boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (squareCameraLayout.getVisibility() == View.VISIBLE) {
                    if (!visible) {
                        timerText1.setVisibility(View.INVISIBLE);
                    } else {
                        timerText1.setVisibility(View.VISIBLE);
                    }
                } else if (!visible) {
                    timerText.setVisibility(View.INVISIBLE);
                } else {
                    timerText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @SensorsDataInstrumented
    private void onCancelRecord1Click(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Applies recordMode to the UI: photo mode sets photoMode and hides the seekbars, timers and
     * music views. Record mode shows the seekbars only when videoMaxTime is set. Both video modes
     * show music controls when the config allows them. It finishes by re-laying out for the
     * rotation and restarting the blink.
     */
    private void updateRecordButtonState() {
        if (recordMode == 2) {
            photoMode = true;
            recordButton.setBackgroundResource(R.drawable.vepub_btn_photo_n);
            recordButton1.setBackgroundResource(R.drawable.vepub_btn_photo_n);
            seekbarLayout1.setVisibility(View.INVISIBLE);
            seekbarLayout2.setVisibility(View.INVISIBLE);
            timerText.setVisibility(View.INVISIBLE);
            timerText1.setVisibility(View.INVISIBLE);
            hideMusicViews();
        } else if (recordMode == 0) {
            photoMode = false;
            recordButton.setBackgroundResource(R.drawable.vepub_btn_shutter_stop_record);
            recordButton1.setBackgroundResource(R.drawable.vepub_btn_shutter_stop_record);
            seekbarLayout1.setVisibility(View.VISIBLE);
            seekbarLayout2.setVisibility(View.VISIBLE);
            if (cameraConfig.enablePlayMusic) {
                showMusicViews();
            } else {
                hideMusicViews();
            }
        } else if (recordMode == 1) {
            photoMode = false;
            recordButton.setBackgroundResource(R.drawable.vepub_btn_shutter_stop_record);
            recordButton1.setBackgroundResource(R.drawable.vepub_btn_shutter_stop_record);
            if (videoMaxTime == 0) {
                seekbarLayout1.setVisibility(View.INVISIBLE);
                seekbarLayout2.setVisibility(View.INVISIBLE);
            } else {
                seekbarLayout1.setVisibility(View.VISIBLE);
                seekbarLayout2.setVisibility(View.VISIBLE);
            }
            if (cameraConfig.enablePlayMusic) {
                showMusicViews();
            } else {
                hideMusicViews();
            }
        }
        updateLayoutForRotation(rotation);
        scheduleBlink();
    }

    @SensorsDataInstrumented
    private void onFlashModeButtonClick(View view) {
        onFlashModeClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Takes the beauty state from recordController with IxneTo, otherwise from BeautyFragment. It
     * then sets both beauty icons to match and persists the state.
     */
    private void updateBeautyIcons() {
        boolean beautyState;
        if (ixneToEnabled) {
            beautyState = recordController != null && recordController.getBeautyActive();
        } else {
            beautyState = BeautyFragment.isBeautyOn();
        }
        if (beautyState) {
            beautyButton1.setImageResource(R.drawable.vepub_living_beauty_p);
        } else {
            beautyButton1.setImageResource(R.drawable.vepub_living_beauty_n);
        }
        beautyButton1.setVisibility(View.VISIBLE);
        if (beautyState) {
            beautyButton.setImageResource(R.drawable.vepub_living_beauty_p);
        } else {
            beautyButton.setImageResource(R.drawable.vepub_living_beauty_n);
        }
        beautyButton.setVisibility(View.VISIBLE);
        FileSystemSetup.saveBeautyState(beautyState);
    }

    /**
     * Disables the visible record button until setRecordingStatus enables it again, which blocks
     * double starts. The bottom-left label is set from the current state before the recording is
     * started or stopped.
     */
    private void startOrStopRecording() {
        if (squareCameraLayout.getVisibility() == View.VISIBLE) {
            recordButton1.setEnabled(false);
        } else {
            recordButton.setEnabled(false);
        }
        Log.e("buttonState", "" + bottomButtonState);
        int state = bottomButtonState;
        if (state == 0) {
            bottomLeftText.setText("美颜");
            bottomLeftImage.setImageResource(R.drawable.beauty);
        } else if (state == 1) {
            bottomLeftText.setText("重拍");
            bottomLeftImage.setImageResource(R.drawable.restartcamera);
        } else if (state == 2) {
            bottomLeftText.setText("美颜");
            bottomLeftImage.setImageResource(R.drawable.beauty);
        }
        if (!recording) {
            startLiveOrRecordStream();
        } else {
            stopLiveOrRecordStream(false);
        }
    }

    @SensorsDataInstrumented
    private void onConfigButton1Click(View view) {
        onConfigClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Adds beauty details to the result only when IxneTo is in use.
     */
    private void putBeautyExtra(Intent backIntent) {
        if (ixneToEnabled) {
            if (recordController != null) {
                recordController.attachBeautyInfo(backIntent);
            }
        }
    }

    @SensorsDataInstrumented
    private void onBlackScreenButton1Click(View view) {
        onSwitchCameraButtonClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Unlike switchToFullscreen, this unregisters the overlay without first checking whether one
     * is registered.
     */
    private void switchToSquare() {
        updateTabs();
        updateRecordButtonState();
        RecorderCore.registerOSD(null);
        fullscreenMode = false;
    }

    @SensorsDataInstrumented
    private void onAddMusic1Click(View view) {
        openMusicPicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With IxneTo this toggles beauty. Otherwise it opens the beauty panel and beautyEnabled is set
     * to true. The fragment is created once and then only shown again, and the bottom bars are
     * hidden while it is open.
     */
    private void onBeautifyClick() {
        if (ixneToEnabled) {
            beautyEnabled = !recordController.getBeautyActive();
            recordController.setBeautyActive(beautyEnabled);
        } else {
            beautyEnabled = true;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (beautyFragment == null) {
                beautyFragment = BeautyFragment.newInstance();
                transaction.add(R.id.fragmentParent, beautyFragment);
            }
            beautyFragment.setOnSureListener(sureListener);
            beautyFragment.setBeautyModel(beautyController);
            transaction.show(beautyFragment);
            transaction.commit();
            setBeautyPanelVisible(true);
        }
        updateBeautyIcons();
    }

    /**
     * While recording, this enforces the minimum and then stops with autoEdit set, so onRecordEnd
     * goes on to gotoEdit. While idle, it goes straight to gotoEdit.
     */
    private void onCloseOrPauseRecordClick() {
        if (recording) {
            if (recordMode == 1) {
                if (!photoMode && isInMin()) {
                    onToast(getString(StringResourceIds.camera_min_limit_text, String.valueOf(videoMinTime / 1000)));
                    return;
                }
            } else if (recordMode == 0 && isInMin()) {
                onToast(getString(StringResourceIds.camera_min_limit_text, String.valueOf(mvMinTime / 1000)));
                return;
            }
            stopLiveOrRecordStream(true);
        } else {
            gotoEdit();
        }
    }

    /**
     * Request code 265, whose result onActivityResult does not act on.
     */
    private void onConfigClick() {
        startActivityForResult(new Intent(this, RecorderConfigActivity.class), 265);
    }

    /**
     * Copies recordPath to the album when that file exists, keeping the returned path. It then
     * either fills the edit-flow result without finishing or reports the MP4 result and sets the
     * plain result; both callers finish through finishCamGate.
     */
    private void onSaveSuccessed(ArrayList<String> files) {
        if (FileUtils.isExist(recordPath)) {
            recordPath = doSaveAlbum(recordPath);
        }
        if (editCameraWay) {
            deliverResult(false, files);
        } else {
            SensorBroadcaster.sendSensorResult(this, "MP4", 0.0F, 0);
            Intent intent = new Intent();
            intent.putExtra("intent_key_picture_path", picturePath);
            intent.putExtra("intent_key_video_path", recordPath);
            if (files != null && files.size() > 0) {
                intent.putStringArrayListExtra("intent_key_video_list_path", files);
            }
            backUseMvEdit(intent);
            putBeautyExtra(intent);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Exports many segments; a failed merge falls back to the first segment through
     * onSingleVideoSavedEndGoResultSizeBiggerFailed.
     */
    private void onSingleVideoSavedEndGoResultMore() {
        exportSegments(new MergeCallback() {
            @Override
            public void onMergeFailed() {
                onSingleVideoSavedEndGoResultSizeBiggerFailed(null);
            }

            @Override
            public void onSuccess(String path) {
                onSaveSuccessed(null);
                finishCamGate();
            }

            @Override
            public void onSuccess(ArrayList<String> paths) {
                onSaveSuccessed(paths);
                finishCamGate();
            }
        });
    }

    /**
     * Reached with no segments, which is the photo path: the picture is copied to the gallery
     * first, so the result carries the gallery path or null.
     */
    private void onSingleVideoSavedEndGoResultSize0() {
        picturePath = insertPicToGallery(picturePath);
        if (editCameraWay) {
            deliverResult(true, null);
        } else if (!useMultiShoot) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_picture_path", picturePath);
            putBeautyExtra(intent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    private void onSingleVideoSavedEndGoResultSize1() {
        // The first segment becomes recordPath; a non-empty path is saved and reported before the
        // animated close.
        if (!TextUtils.isEmpty(recordPath = mediaList.get(0).getMediaPath())) {
            onSaveSuccessed(null);
        }
        finishCamGate();
    }

    /**
     * Returns the first segment's path as the video result, used when merging fails.
     */
    private void onSingleVideoSavedEndGoResultSizeBiggerFailed(ArrayList<String> files) {
        if (editCameraWay) {
            recordPath = mediaList.get(0).getMediaPath();
            deliverResult(true, files);
        } else if (!useMultiShoot) {
            Intent intent = new Intent();
            intent.putExtra("intent_key_picture_path", picturePath);
            intent.putExtra("intent_key_video_path", mediaList.get(0).getMediaPath());
            backUseMvEdit(intent);
            putBeautyExtra(intent);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * State 0 leaves for the album; states 1 and 2 both go to onCloseOrPauseRecordClick.
     */
    private void onSureClick() {
        int state = bottomButtonState;
        if (state == 0) {
            goToAlbum();
        } else if (state == 1) {
            onCloseOrPauseRecordClick();
        } else if (state == 2) {
            onCloseOrPauseRecordClick();
        }
    }

    private void cancelWaiting() {
        finishWaitingRecord();
    }

    /**
     * Ignored until the camera has opened; switchAsp clears cameraOpened, so clicks during
     * re-preparation are dropped.
     */
    private void onChangeCameraSizeModeClick() {
        if (!cameraOpened) {
            android.util.Log.e(logTag, "onChangeCameraSizeModeClick: lan jie double click . " + cameraOpened + " >" + cameraPrepared);
            return;
        }
        showAspectDialog();
    }

    /**
     * In the upright layout the record button is disabled while the filter list is out; any
     * non-zero rotation keeps it enabled.
     */
    private void updateMicButtonEnabled() {
        recordButton.setEnabled(rotation != 0 || !filterExpanded);
    }

    /**
     * Configured orientation 0 leaves rotation free, 1 locks to portrait, and any other value
     * locks to the portrait argument; orientationCode is reset to 0 first.
     */
    private void setOrientationMode(boolean portrait) {
        orientationCode = 0;
        if (configOrientation == 0) {
            orientationLocked = false;
        } else if (configOrientation == 1) {
            orientationLocked = true;
            setOrientationForRecord(true);
        } else {
            orientationLocked = true;
            setOrientationForRecord(portrait);
        }
    }

    /**
     * Builds a fixed configuration that onCreate copies into fields; the limits of 0 mean no
     * record limit, and the MV limit then falls back to 15 s.
     */
    private void initConfiguration() {
        CameraConfiguration.Builder builder = new CameraConfiguration.Builder();
        builder.setEnableMultiMerge(true);
        builder.setEnableMultiRecordSaveToAlbum(false);
        builder.setVideoMaxTime(0).setVideoMinTime(0).setEnableWatermark(false).setCameraMVMaxTime(0)
                .setUseMultiShoot(false).setSaveToAlbum(false).setEnableAlbum(false).setEnableIxneTo(false)
                .setEnableBeauty(true).setEnablePlayMusic(true).setHideMV(false).setCameraMVMinTime(0)
                .setCameraUIType(0).setEnableFrontMirror(false).setOrientation(0).setHidePhoto(false)
                .setDafaultRearCamera(true)
                .setFilterUrl(ServerConfig.INSTANCE.getBaseUrl() + "filemanage/file/appData");
        cameraConfig = builder.build();
    }

    /**
     * Rebuilds the tab params and arranges the selected mode. The selected tab's container stays
     * visible only if another mode is reachable; for example, record mode with MV and photo both
     * hidden makes it INVISIBLE.
     */
    private void updateTabs() {
        initLayoutParams();
        if (recordMode == 0) {
            selectMvTab(!hideRec || !hidePhoto ? View.VISIBLE : View.INVISIBLE);
        } else if (recordMode == 1) {
            selectRecTab(!hideMv || !hidePhoto ? View.VISIBLE : View.INVISIBLE);
        } else if (recordMode == 2) {
            selectPhotoTab(!hideMv || !hideRec ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * The music controls go back to the add button only when idle with a track loaded, but the
     * track is always removed from the recorder and forgotten.
     */
    private void deleteMusic() {
        if (!recording && musicInfo != null) {
            addMusicLayout.setVisibility(View.GONE);
            addMusicButton.setVisibility(View.VISIBLE);
            addMusicLayout1.setVisibility(View.GONE);
            addMusicButton1.setVisibility(View.VISIBLE);
        }
        RecorderCore.removeMusic(backgroundMusic);
        backgroundMusic = null;
    }

    /**
     * Describes the bundled track with its full length in ms as both end and duration, and creates
     * the Music object for the recorder.
     */
    private void loadMusicInfo() {
        if (cameraConfig.enablePlayMusic && FileUtils.isExist(musicPath)) {
            int duration = MiscUtils.s2ms(VirtualVideo.getMediaInfo(musicPath, null));
            musicInfo = new AudioMusicInfo(musicPath, "回忆", 0, duration, duration);
            backgroundMusic = BaseVirtual.createMusic(musicPath);
        }
    }

    @SensorsDataInstrumented
    private void onWaiting270Click(View view) {
        startWaitingRecord(5);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Chooses how to finish: the edit-action path, or a path chosen by segment count (one, many,
     * none).
     */
    private void saveMedia() {
        if (editAction) {
            saveForEditAction();
        } else if (mediaList.size() == 1) {
            onSingleVideoSavedEndGoResultSize1();
        } else if (mediaList.size() > 1) {
            onSingleVideoSavedEndGoResultMore();
        } else {
            onSingleVideoSavedEndGoResultSize0();
        }
    }

    /**
     * Runs on the UI thread. It stores the flag and, unless the extra clip is recording, sets
     * state 1 while recording and 2 afterwards, with matching button images for the visible
     * layout. It then refreshes flash, icons and the mode tabs.
     */
    private void setRecordingStatus(Boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recording = status;
                // During the extra clip, only the flag changes, so the recorded-session UI stays
                // as it was.
                if (editStarted) {
                    return;
                }
                if (squareCameraLayout.getVisibility() == View.VISIBLE) {
                    if (recording) {
                        bottomButtonState = 1;
                        recordButton1.setBackgroundResource(R.drawable.vepub_btn_record_n);
                    } else {
                        bottomButtonState = 2;
                        recordButton1.setBackgroundResource(R.drawable.vepub_btn_shutter_stop_record);
                    }
                    bottomRightSquareButton.setVisibility(View.VISIBLE);
                    recordButton1.setEnabled(true);
                    bottomLeftSquareButton.setEnabled(true);
                } else {
                    if (recording) {
                        bottomButtonState = 1;
                        bottomRightLandscapeButton.setBackgroundResource(R.drawable.vepub_camera_sure_button);
                    } else {
                        bottomButtonState = 2;
                    }
                    bottomRightButton.setVisibility(View.VISIBLE);
                    bottomRightText.setVisibility(View.VISIBLE);
                    bottomRightLandscapeButton.setVisibility(View.VISIBLE);
                    recordButton.setEnabled(true);
                    if (recording) {
                        recordButton.setBackgroundResource(R.drawable.vepub_btn_record_n);
                        blackScreenButton.setVisibility(View.VISIBLE);
                    } else {
                        recordButton.setBackgroundResource(R.drawable.vepub_btn_shutter_stop_record);
                    }
                    bottomLeftImage.setEnabled(true);
                }
                checkFlashMode();
                refreshCameraIcons();
                updateFinishButtons();
            }
        });
    }

    /**
     * Non-cancelable confirm dialog: its cancel button discards through onExitCancel, and its
     * confirm button saves through onExitConfirmed.
     */
    private void showExitDialog() {
        DialogUtils.createMessageDialog(this, getString(StringResourceIds.template_exit_tips),
                getString(StringResourceIds.template_exit_message), getString(StringResourceIds.cancel),
                (dialog, which) -> onExitCancel(dialog, which), getString(StringResourceIds.sure),
                (dialog, which) -> onExitConfirmed(dialog, which), false, null).show();
    }

    /**
     * Locks the ratio and camera-switch buttons and clears the overlay and watermark flag. It then
     * records into a new temporary file with the current orientation and mic factor. A start
     * exception is only logged; progress and outcome arrive through RecorderCallback.
     */
    private synchronized void startLiveOrRecordStream() {
        shootingRatioButton.setEnabled(false);
        blackScreenButton.setEnabled(false);
        resetOsd();
        recordPath = TempFileNamer.newVideoPath();
        recordController.beginPanel();
        RecorderCore.setOrientation(orientationCode);
        try {
            RecorderCore.startRecord(recordPath, null, micFactor);
        } catch (Exception e) {
            Log.e("Recorder", "error = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns at once if the camera is already open; cameraOpened is set right away, before the
     * opening animation ends.
     */
    private void startOpenCamGate() {
        if (cameraOpened) {
            return;
        }
        closeCameraFailedDialog();
        openAnimation(openCamAnimTop, openCamAnimBottom, new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                onOpenCamGateOpened();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        cameraOpened = true;
    }

    /**
     * Does nothing unless recording. autoEdit is stored on the callback before stopRecord, so
     * onRecordEnd knows whether to continue to gotoEdit.
     */
    private void stopLiveOrRecordStream(boolean autoEdit) {
        if (recording) {
            recordButton.setBackgroundResource(R.drawable.vepub_btn_record_n);
            shootingRatioButton.setEnabled(true);
            blackScreenButton.setEnabled(true);
            recordController.closePanel();
            recorderCallback.setAutoEdit(autoEdit);
            RecorderCore.stopRecord();
        }
    }

    /**
     * Hides the setting bar and both bottom bars while the beauty panel is open and shows the menu
     * group only when it is closed.
     */
    private void setBeautyPanelVisible(boolean visible) {
        findViewById(R.id.llSettingbar).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.square_bottom_layout).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.rect_bottom_layout).setVisibility(visible ? View.GONE : View.VISIBLE);
        findViewById(R.id.rect_menu_group).setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Centres and highlights record, places photo to its right and MV to its left, and hides modes
     * that are disabled.
     */
    private void selectRecTab(int visibility) {
        recLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int white = getResources().getColor(R.color.white);
        int themeColor = getResources().getColor(R.color.theme_color);
        if (!fullscreenMode) {
            selectRec2Layout.setLayoutParams(recLayoutParams);
            findView(R.id.btnSelectRec2).setVisibility(View.VISIBLE);
            int lvSelectRec2 = R.id.lvSelectRec2;
            findView(lvSelectRec2).setVisibility(visibility);
            ((TextView) findView(R.id.tvItembtnSelectRecCaption2)).setTextColor(themeColor);
            if (hidePhoto) {
                selectPhoto2Layout.setVisibility(View.GONE);
            }
            photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, lvSelectRec2);
            selectPhoto2Layout.setLayoutParams(photoLayoutParams);
            findView(R.id.btnSelectPhoto2).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectPhotoCaption2)).setTextColor(white);
            if (hideMv) {
                selectMv2Layout.setVisibility(View.GONE);
            }
            mvLayoutParams.addRule(RelativeLayout.LEFT_OF, lvSelectRec2);
            selectMv2Layout.setLayoutParams(mvLayoutParams);
            findView(R.id.btnSelectMV2).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setTextColor(white);
        } else {
            selectRec1Layout.setLayoutParams(recLayoutParams);
            findView(R.id.btnSelectRec1).setVisibility(View.VISIBLE);
            int lvSelectRec1 = R.id.lvSelectRec1;
            findView(lvSelectRec1).setVisibility(visibility);
            ((TextView) findView(R.id.tvItembtnSelectRecCaption1)).setTextColor(themeColor);
            if (hidePhoto) {
                selectPhoto1Layout.setVisibility(View.GONE);
            }
            photoLayoutParams.addRule(RelativeLayout.RIGHT_OF, lvSelectRec1);
            selectPhoto1Layout.setLayoutParams(photoLayoutParams);
            findView(R.id.btnSelectPhoto1).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectPhotoCaption1)).setTextColor(white);
            if (hideMv) {
                selectMv1Layout.setVisibility(View.GONE);
            }
            mvLayoutParams.addRule(RelativeLayout.LEFT_OF, lvSelectRec1);
            selectMv1Layout.setLayoutParams(mvLayoutParams);
            findView(R.id.btnSelectMV1).setVisibility(View.INVISIBLE);
            ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setTextColor(white);
        }
    }

    /**
     * New params for all three tabs, bottom-aligned with 7 dp top and left margins; no relative
     * rules yet.
     */
    private void initLayoutParams() {
        int marginSize = CoreUtils.dpToPixel(7.0F);
        photoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        photoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        photoLayoutParams.setMargins(marginSize, marginSize, 0, 0);
        recLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        recLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        recLayoutParams.setMargins(marginSize, marginSize, 0, 0);
        mvLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mvLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mvLayoutParams.setMargins(marginSize, marginSize, 0, 0);
    }

    /**
     * Called before each recording so no overlay or watermark carries over into a new segment.
     */
    private void resetOsd() {
        if (RecorderCore.isRegistedOsd()) {
            RecorderCore.registerOSD(null);
        }
        watermarkEnabled = false;
    }

    @SensorsDataInstrumented
    private void onCancelRecordClick(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Appends the theme-coloured bar for a new segment; onGetRecordStatus widens the last child as
     * the recording runs.
     */
    private void addThemeDivider() {
        ImageView divider = new ImageView(this);
        divider.setBackgroundColor(getResources().getColor(R.color.theme_color));
        divider.setLayoutParams(new LinearLayout.LayoutParams(CoreUtils.dip2px(this, 1.0F),
                LinearLayout.LayoutParams.MATCH_PARENT));
        if (squareCameraLayout.getVisibility() == View.VISIBLE) {
            seekbarLandscape.addView(divider);
        } else {
            seekbarPortrait.addView(divider);
        }
    }

    /**
     * Looks up and wires every control, then applies the mode, tabs and finish buttons. onCreate
     * calls it after the config fields are set, since several visibilities depend on them.
     */
    private void initViews() {
        String caption = getString(StringResourceIds.m_short_mv_no_line, Integer.valueOf(mvMaxTime / 1000));
        ((TextView) findView(R.id.tvItembtnSelectMVCaption2)).setText(caption);
        ((TextView) findView(R.id.tvItembtnSelectMVCaption1)).setText(caption);
        openCamAnimTop = findView(R.id.ivOpenCamAnimTop);
        openCamAnimBottom = findView(R.id.ivOpenCamAnimBottom);
        recordLayout = findView(R.id.rrlbtnRecord);
        recordButton = findView(R.id.btnRecord);
        recordButton.setOnTouchListener(new View.OnTouchListener() {
            private long lastDownTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                // On release in photo mode a photo is taken; in video mode, a release after a long
                // press stops the recording, giving hold-to-record.
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (photoMode) {
                            takePhotoAndFinish(aspectMode, saveToAlbum);
                        } else if (SystemClock.uptimeMillis() - lastDownTime > ViewConfiguration.getLongPressTimeout()) {
                            //长按松开时停止录制
                            if (recording) {
                                stopLiveOrRecordStream(false);
                            }
                        }
                    }
                } else if (!photoMode && SystemClock.uptimeMillis() - lastDownTime >= 1000L
                        && seekbarWidth < screenWidth) {
                    lastDownTime = SystemClock.uptimeMillis();
                    segmentIndex = 1;
                    // Panel state 1 records at once; any other state hands off to
                    // recordController's countdown.
                    if (recordController.getPanelState() == 1) {
                        onRecordButtonClick();
                    } else {
                        recordController.startCountdown();
                    }
                }
                // Returning false lets the button's normal click handling see the event too.
                return false;
            }
        });
        livingBar0 = findView(R.id.lrliving_bar0);
        livingBar90 = findView(R.id.llliving_bar90);
        livingBar270 = findView(R.id.llliving_bar270);
        flashModeButton = findView(R.id.btnFlashModeCtrl);
        flashModeButton.setOnClickListener(view -> onFlashModeButtonClick(view));
        configButton = findView(R.id.btnConfig);
        configButton.setOnClickListener(view -> onConfigButtonClick(view));
        configButton1 = findView(R.id.btnConfig1);
        configButton1.setOnClickListener(view -> onConfigButton1Click(view));
        filterListLayout = findView(R.id.rlFilterList);
        bottomRightLandscapeLayout = findView(R.id.rrlbtnBottomRightForLandscape);
        bottomRightLandscapeButton = findView(R.id.btnBottomRightForLandscape);
        if (hideAlbum) {
            bottomRightLandscapeButton.setVisibility(View.GONE);
        }
        bottomRightLandscapeButton.setOnClickListener(view -> onBottomRightClickForLandscape(view));
        addMusicLayout1 = findView(R.id.llAddMusic1);
        musicNameText1 = findView(R.id.edit_text_music_name1);
        musicDeleteButton1 = findView(R.id.btn_edit_text_music_del1);
        musicDeleteButton1.setOnClickListener(view -> onMusicDelete1Click(view));
        addMusicButton1 = findView(R.id.btnAddMusic1);
        addMusicButton1.setOnClickListener(view -> onAddMusic1Click(view));
        addMusicLayout = findView(R.id.llAddMusic);
        musicNameText = findView(R.id.edit_text_music_name);
        musicDeleteButton = findView(R.id.btn_edit_text_music_del);
        musicDeleteButton.setOnClickListener(view -> onMusicDeleteClick(view));
        addMusicButton = findView(R.id.btnAddMusic);
        addMusicButton.setOnClickListener(view -> onAddMusicClick(view));
        addMusicLayout.setVisibility(View.GONE);
        addMusicButton.setVisibility(View.VISIBLE);
        addMusicLayout1.setVisibility(View.GONE);
        addMusicButton1.setVisibility(View.VISIBLE);
        timerLayout = findView(R.id.rrltvTimer);
        bottomRightLayout = findView(R.id.rrlbtnBottomRight);
        cameraMoreBar = findView(R.id.living_cameramore_bar);
        ExtButton selectPhotoButton1 = findView(R.id.btnSelectPhoto1);
        switchCameraButton5 = findView(R.id.btnSwitchCamera5);
        switchCameraButton5.setOnClickListener(view -> onSwitchCamera5Click(view));
        blackScreenButton = findView(R.id.btnMenuBlackScreen);
        blackScreenButton.setImageResource(R.drawable.switch_camera);
        blackScreenButton.setOnClickListener(view -> onBlackScreenButtonClick(view));
        blackScreenButton1 = findView(R.id.btnMenuBlackScreen1);
        blackScreenButton1.setImageResource(R.drawable.switch_camera);
        blackScreenButton1.setOnClickListener(view -> onBlackScreenButton1Click(view));
        bottomLeftLayout = findView(R.id.rrlbtnBottomLeft);
        bottomLeftImage = findView(R.id.btnBottomLeft);
        bottomLeftImage.setImageResource(R.drawable.beauty);
        bottomLeftText = findView(R.id.tvBottomLeft);
        bottomLeftImage.setOnClickListener(view -> onBottomLeftImageClick(view));
        bottomLeftLayout.setOnClickListener(view -> onBottomLeftLayoutClick(view));
        closeFilterButton = findView(R.id.btncloseFilterList);
        closeFilterButton.setOnClickListener(view -> onCloseFilterClick(view));
        blackScreenLayout = findView(R.id.flBlackScreen);
        // A double tap on the black overlay is the way out of it.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                blackScreenLayout.setVisibility(View.GONE);
                return true;
            }
        });
        blackScreenLayout.setOnTouchListener((view, event) -> onBlackScreenTouch(view, event));
        timerText = findView(R.id.tvTimer);
        beautyButton = findView(R.id.btnbeauty);
        beautyButton.setOnClickListener(view -> onBeautyButtonClick(view));
        glTouchView = findView(R.id.glTouch);
        glTouchView.setViewHandler(touchListener);
        zoomHandler = new ZoomHandler(this, null);
        glTouchView.setZoomHandler(zoomHandler);
        waitingButton = findView(R.id.btnWating);
        waitingButton.setBackgroundResource(R.drawable.script_invisible);
        waitingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Toggles the floating panel and sets both layouts' script icons to match.
                if (!recordController.floatingShown) {
                    recordController.showFloating();
                    waitingButton.setBackgroundResource(R.drawable.script_visible);
                    waitingButton1.setBackgroundResource(R.drawable.script_visible);
                } else {
                    recordController.hideFloating();
                    waitingButton.setBackgroundResource(R.drawable.script_invisible);
                    waitingButton1.setBackgroundResource(R.drawable.script_invisible);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelRecordButton = findView(R.id.btnCancelRecord);
        cancelRecordButton.setOnClickListener(view -> onCancelRecordClick(view));
        selectRecPhotoLayout1 = findView(R.id.rlSelectRecOrPhoto1);
        selectRecPhotoLayout2 = findView(R.id.rlSelectRecOrPhoto2);
        selectRecPhotoLayout1.setVisibility(View.VISIBLE);
        selectRecPhotoLayout2.setVisibility(View.VISIBLE);
        selectRec1Layout = findView(R.id.lvSelectRec1);
        selectRec2Layout = findView(R.id.lvSelectRec2);
        selectMv1Layout = findView(R.id.lvSelectMV1);
        selectMv2Layout = findView(R.id.lvSelectMV2);
        selectPhoto1Layout = findView(R.id.lvSelectPhoto1);
        selectPhoto2Layout = findView(R.id.lvSelectPhoto2);
        selectRec1Layout.setOnClickListener(tabClickListener);
        selectRec2Layout.setOnClickListener(tabClickListener);
        selectMv1Layout.setOnClickListener(tabClickListener);
        selectMv2Layout.setOnClickListener(tabClickListener);
        selectPhoto1Layout.setOnClickListener(tabClickListener);
        selectPhoto2Layout.setOnClickListener(tabClickListener);
        squareCameraLayout = findView(R.id.rl_square_camera);
        fullscreenCameraLayout = findView(R.id.rl_fullscreen_camera);
        seekbarLayout1 = findView(R.id.video_new_relative);
        seekbarLayout2 = findView(R.id.video_new_relative1);
        // Initial seekbar visibility, repeated later by updateRecordButtonState: MV always shows
        // it, record mode only with a limit, and photo mode never.
        if (recordMode == 1) {
            if (videoMaxTime != 0) {
                seekbarLayout1.setVisibility(View.VISIBLE);
            } else {
                seekbarLayout1.setVisibility(View.INVISIBLE);
            }
            if (videoMaxTime != 0) {
                seekbarLayout2.setVisibility(View.VISIBLE);
            } else {
                seekbarLayout2.setVisibility(View.INVISIBLE);
            }
        } else if (recordMode == 0) {
            seekbarLayout1.setVisibility(View.VISIBLE);
            seekbarLayout2.setVisibility(View.VISIBLE);
        } else {
            seekbarLayout1.setVisibility(View.INVISIBLE);
            seekbarLayout2.setVisibility(View.INVISIBLE);
        }
        shootingRatioButton1 = findView(R.id.btnShootingRatio1);
        shootingRatioButton1.setOnClickListener(view -> onShootingRatio1Click(view));
        shootingRatioButton = findView(R.id.btnShootingRatio);
        shootingRatioButton.setOnClickListener(view -> onShootingRatioClick(view));
        aiButton = findView(R.id.btn_ai);
        prefs = getSharedPreferences("sp_permission", MODE_PRIVATE);
        // Assigns and tests in one step; a missing key counts as off.
        if (aiEnabled = prefs.getBoolean(SWITCH_AI, false)) {
            aiButton.setImageResource(R.drawable.icon_ai_open);
        } else {
            aiButton.setImageResource(R.drawable.icon_ai_close);
        }
        aiButton.setOnClickListener(view -> onAiButtonClick(view));
        screenWidth = CoreUtils.getMetrics().widthPixels;
        screenFlashView = findView(R.id.record_progress_flash_screen);
        squareFlashView = findView(R.id.record_progress_flash_square);
        seekbarPortrait = findView(R.id.video_new_seekbar);
        seekbarLandscape = findView(R.id.video_new_seekbar1);
        bottomRightText = findView(R.id.tvBottomRight);
        bottomRightButton = findView(R.id.btnBottomRight);
        bottomRightButton.setImageResource(R.drawable.camera_finish);
        if (hideAlbum) {
            bottomRightButton.setVisibility(View.GONE);
            bottomRightText.setVisibility(View.GONE);
        }
        // Repeat clicks within 800 ms are ignored by the button.
        bottomRightButton.setRepeatClickIntervalTime(800);
        bottomRightButton.setOnClickListener(view -> onBottomRightClick(view));
        bottomRightSquareButton = findView(R.id.btnBottomRightForSquare);
        if (hideAlbum) {
            bottomRightSquareButton.setVisibility(View.INVISIBLE);
        }
        bottomRightSquareButton.setRepeatClickIntervalTime(800);
        bottomRightSquareButton.setOnClickListener(view -> onBottomRightClickForSquare(view));
        recordButton1 = findView(R.id.btnRecord1);
        // Square-layout twin of the record button listener, except that a press always goes to
        // onRecordButtonClick without the countdown check.
        recordButton1.setOnTouchListener(new View.OnTouchListener() {
            private long lastDownTime;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getAction();
                if (action != MotionEvent.ACTION_DOWN) {
                    if (action == MotionEvent.ACTION_UP) {
                        if (photoMode) {
                            takePhotoAndFinish(aspectMode, saveToAlbum);
                        } else if (SystemClock.uptimeMillis() - lastDownTime > ViewConfiguration.getLongPressTimeout()) {
                            //长按松开时停止录制
                            if (recording) {
                                stopLiveOrRecordStream(false);
                            }
                        }
                    }
                } else if (!photoMode && SystemClock.uptimeMillis() - lastDownTime >= 1000L
                        && seekbarWidth < screenWidth) {
                    lastDownTime = SystemClock.uptimeMillis();
                    segmentIndex = 1;
                    onRecordButtonClick();
                }
                return false;
            }
        });
        flashModeButton1 = findView(R.id.btnFlashModeCtrl1);
        flashModeButton1.setOnClickListener(view -> onFlashMode1Click(view));
        switchCameraButton1 = findView(R.id.btnSwitchCamera1);
        switchCameraButton1.setOnClickListener(view -> onSwitchCamera1Click(view));
        bottomLeftSquareButton = findView(R.id.btnBottomLeftForSquare);
        bottomLeftSquareButton.setOnClickListener(view -> onBottomLeftSquareClick(view));
        timerText1 = findView(R.id.tvTimer1);
        squarePreviewLayout = findView(R.id.frameSquarePreview);
        squarePreviewLayout.setAspectRatio(1.0);
        beautyButton1 = findView(R.id.btnbeauty1);
        beautyButton1.setOnClickListener(view -> onBeautyButton1Click(view));
        waitingButton1 = findView(R.id.btnWating1);
        waitingButton1.setBackgroundResource(R.drawable.script_invisible);
        waitingButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (!recordController.floatingShown) {
                    recordController.showFloating();
                    waitingButton.setBackgroundResource(R.drawable.script_visible);
                    waitingButton1.setBackgroundResource(R.drawable.script_visible);
                } else {
                    recordController.hideFloating();
                    waitingButton.setBackgroundResource(R.drawable.script_invisible);
                    waitingButton1.setBackgroundResource(R.drawable.script_invisible);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        cancelRecordButton1 = findView(R.id.btnCancelRecord1);
        cancelRecordButton1.setOnClickListener(view -> onCancelRecord1Click(view));
        cancelRecordButton90 = findView(R.id.btnCancelRecord90);
        cancelRecordButton90.setOnClickListener(view -> onCancelRecord90Click(view));
        blackScreenButton90 = findView(R.id.btnMenuBlackScreen90);
        blackScreenButton90.setOnClickListener(view -> onBlackScreen90Click(view));
        blackScreenButton270 = findView(R.id.btnMenuBlackScreen270);
        blackScreenButton270.setOnClickListener(view -> onBlackScreen270Click(view));
        shootingRatioButton90 = findView(R.id.btnShootingRatio90);
        shootingRatioButton90.setOnClickListener(view -> onShootingRatio90Click(view));
        waitingButton90 = findView(R.id.btnWating90);
        waitingButton90.setOnClickListener(view -> onWaiting90Click(view));
        cancelRecordButton270 = findView(R.id.btnCancelRecord270);
        cancelRecordButton270.setOnClickListener(view -> onCancelRecord270Click(view));
        shootingRatioButton270 = findView(R.id.btnShootingRatio270);
        shootingRatioButton270.setOnClickListener(view -> onShootingRatio270Click(view));
        waitingButton270 = findView(R.id.btnWating270);
        waitingButton270.setOnClickListener(view -> onWaiting270Click(view));
        refreshCameraIcons();
        updateTabs();
        updateRecordButtonState();
        updateFinishButtons();
    }

    /**
     * Appends two spaces and the segment count once at least one segment exists.
     */
    private void updateTimerText(String timerString) {
        int count = mediaList.size();
        if (count > 0) {
            timerText.setText(timerString + "  " + count);
        } else {
            timerText.setText(timerString);
        }
    }

    /**
     * Positive button of the exit dialog: keeps the work and runs the normal save.
     */
    @SensorsDataInstrumented
    private void onExitConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        saveMedia();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onCancelRecord270Click(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Any change other than the navigation bar being hidden, for example the user bringing it
     * back, closes the black overlay.
     */
    private void onSystemUiVisibilityChanged(int visibility) {
        if (visibility != View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) {
            blackScreenLayout.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onBottomRightClickForSquare(View view) {
        onSureClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Maps both layouts' tab containers to the same mode and redraws.
     */
    @SensorsDataInstrumented
    private void onTabClick(View view) {
        int id = view.getId();
        if (id == R.id.lvSelectRec1) {
            recordMode = 1;
        } else if (id == R.id.lvSelectRec2) {
            recordMode = 1;
        } else if (id == R.id.lvSelectMV1) {
            recordMode = 0;
        } else if (id == R.id.lvSelectMV2) {
            recordMode = 0;
        } else if (id == R.id.lvSelectPhoto1) {
            recordMode = 2;
        } else if (id == R.id.lvSelectPhoto2) {
            recordMode = 2;
        }
        updateTabs();
        updateRecordButtonState();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * With merging on, segments are merged into a new file, and finishMergeSegments reports back.
     * With merging off, the segment paths (album copies when saveEachToAlbum) are returned as a
     * list and recordPath is cleared.
     */
    private void exportSegments(MergeCallback callback) {
        if (multiMerge) {
            recordPath = TempFileNamer.newVideoPath();
            mergeSegmentsAsync(result -> finishMergeSegments(callback, result));
        } else {
            ArrayList<String> paths = new ArrayList<>();
            for (MediaObject mediaObject : mediaList) {
                String mediaPath = mediaObject.getMediaPath();
                if (saveEachToAlbum) {
                    mediaPath = doSaveAlbum(mediaPath);
                }
                paths.add(mediaPath);
            }
            recordPath = null;
            callback.onSuccess(paths);
        }
    }

    /**
     * Mode tabs and config buttons are available only while idle with nothing recorded; once a
     * segment exists they are hidden or disabled.
     */
    private void updateFinishButtons() {
        onOpenCamGateOpened();
        if (mediaList.size() <= 0 && !recording) {
            if (!showRecOrPhoto) {
                selectRecPhotoLayout1.setVisibility(View.INVISIBLE);
                selectRecPhotoLayout2.setVisibility(View.INVISIBLE);
            } else {
                selectRecPhotoLayout1.setVisibility(View.VISIBLE);
                selectRecPhotoLayout2.setVisibility(View.VISIBLE);
            }
            setBottomButtonsEnabled(true);
        } else {
            selectRecPhotoLayout1.setVisibility(View.INVISIBLE);
            selectRecPhotoLayout2.setVisibility(View.INVISIBLE);
            setBottomButtonsEnabled(false);
        }
    }

    private void prepareMusicFile() {
        // Copies the bundled track out of the assets only when its temporary file does not exist
        // yet, so later calls reuse it.
        if (cameraConfig.enablePlayMusic && !FileUtils.isExist(musicPath = TempFileNamer.createPath("huiyi", ".mp3"))) {
            CoreUtils.assetRes2File(getAssets(), "huiyi.mp3", musicPath);
        }
    }

    /**
     * Reads the current position and wraps the neighbours: with 10 filters, current 0 gives
     * previous 9 and next 1, and current 9 gives next 0.
     */
    private void updateFilterIndices() {
        if (filterHelper != null) {
            currentFilterIndex = filterHelper.getCurrentIndex();
            int total = filterHelper.getFilterCount();
            prevFilterIndex = currentFilterIndex - 1;
            if (prevFilterIndex < 0) {
                prevFilterIndex = total - 1;
            }
            nextFilterIndex = currentFilterIndex < total - 1 ? currentFilterIndex + 1 : 0;
        }
    }

    /**
     * Disabled when a recording begins; enableRecordButtons re-enables only the countdown buttons
     * after it ends.
     */
    private void disableCameraButtons() {
        setBottomButtonsEnabled(false);
        waitingButton1.setEnabled(false);
    }

    /**
     * Stores the degrees for the recorder and rotates the listed controls and the reachable mode
     * tabs. A mode tab is listed unless both other modes are hidden. At 180 nothing is rotated and
     * updateLayoutForRotation changes nothing.
     */
    private void applyOrientation(int degrees) {
        this.orientation = degrees;
        orientationCode = degrees;
        RecorderCore.setOrientation(degrees);
        ArrayList<RotateRelativeLayout> tabLayouts = new ArrayList<>();
        if (!(hideMv && hideRec)) {
            tabLayouts.add(selectPhoto1Layout);
        }
        if (!(hidePhoto && hideRec)) {
            tabLayouts.add(selectMv1Layout);
        }
        if (!(hidePhoto && hideMv)) {
            tabLayouts.add(selectRec1Layout);
        }
        Rotatable[] arrays = {recordLayout, beautyButton, waitingButton, switchCameraButton5, flashModeButton,
                cancelRecordButton, filterListLayout, bottomRightLandscapeButton, bottomRightButton,
                blackScreenButton, timerLayout, cancelRecordButton90, shootingRatioButton90, waitingButton90,
                cancelRecordButton270, shootingRatioButton270, waitingButton270, blackScreenButton90,
                blackScreenButton270};
        int side = (degrees == 90 || degrees == 270) ? 1 : 0;
        if (degrees != 180) {
            for (int i = 0; i < arrays.length; i++) {
                if (arrays[i] != null) {
                    arrays[i].setOrientation(degrees);
                }
            }
            for (int i = 0; i < tabLayouts.size(); i++) {
                if (tabLayouts.get(i) != null) {
                    tabLayouts.get(i).setOrientation(degrees);
                }
            }
        }
        // Records whether the screen is sideways: 1 for 90 or 270, 0 otherwise.
        if (sideState == -1 || (sideState == 1 ? 1 : 0) != side) {
            sideState = side;
        }
        updateLayoutForRotation(degrees);
        if (recordController != null) {
            // Passes the new orientation to recordController.
            recordController.releasePanelAiModel(degrees);
        }
    }

    protected <T extends View> T findView(@IdRes int resid) {
        return findViewById(resid);
    }

    /**
     * Only while recording: covers the screen, hides the navigation bar and tells the user how to
     * leave.
     */
    protected void showBlackScreen() {
        if (recording) {
            blackScreenLayout.setVisibility(View.VISIBLE);
            if (CoreUtils.hasIceCreamSandwich()) {
                SdkConfigurator.getDecorView(this).setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            }
            onToast(StringResourceIds.exit_black_screen);
        }
    }

    /**
     * Also caches whether the front camera is active. The flash button of the current layout is
     * enabled with its state only on the rear camera, and shows the unavailable icon otherwise.
     */
    @Override
    public void checkFlashMode() {
        boolean faceFront = RecorderCore.isFaceFront();
        frontCamera = faceFront;
        if (fullscreenMode) {
            if (!faceFront) {
                flashModeButton.setSelected(RecorderCore.getFlashMode());
                flashModeButton.setEnabled(true);
                flashModeButton.setImageResource(R.drawable.vepub_camera_flash_status);
            } else {
                flashModeButton.setEnabled(false);
                flashModeButton.setImageResource(R.drawable.vepub_camare_flare_un);
            }
        } else if (!faceFront) {
            flashModeButton1.setSelected(RecorderCore.getFlashMode());
            flashModeButton1.setEnabled(true);
            flashModeButton1.setImageResource(R.drawable.vepub_camera_flash_status);
        } else {
            flashModeButton1.setEnabled(false);
            flashModeButton1.setImageResource(R.drawable.vepub_camare_flare_un);
        }
    }

    @Override
    public void finish() {
        if (finishing) {
            super.finish();
            return;
        }
        if (finishInProgress) {
            return;
        }
        finishCamGate();
    }

    protected void setOrientationForRecord(boolean portrait) {
        // Portrait uses 0 degrees; otherwise 270.
        applyOrientation(portrait ? 0 : 270);
        updateMicButtonEnabled();
    }

    /**
     * Result 265 is ignored. Request 11 passes its result straight through and finishes without
     * the animation. Request 1000 with data replaces the background track. RESULT_FIRST_USER from
     * any request also finishes at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode != 265) {
                if (requestCode == 11) {
                    setResult(RESULT_OK, data);
                    finishing = true;
                    finish();
                } else if (requestCode == 1000 && data != null) {
                    RecorderCore.removeMusic(backgroundMusic);
                    AudioMusicInfo info = musicInfo = data.getParcelableExtra("musicinfo.....");
                    musicPicked = true;
                    backgroundMusic = BaseVirtual.createMusic(info.getPath());
                    // A time range is applied only when start is before end; otherwise the whole
                    // track plays.
                    if (musicInfo.getStart() < musicInfo.getEnd()) {
                        backgroundMusic.setTimeRange(SdkConfigurator.convertTime(musicInfo.getStart()),
                                SdkConfigurator.convertTime(musicInfo.getEnd()));
                    }
                }
            }
        } else if (resultCode == RESULT_FIRST_USER) {
            finishing = true;
            finish();
        }
    }

    /**
     * Handles back presses in order. An open beauty panel takes the press first, then a running
     * countdown is cancelled. A recording in progress is stopped and the exit dialog shown;
     * recorded segments also get the dialog. Only an empty session finishes directly.
     */
    @Override
    public void onBackPressed() {
        android.util.Log.e(logTag, "onBackPressed: " + this);
        if (beautyFragment != null && beautyFragment.onBackPressed() != 0) {
            return;
        }
        if (waitingStart) {
            cancelWaiting();
            return;
        }
        if (RecorderCore.isRecording()) {
            stopLiveOrRecordStream(false);
            showExitDialog();
        } else if (mediaList.size() > 0) {
            showExitDialog();
        } else {
            editAction = false;
            finish();
        }
    }

    /**
     * Loads the default track unless one was picked, re-registers music and cancels any countdown.
     * It restarts the beauty model, re-applies the layout for fullscreen or square, and then
     * configures or prepares the preview.
     */
    @Override
    public void onCameraPermissionGranted() {
        if (!musicPicked) {
            prepareMusicFile();
            loadMusicInfo();
        }
        refreshMusicInfo();
        if (uiHandler != null) {
            if (countdownTask != null) {
                uiHandler.removeCallbacks(countdownTask);
            }
        }
        cancelWaiting();
        if (beautyController != null) {
            beautyController.restart();
        }
        if (fullscreenMode) {
            switchToFullscreen();
        } else {
            switchToSquare();
        }
        initCameraLayout();
    }

    /**
     * Reads intent flags and the configuration into fields, turning seconds into ms, and chooses
     * layout, aspect and orientation from cameraUiType. It then creates recordController, the
     * beauty model and the floating script panel.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        context = this;
        logTag = "RecorderActivity";
        InscriptionUitl.INSTANCE.init(getApplication());
        super.onCreate(savedInstanceState);
        filterIndex = 0;
        BeautyFragment.resetValue();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        beautyEnabled = FileSystemSetup.loadBeautyState();
        editAction = getIntent().getBooleanExtra("action_to_edit", false);
        showRecOrPhoto = getIntent().getBooleanExtra("select_rec_or_photo_show", true);
        editCameraWay = getIntent().getBooleanExtra("edit_camera_way", false);
        initConfiguration();
        multiMerge = cameraConfig.enableMultiMerge;
        saveEachToAlbum = cameraConfig.enableMultiRecordSaveToAlbum;
        beautyEnabled = cameraConfig.enableBeauty;
        frontMirror = cameraConfig.enableFrontMirror;
        RecorderCore.setPreviewCallBack(null);
        RecorderCore.setTextureCallBack(null);
        // Seconds to ms: a 60 s limit becomes 60000.
        videoMaxTime = cameraConfig.videoMaxTime * 1000;
        videoMinTime = cameraConfig.videoMinTime * 1000;
        if ((mvMaxTime = cameraConfig.cameraMVMaxTime * 1000) == 0) {
            mvMaxTime = 15000;
        }
        mvMinTime = cameraConfig.cameraMVMinTime * 1000;
        cameraUiType = cameraConfig.cameraUIType;
        useMultiShoot = cameraConfig.useMultiShoot;
        saveToAlbum = cameraConfig.isSaveToAlbum;
        watermarkEnabled = cameraConfig.enableWatermark;
        frontCamera = !cameraConfig.dafaultRearCamera;
        osdStartMs = Math.max(0, Math.min(2000, (int) (cameraConfig.cameraOsdHeader * 1000.0F)));
        // The OSD header and end times are each clamped to 0..2000 ms; 3.5 s becomes
        // 2000 and a negative value becomes 0.
        osdEndMs = Math.max(0, Math.min(2000, (int) (cameraConfig.cameraOsdEnd * 1000.0F)));
        hideAlbum = !cameraConfig.enableAlbum;
        ixneToEnabled = cameraConfig.enableIxneTo;
        hideMv = cameraConfig.hideMV;
        hideRec = cameraConfig.hideRec;
        hidePhoto = cameraConfig.hidePhoto;
        if (!showRecOrPhoto) {
            hideMv = true;
        }
        // Picks a reachable starting mode: with record hidden it starts in MV, and with MV hidden
        // too it starts in photo.
        if (hideRec) {
            recordMode = 0;
            if (hideMv) {
                recordMode = 2;
            }
        }
        // The edit flow always returns a single result and never opens the album.
        if (editCameraWay) {
            useMultiShoot = false;
            hideAlbum = true;
        }
        setContentView(R.layout.vepub_main_camera_teleprom);
        filterRecycler = findView(R.id.recyclerViewFilter);
        strengthLayout = findView(R.id.strengthLayout);
        if (CoreUtils.hasIceCreamSandwich()) {
            SdkConfigurator.getDecorView(this).setOnSystemUiVisibilityChangeListener(
                    visibility -> onSystemUiVisibilityChanged(visibility));
        }
        initViews();
        configOrientation = 0;
        // The edit flow always starts fullscreen with aspect 0. Otherwise type 0 is fullscreen,
        // types 1 and 2 are square (2 also hides the ratio button), and type 3 is fullscreen
        // without ratio buttons.
        if (editCameraWay) {//视频编辑过来的
            squareCameraLayout.setVisibility(View.INVISIBLE);
            fullscreenCameraLayout.setVisibility(View.VISIBLE);
            fullscreenMode = true;
            aspectMode = 0;
            if (cameraUiType == 0) {
                configOrientation = cameraConfig.orientation;
            } else if (cameraUiType == 1) {
                configOrientation = cameraConfig.orientation;
            } else if (cameraUiType == 3) {
                configOrientation = cameraConfig.orientation;
            }
        } else {
            if (cameraUiType == 0) {
                squareCameraLayout.setVisibility(View.INVISIBLE);
                fullscreenCameraLayout.setVisibility(View.VISIBLE);
                fullscreenMode = true;
                configOrientation = cameraConfig.orientation;
                aspectMode = 0;
            } else if (cameraUiType == 1) {
                fullscreenCameraLayout.setVisibility(View.INVISIBLE);
                squareCameraLayout.setVisibility(View.VISIBLE);
                fullscreenMode = false;
                configOrientation = cameraConfig.orientation;
                aspectMode = 1;
            } else if (cameraUiType == 2) {
                fullscreenCameraLayout.setVisibility(View.INVISIBLE);
                squareCameraLayout.setVisibility(View.VISIBLE);
                shootingRatioButton1.setVisibility(View.GONE);
                fullscreenMode = false;
                aspectMode = 1;
            } else if (cameraUiType == 3) {
                fullscreenCameraLayout.setVisibility(View.VISIBLE);
                squareCameraLayout.setVisibility(View.INVISIBLE);
                shootingRatioButton.setVisibility(View.GONE);
                shootingRatioButton90.setVisibility(View.GONE);
                shootingRatioButton270.setVisibility(View.GONE);
                fullscreenMode = true;
                configOrientation = cameraConfig.orientation;
                aspectMode = 0;
            }
        }
        checkPermission();
        goPreviewByCameraSizeMode();
        updateLayoutForRotation(0);
        initIxnetoConfig();
        //视频编辑过来时可默认进入拍照状态
        if (editCameraWay && (defaultOpenPhoto = getIntent().getBooleanExtra("default_open_photo_mode", false))) {
            touchListener.onSwipeLeft();
        }
        // The filter pack is passed only when IxneTo is enabled; filter panel toggles come back
        // through applyFilterEffect.
        recordController = new IxnetoHandler(this, findView(R.id.rl_fullscreen_camera),
                (RadioGroup) findView(R.id.camare_filter_s), findView(R.id.filterLayout),
                findView(R.id.rg_menu_parent), ixneToEnabled ? cameraConfig.pack : null, ixnetoConfig,
                (LinearLayout) findView(R.id.fuLayout), (LinearLayout) findView(R.id.fuLayout_parent),
                (LinearLayout) findView(R.id.filter_parent_layout), active -> applyFilterEffect(active));
        recordController.setListener(new IxnetoHandler.Callback2() {
        });
        // Types 0, 1 and 3 apply the configured orientation, treating only type 1 as portrait;
        // type 2 skips this.
        if (cameraUiType == 3 || cameraUiType == 1 || cameraUiType == 0) {
            setOrientationMode(cameraUiType == 1 || cameraUiType == 2);
        }
        findViewById(R.id.ll_filter_menu)
                .setBackgroundColor(ContextCompat.getColor(this, R.color.vepub_edit_music_soundtrack_bg));
        // Without IxneTo, the built-in beauty model and BeautyFragment handle beauty.
        if (!ixneToEnabled) {
            beautyController = new BeautyCameraModel(this);
        }
        floatingFragment = new MyFloatingFragment();
        floatingFragment.setScriptText(getIntent().getStringExtra("content"));
        floatingFragment.setScriptType(0);
        recordController.attachFloating(floatingFragment);
    }

    /**
     * Cancels the countdown and detaches the touch and zoom handlers. It releases the filter
     * helper and recordController and clears the animation images before the inherited teardown
     * runs.
     */
    @Override
    protected void onDestroy() {
        if (uiHandler != null) {
            if (countdownTask != null) {
                uiHandler.removeCallbacks(countdownTask);
            }
        }
        if (glTouchView != null) {
            glTouchView.setViewHandler(null);
            glTouchView.setZoomHandler(null);
            glTouchView = null;
        }
        zoomHandler = null;
        touchListener = null;
        if (filterHelper != null) {
            filterHelper.release();
            filterHelper = null;
        }
        if (recordController != null) {
            recordController.unregisterCallbacks();
            recordController.release();
            recordController = null;
        }
        recorderCallback = null;
        if (openCamAnimTop != null) {
            openCamAnimTop.setImageResource(0);
            openCamAnimTop = null;
        }
        if (openCamAnimBottom != null) {
            openCamAnimBottom.setImageResource(0);
            openCamAnimBottom = null;
        }
        super.onDestroy();
        System.gc();
        System.runFinalization();
        photoLayoutParams = null;
        recLayoutParams = null;
        mvLayoutParams = null;
    }

    /**
     * Flips the flash of the visible layout; the button's selected state changes only if the
     * recorder accepts the new mode.
     */
    public void onFlashModeClick() {
        boolean flashMode = RecorderCore.getFlashMode();
        if (squareCameraLayout.getVisibility() == View.VISIBLE) {
            if (RecorderCore.setFlashMode(!flashMode)) {
                flashModeButton1.setSelected(!flashMode);
            }
        } else if (RecorderCore.setFlashMode(!flashMode)) {
            flashModeButton.setSelected(!flashMode);
        }
    }

    /**
     * Pauses the beauty model, the floating panel and the countdown, and re-enables the config
     * buttons the countdown had disabled.
     */
    @Override
    public void onPause() {
        if (beautyController != null) {
            beautyController.pause();
            beautyController.unregisterFaceCallbacks();
        }
        super.onPause();
        if (recordController != null) {
            recordController.pauseFloating();
        }
        if (uiHandler != null) {
            if (countdownTask != null) {
                uiHandler.removeCallbacks(countdownTask);
            }
        }
        configButton.setEnabled(true);
        configButton1.setEnabled(true);
    }

    /**
     * Refuses to start when the record directory lacks space; otherwise toggles recording once
     * camera permission is confirmed.
     */
    public void onRecordButtonClick() {
        if (!StorageUtils.hasEnoughSpace(TempFileNamer.getRecordDir())) {
            onToast(getString(StringResourceIds.sd_not_enough_record));
        } else {
            requestCameraPermission(() -> startOrStopRecording());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A countdown still showing after a pause is abandoned rather than resumed.
        if (findViewById(R.id.waiting_text).getVisibility() == View.VISIBLE) {
            finishWaitingRecord();
        }
        pendingStop = false;
        if (recordController != null) {
            recordController.setSkipFrames(false);
        }
        if (beautyController != null) {
            beautyController.resume();
        }
        try {
            blackScreenLayout.setVisibility(View.INVISIBLE);
            switchCameraButton5.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Stops any recording without going on to edit. If the recorder must be released on stop, a
     * recording still closing leaves the reset to onRecordEnd through pendingStop, and otherwise
     * the reset happens here. Pending UI tasks are removed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        doStop();
        if (!closing && releaseOnStop) {
            if (recording) {
                pendingStop = true;
            } else {
                pendingStop = false;
                RecorderCore.resetPrepared();
            }
        }
        recording = false;
        if (uiHandler != null) {
            uiHandler.removeCallbacks(filterRefreshTask);
            if (countdownTask != null) {
                uiHandler.removeCallbacks(countdownTask);
            }
            if (blinkTask != null) {
                uiHandler.removeCallbacks(blinkTask);
            }
        }
    }

    /**
     * Skips frames while the camera flips, tells recordController which way it now faces, and
     * reschedules the inherited afterSwitchTask 300 ms later.
     */
    public void onSwitchCameraButtonClick() {
        if (recordController != null) {
            recordController.requestFrameSkip();
        }
        RecorderCore.switchCamera();
        frontCamera = RecorderCore.isFaceFront();
        if (recordController != null) {
            recordController.onCameraChanged(frontCamera);
        }
        uiHandler.removeCallbacks(afterSwitchTask);
        uiHandler.postDelayed(afterSwitchTask, 300L);
    }

    /**
     * Slides the filter list in or out. A height of 0 means it is closed. Opening is refused while
     * the bottom-left button is hidden or disabled. The slide direction follows rotation, and
     * after a hide animation the height is set back to 0.
     */
    protected void toggleFilterPanel() {
        if (recordController != null) {
            recordController.releasePanelAiModel(orientation);
        }
        ViewGroup.LayoutParams lp = filterListLayout.getLayoutParams();
        if (lp.height == 0) {
            if (bottomLeftImage.getVisibility() != View.VISIBLE || !bottomLeftImage.isEnabled()) {
                return;
            }
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            filterListLayout.setLayoutParams(lp);
            filterExpanded = true;
        } else {
            filterExpanded = false;
        }
        TranslateAnimation translateAnimation;
        if (!filterExpanded) {
            if (rotation == 90) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
            } else if (rotation == 270) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, -1.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 1.0F);
            }
        } else {
            if (rotation == 90) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
            } else if (rotation == 270) {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
            } else {
                translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F,
                        Animation.RELATIVE_TO_SELF, 0.0F);
            }
        }
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                if (!filterExpanded) {
                    lp.height = 0;
                    filterListLayout.setLayoutParams(lp);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {
                if (filterExpanded && filterHelper != null) {
                    filterHelper.setEnabledState(recordController.isPanelOpen());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // 400 ms slide; fill-after keeps the final position once the animation stops.
        translateAnimation.setDuration(400L);
        filterListLayout.clearAnimation();
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);
        filterListLayout.startAnimation(translateAnimation);
        updateMicButtonEnabled();
    }

    /**
     * Ignored while a countdown or recording is running. It locks the config and record buttons of
     * the visible layout and posts the first tick immediately.
     */
    protected void startWaitingRecord(int seconds) {
        if (!waitingStart && !recording) {
            configButton.setEnabled(false);
            configButton1.setEnabled(false);
            waitingStart = true;
            if (squareCameraLayout.getVisibility() == View.VISIBLE) {
                waitingButton1.setEnabled(false);
                recordButton1.setEnabled(false);
                setViewVisibility(R.id.waiting_text, true);
                countdownSeconds = seconds;
                uiHandler.post(countdownTask);
            } else {
                recordButton.setEnabled(false);
                setViewVisibility(R.id.waiting_text, true);
                countdownSeconds = seconds;
                uiHandler.post(countdownTask);
            }
        }
    }

    /**
     * Drops the prepared camera so initCameraLayout prepares again. Aspect 0 or 4 selects
     * fullscreen and every other aspect the square layout, locked to portrait. Segment state is
     * cleared before the preview is rebuilt.
     */
    @Override
    public void switchAsp(int asp) {
        cameraOpened = false;
        cameraPrepared = false;
        RecorderCore.resetPrepared();
        shootingRatioButton.setEnabled(false);
        shootingRatioButton1.setEnabled(false);
        shootingRatioButton270.setEnabled(false);
        shootingRatioButton90.setEnabled(false);
        if (beautyController != null) {
            beautyController.unregisterFaceCallbacks();
        }
        if (asp != 0 && asp != 4) {
            fullscreenCameraLayout.setVisibility(View.INVISIBLE);
            squareCameraLayout.setVisibility(View.VISIBLE);
            fullscreenMode = false;
            rotation = 0;
            setOrientationMode(true);
        } else {
            squareCameraLayout.setVisibility(View.INVISIBLE);
            fullscreenCameraLayout.setVisibility(View.VISIBLE);
            fullscreenMode = true;
            setOrientationMode(false);
        }
        aspectMode = asp;
        goPreviewByCameraSizeMode();
        onCameraPermissionGranted();
    }

    /**
     * Starts the model download when the folder is missing and no download is running; otherwise
     * refreshes the AI icon from the stored switch.
     */
    public void checkAiModel() {
        String modelZipPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath()
                + "/model-en-us.zip";
        String filesDir = String.valueOf(getFilesDir());
        String separator = File.separator;
        String modelFolderPath = filesDir + separator + "Model" + separator + "model-en-us";
        if (!new File(modelFolderPath).exists()) {
            if (downloadingModel) {
                return;
            }
            downloadingModel = true;
            recordController.refreshFloating();
            downloadModel(modelFolderPath, modelZipPath);
            return;
        }
        aiEnabled = prefs.getBoolean(SWITCH_AI, false);
        Log.e("onSwitchAi", "" + aiEnabled);
        if (aiEnabled) {
            aiButton.setImageResource(R.drawable.icon_ai_open);
        } else {
            aiButton.setImageResource(R.drawable.icon_ai_close);
        }
    }

    /**
     * Shows a cancellable progress dialog and starts the download. On completion the archive at
     * modelZipPath is checked, unpacked and deleted, and the model is loaded into the floating
     * panel. A failed unpack removes the partly filled folder; downloadingModel is cleared in
     * every outcome.
     */
    public void downloadModel(String modelFolderPath, String modelZipPath) {
        DownloadController downloadController = new DownloadController();
        downloadDialog = new DownloadProgressDialog.Builder(this)
                .setListener(() -> onDownloadCancelled(downloadController))
                .create();
        downloadDialog.show();
        downloadController.setObserver(new DownloadController.DownloadObserver() {
            @Override
            public void onCancelled() {
                Toast.makeText(RecorderActivity.this, "下载取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress2(int progress) {
                downloadDialog.setProgress(progress);
            }

            @Override
            public void onFailed2() {
                File folder = new File(modelFolderPath);
                if (folder.exists()) {
                    folder.delete();
                }
                downloadDialog.dismiss();
                downloadingModel = false;
                Toast.makeText(RecorderActivity.this, "下载异常", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(String path) {
                File folder = new File(modelFolderPath);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                boolean unzipped = false;
                try {
                    // Checks every entry before unpacking; an IOException from either step leaves
                    // unzipped false.
                    checkZipEntries(modelZipPath, modelFolderPath);
                    FileUtils.unzip(modelZipPath, modelFolderPath);
                    unzipped = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!unzipped) {
                    deleteRecursively(folder);
                }
                File modelZip = new File(modelZipPath);
                if (modelZip.exists()) {
                    modelZip.delete();
                }
                floatingFragment.loadModel(modelFolderPath);
                downloadDialog.dismiss();
                downloadingModel = false;
                if (unzipped) {
                    Toast.makeText(RecorderActivity.this, "资源加载成功，请重新切换AI提词", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RecorderActivity.this, "下载异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
        downloadController.startDownload(app.common.AppConfig.serverUrl("https://cdn.example/android_cloud_json/com.module.teleprompter/resources/model-en-us.zip"));
    }

    /**
     * Resolves each entry against the canonical destination and throws before anything is written
     * if one lands outside it. For example "data/a.bin" maps inside the destination, while
     * "../a.bin" resolves to its parent and is rejected.
     */
    private static void checkZipEntries(String zipPath, String destDir) throws IOException {
        File base = new File(destDir).getCanonicalFile();
        String basePath = base.getPath();
        try (ZipFile zipFile = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                String targetPath = new File(base, name).getCanonicalPath();
                // Adds the separator to the prefix so a sibling folder such as ".../model-en-us2"
                // does not pass as inside ".../model-en-us".
                if (!targetPath.equals(basePath) && !targetPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + name);
                }
            }
        }
    }

    /**
     * Deletes children first because File.delete does not remove a directory that still has
     * entries.
     */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    private void openMusicPicker() {
    }

    private void onOpenCamGateOpened() {
    }

    /**
     * Receives recorder events on behalf of the activity: camera open, preparation, recording
     * progress, begin, end, failure and screenshots. It turns them into segment bookkeeping and UI
     * changes.
     */
    class RecorderCallback implements IRecorderCallBackShot {
        /**
         * Set by onRecordFailed so the next onRecordBegin only disables the buttons and adds no
         * seekbar bar.
         */
        private boolean ignoreNextBegin = false;
        /**
         * Whether the end of a recording continues to gotoEdit; stopLiveOrRecordStream overwrites
         * it before each stop.
         */
        private boolean autoEdit = true;

        public void setAutoEdit(boolean autoEdit) {
            this.autoEdit = autoEdit;
        }

        @Override
        public void onCamera(int result, String resultInfo) {
            LogUtil.i(logTag, "onCamera: " + result + " resultInfo:" + resultInfo);
            // -2 means the camera could not be opened for lack of permission; results of 1 and
            // above mean it opened.
            if (result == -2) {
                cameraOpened = false;
                onCameraPermissionFailed();
            } else if (result >= 1) {
                cameraOpened = true;
                frontCamera = RecorderCore.isFaceFront();
            }
        }

        /**
         * position is the ms recorded in the current segment. During the extra clip the only job
         * is to stop once position passes either clip length. Otherwise the last bar is widened
         * and the timer updated, and exceeding the mode's limit stops the recording.
         */
        @Override
        public void onGetRecordStatus(int position, int recordFps, int delayed) {
            if (editStarted) {
                if (position > osdStartMs || position > osdEndMs) {
                    onCloseOrPauseRecordClick();
                }
                return;
            }
            if (fullscreenMode) {
                if (recordMode == 0) {
                    if (seekbarPortrait.getChildCount() > 0) {
                        if (recording) {
                            ImageView childAt = (ImageView) seekbarPortrait.getChildAt(seekbarPortrait.getChildCount() - 1);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            // Bar width is the segment's share of the limit: with a 1080 px
                            // screen, 15000 ms limit and 5000 ms recorded, 1080 × 5000 / 15000 + 1
                            // = 361 px.
                            int width = (int) (screenWidth * ((float) position / mvMaxTime)) + 1;
                            // totalTimeMs plus position is the whole session; once it passes the
                            // limit the recording is stopped, subject to the minimum check.
                            if (totalTimeMs + position > mvMaxTime) {//超出设定时长
                                onCloseOrPauseRecordClick();
                                return;
                            }
                            layoutParams.width = width;
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                    updateTimerText(stringForTime(totalTimeMs + position));
                } else if (recordMode == 1) {
                    if (videoMaxTime != 0 && seekbarPortrait.getChildCount() > 0) {
                        if (recording) {
                            ImageView childAt = (ImageView) seekbarPortrait.getChildAt(seekbarPortrait.getChildCount() - 1);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            if (totalTimeMs + position > videoMaxTime) {//超出设定时长
                                onCloseOrPauseRecordClick();
                                return;
                            }
                            layoutParams.width = (int) (screenWidth * ((float) position / videoMaxTime)) + 1;
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                    updateTimerText(stringForTime(totalTimeMs + position));
                }
                currentTotalTime = totalTimeMs + position;
            } else {
                if (recordMode == 0) {
                    if (seekbarLandscape.getChildCount() > 0) {
                        if (recording) {
                            ImageView childAt = (ImageView) seekbarLandscape.getChildAt(seekbarLandscape.getChildCount() - 1);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            int width = (int) (screenWidth * ((float) position / mvMaxTime)) + 1;
                            if (totalTimeMs + position > mvMaxTime) {//超出设定时长
                                onCloseOrPauseRecordClick();
                                return;
                            }
                            layoutParams.width = width;
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                    timerText1.setText(stringForTime(totalTimeMs + position));
                } else if (recordMode == 1) {
                    if (videoMaxTime != 0 && seekbarLandscape.getChildCount() > 0) {
                        if (recording) {
                            ImageView childAt = (ImageView) seekbarLandscape.getChildAt(seekbarLandscape.getChildCount() - 1);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                            int width = (int) (screenWidth * ((float) position / videoMaxTime)) + 1;
                            currentTotalTime = totalTimeMs + position;
                            if (totalTimeMs + position > videoMaxTime) {//超出设定时长
                                onCloseOrPauseRecordClick();
                                return;
                            }
                            layoutParams.width = width;
                            childAt.setLayoutParams(layoutParams);
                        }
                    }
                    timerText1.setText(stringForTime(totalTimeMs + position));
                }
                currentTotalTime = totalTimeMs + position;
            }
        }

        @Override
        public void onPermissionFailed(int result, String info) {
            // Treats the attempt as stopped: the timer is hidden, the UI shows idle and the output
            // path is cleared.
            Log.e(logTag, "onPermissionFailed: " + result + " " + info);
            recording = false;
            if (fullscreenMode) {
                setRecordingStatus(Boolean.FALSE);
                timerText.setVisibility(View.GONE);
            } else {
                timerText1.setVisibility(View.GONE);
                setRecordingStatus(Boolean.FALSE);
            }
            recordPath = null;
        }

        @Override
        public void onPrepared(int result, String info) {
            // Only result 1 counts as ready. It then restores beauty, flash and filters and
            // schedules the filter re-apply. Afterwards it plays the opening animation.
            if (result == 1) {
                if (ixneToEnabled && recordController != null) {
                    recordController.enableBeauty();
                } else {
                    BeautyFragment.restore();
                }
                checkFlashMode();
                applyBeautyState();
                switchCameraButton5.setVisibility(View.VISIBLE);
                switchCameraButton1.setVisibility(View.VISIBLE);
                initFilterList();
                uiHandler.postDelayed(filterRefreshTask, 300L);
                startOpenCamGate();
                updateFilterIndices();
                if (recordController != null) {
                    recordController.setSkipFrames(false);
                }
            } else {
                Log.e(logTag, "onPrepared: " + result + " " + info);
            }
        }

        @Override
        public void onRecordBegin(int result, String info) {
            // Buttons are disabled for every begin, including one ignored after a failure.
            disableCameraButtons();
            if (ignoreNextBegin) {
                ignoreNextBegin = false;
                return;
            }
            if (fullscreenMode) {
                if (!editStarted) {
                    // Recolours the bar two children back to the theme colour, then appends the
                    // new segment's bar.
                    if (seekbarPortrait.getChildCount() >= 2) {
                        seekbarPortrait.getChildAt(seekbarPortrait.getChildCount() - 2)
                                .setBackgroundColor(getResources().getColor(R.color.theme_color));
                    }
                    addThemeDivider();
                    recordButton.setBackgroundResource(R.drawable.vepub_btn_record_n);
                }
            } else if (!editStarted) {
                if (seekbarLandscape.getChildCount() >= 2) {
                    seekbarLandscape.getChildAt(seekbarLandscape.getChildCount() - 2)
                            .setBackgroundColor(getResources().getColor(R.color.theme_color));
                }
                addThemeDivider();
                recordButton1.setBackgroundResource(R.drawable.vepub_btn_record_n);
            }
            // The UI follows the recorder's real state rather than the begin callback: if it is
            // not recording, the idle UI is shown.
            if (RecorderCore.isRecording()) {
                setRecordingStatus(Boolean.TRUE);
                if (!editStarted) {
                    updateTimerVisibility(Boolean.TRUE);
                }
            } else {
                setRecordingStatus(Boolean.FALSE);
                updateTimerVisibility(Boolean.FALSE);
            }
        }

        @Override
        public void onRecordEnd(int result, String info) {
            // Clears the flag, performs a deferred reset if the activity stopped mid-recording,
            // and re-enables the countdown buttons before the segment is processed.
            recording = false;
            if (pendingStop) {
                pendingStop = false;
                RecorderCore.resetPrepared();
            }
            enableRecordButtons();
            if (fullscreenMode) {
                if (result >= 1) {
                    VideoConfig videoConfig = new VideoConfig();
                    // Duration is read from the written file, not from the progress callbacks.
                    int duration = SdkConfigurator.parseDurationMs(VirtualVideo.getMediaInfo(recordPath, videoConfig));
                    if (duration > 0 && !editStarted) {
                        ImageView childAt = (ImageView) seekbarPortrait.getChildAt(seekbarPortrait.getChildCount() - 1);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                        // The limit divides the bar: in record mode with 30000 ms, a 7500 ms clip
                        // on a 1080 px screen gets 1080 × 7500 / 30000 + 1 = 271 px.
                        int max = recordMode == 1 ? videoMaxTime : recordMode == 0 ? mvMaxTime : 0;
                        layoutParams.width = (int) (screenWidth * ((float) duration / max)) + 1;
                        childAt.setLayoutParams(layoutParams);
                        totalTimeMs += duration;
                    }
                    currentTotalTime = totalTimeMs;
                    try {
                        MediaObject mediaObject = VirtualVideo.createScene().addMedia(recordPath);
                        mediaList.add(mediaObject);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                    if (!editStarted) {
                        updateTimerText(stringForTime(totalTimeMs));
                    }
                    setRecordingStatus(Boolean.FALSE);
                    if (!editStarted) {
                        refreshCameraIcons();
                        addBlackDivider();
                        int sum = 0;
                        for (int i = 0; i < seekbarPortrait.getChildCount(); i++) {
                            int width = seekbarPortrait.getChildAt(i).getWidth();
                            if (width == 0) {
                                width = CoreUtils.dpToPixel(1.0F);
                            }
                            sum += width;
                        }
                        seekbarWidth = sum;
                    }
                    // autoEdit is true when a stop came from onCloseOrPauseRecordClick, which
                    // finishes the session; a plain stop leaves the segment for more recording.
                    if (autoEdit) {
                        gotoEdit();
                    }
                }
            } else {
                // The square branch records no segment for a failed or zero-length recording and
                // only restores the idle UI.
                if (result < 1) {
                    setRecordingStatus(Boolean.FALSE);
                    return;
                }
                VideoConfig videoConfig = new VideoConfig();
                long duration = SdkConfigurator.parseDurationMs(VirtualVideo.getMediaInfo(recordPath, videoConfig));
                if (duration <= 0L) {
                    setRecordingStatus(Boolean.FALSE);
                    return;
                }
                if (!editStarted) {
                    ImageView childAt = (ImageView) seekbarLandscape.getChildAt(seekbarLandscape.getChildCount() - 1);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt.getLayoutParams();
                    int max = recordMode == 1 ? videoMaxTime : recordMode == 0 ? mvMaxTime : 0;
                    layoutParams.width = (int) (screenWidth * ((float) duration / max)) + 1;
                    childAt.setLayoutParams(layoutParams);
                    totalTimeMs += duration;
                    currentTotalTime = totalTimeMs;
                }
                try {
                    mediaList.add(VirtualVideo.createScene().addMedia(recordPath));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                if (!editStarted) {
                    timerText1.setText(stringForTime(totalTimeMs));
                }
                if (!editStarted) {
                    setRecordingStatus(Boolean.FALSE);
                    addBlackDivider();
                    int sum = 0;
                    for (int i = 0; i < seekbarLandscape.getChildCount(); i++) {
                        int width = seekbarLandscape.getChildAt(i).getWidth();
                        if (width == 0) {
                            width = CoreUtils.dpToPixel(1.0F);
                        }
                        sum += width;
                    }
                    seekbarWidth = sum;
                }
                if (autoEdit) {
                    gotoEdit();
                }
            }
        }

        @Override
        public void onRecordFailed(int result, String info) {
            Log.e(logTag, "onRecordFailed:" + result + " >" + info);
            recording = false;
            // Marks the next begin callback to be ignored, and shows a toast for the
            // audio-permission (-3) and -16 errors.
            ignoreNextBegin = true;
            if (result == -3) {
                onToast(StringResourceIds.permission_audio_error_p_allow);
            } else if (result == -16) {
                onToast(getString(StringResourceIds.error_code, Integer.valueOf(result)));
            }
            if (fullscreenMode) {
                timerText.setVisibility(View.GONE);
            } else {
                timerText1.setVisibility(View.GONE);
            }
            setRecordingStatus(Boolean.FALSE);
            recordPath = null;
        }

        @Override
        public void onScreenShot(int result, String path) {
            LogUtil.i(logTag, "onScreenShot: " + result + " > " + path + " >" + editCameraWay + " >"
                    + useMultiShoot + " >" + saveToAlbum);
            // Result 1 means the photo was written, and it is copied to the gallery; other results
            // show a failure toast.
            if (result == 1) {
                insertPicToGallery(path);
            } else {
                onToast(StringResourceIds.take_photo_failed);
            }
        }
    }

    /**
     * Result of exporting segments: one path when merged, a list when kept separate, or a failure
     * that makes the caller fall back to the first segment.
     */
    interface MergeCallback {
        void onMergeFailed();

        void onSuccess(String path);

        void onSuccess(ArrayList<String> paths);
    }
}
