/*
 * Runs a green-screen editing screen: the first media path from the launching intent is placed in
 * a single scene over a green background, built into a VirtualVideo and played in a preview view.
 * A background strip and a music panel change the scene's background, background music and volume
 * mix, and most of these changes are pushed back with updateScene or by rebuilding the timeline in
 * reload. A draggable overlay edits the on-screen rectangle, angle, flip or keyframe path of a
 * media object. Collage items are kept in mCollageInfos and loaded into the timeline. Export
 * pauses playback, times the job with a static one-second counter, and fills the export timeline
 * through addDataSource, the same path reload uses for the preview.
 */
package com.dalrivio.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtTextView;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.AnimationObject;
import com.alvaza.models.AspectRatioFitMode;
import com.alvaza.models.FlipType;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.UIConfiguration;
import com.dalrivio.lite.adapter.MattingBgAdapter;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.demo.fragment.MusicFactorFragment;
import com.dalrivio.publik.MoreMusicActivity;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.analyzer.AnalyzerManager;
import com.pelvovik.listener.OnItemClickListener;
import com.bravotra.vecameravideochanger.model.AudioMusicInfo;
import com.dalrivio.publik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.ISortApi;
import com.dalrivio.publik.model.IStyle;
import com.dalrivio.publik.model.MediaAnimParam;
import com.dalrivio.publik.model.VideoOb;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.publik.ui.DragBorderLineView;
import com.dalrivio.publik.ui.DragMediaView;
import com.dalrivio.publik.ui.HighLightSeekBar;
import com.dalrivio.publik.ui.SubInfo;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.MediaAnimHandler;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Android DALRIVIO 绿幕界面
 */
public class VideoMattingActivity extends LiteBaseActivity {
    /**
     * Request code for the media picker that supplies a custom background; onActivityResult
     * matches it and applies the first returned path with setStyle.
     */
    public static final int REQUESTCODE_FOR_BG = 878;
    /**
     * Request code shared by openLocalMusic and openLocalVideoMusic; the returned music is handled
     * in the first branch of onActivityResult.
     */
    private static final int REQUSET_MUSICEX = 1000;
    /**
     * Shared static timer for export: export posts the runnable, and every export callback removes
     * it, reports time and resets it to 0.
     */
    static Handler timeHandler = new Handler();
    /**
     * Whole seconds elapsed since the export started, advanced by the runnable below.
     */
    static float time;
    static Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // The runnable reposts itself before counting, so it keeps ticking once a second until
            // removeCallbacks stops it; time is 3 after about three seconds.
            timeHandler.postDelayed(this, 1000);
            time++;
        }
    };
    /**
     * Preview timeline; reload resets it and refills it from the current scene, music and
     * collages.
     */
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    // 播放按钮
    private ImageView btnPlay;
    private TextView mCurTime;
    private TextView mTotalTime;
    /**
     * Extra scene settings (colour, background path, blur) kept as the tag of mScene, so edits
     * here stay attached to the scene.
     */
    private ExtSceneParam mParam;
    private HighLightSeekBar mSeekBar;
    private Scene mScene;
    /**
     * Holds only mScene once init succeeds; its first media path feeds the analytics format and
     * the analyzer calls.
     */
    private List<Scene> mSceneList = new ArrayList<>();
    /**
     * First media of mScene; isLand reads its show angle.
     */
    private MediaObject mMediaObject;
    /**
     * Drag rotation with its sign flipped, because the drag view and the media measure angles in
     * opposite directions.
     */
    private float mAngle;
    /**
     * Paths from the intent extra; only index 0 is used, for the scene and for copied collage
     * items.
     */
    private List<String> mPathList;
    /**
     * Duration of the built preview in seconds; it sets the seek bar maximum and the end of every
     * collage timeline.
     */
    private float mToTime = 0;
    private ExtTextView btnBg;
    private ExtTextView btnMusic;
    private RecyclerView mRvBg;
    private MattingBgAdapter mImgAdapter;
    private ArrayList<IStyle> mImageList = new ArrayList<>();
    /**
     * Guide-line view that shows centre lines while the overlay is dragged near the middle.
     */
    private DragBorderLineView mDragBorderLineView;
    /**
     * The single drag overlay; initDrag recycles any previous one, and delete sets it to null.
     */
    private DragMediaView dragView;
    /**
     * Width of mLinearWords, captured in initDrag; every fraction-to-pixel conversion uses this
     * value until the next initDrag.
     */
    private int previewWidth;// 预览宽度
    private int previewHeight;// 预览高度
    protected FrameLayout mLinearWords;
    /**
     * Pixel width of the current keyframe's unrotated rectangle, set in initDragViewByAnim;
     * fixAnimPointF divides by it to get the drag scale, so it must be set first.
     */
    private float lastLinePx = 0f;
    /**
     * Index of the keyframe at or before the play position, chosen in initDragViewByAnim and
     * reused by fixAnimPointF.
     */
    private int nFrameIndex = 0;
    /**
     * True from the start of an export until it is cancelled; while true, onResume neither seeks
     * nor plays.
     */
    private boolean isExport = false;
    /**
     * Adapter position of the last applied background: 0 for a picked file, 1 for green, 2 or more
     * for a listed style. It is restored when the picker is cancelled.
     */
    private int nLastBgIndex = -1;
    /**
     * Path handed to the adapter when MSG_SS is handled.
     */
    private String snapPath = null;
    /**
     * Background media when a file path is applied, and null for green or transparent; the volume
     * panel only offers a background volume when this is a video.
     */
    private MediaObject bgMediaObject = null;
    /**
     * 背景音乐
     */
    private Music mMusic;
    /**
     * Play position in whole seconds, because setCurTime divides milliseconds by 1000. onResume
     * sets it to -1 after resuming.
     */
    private int mLastPlayPostion;
    /**
     * 音效：音乐音量
     */
    private int mTempAudioVolume;
    /**
     * 音效：Video音量
     */
    private int mTempVideoFactor;
    /**
     * 音效：背景音量
     */
    private int mTempBgFactor;
    private TextView mTvMusicName;
    private TextView music_type;
    private TextView tv_default;
    private TextView tv_network;// 网络音乐
    private TextView tv_local;// 本地音乐
    private TextView tv_video;// 视频音乐
    /**
     * Same order as the four music source rows; setTextSelect highlights one entry and greys the
     * rest.
     */
    private TextView[] tVlists;
    /**
     * Non-null only while the volume panel is open; onBackPressed checks it to decide between
     * closing the panel and the cancel dialog.
     */
    private MusicFactorFragment mMusicFactorFragment;
    private ArrayList<CollageInfo> mCollageInfos = new ArrayList<>();// 合成类
    private CollageInfo mCurrentCollageInfo;// 合成当前编辑信息
    private MediaObject mCollMediaObject;// 合成辅助编辑
    /**
     * Loads the background style list; its onData callback fills the strip.
     */
    private SortModel mSortModel;
    /**
     * Fills a timeline in a fixed order: the music (set to repeat), the scene, the collage mixes,
     * then the analyzer passes with the export flag. If the music is rejected, the exception is
     * swallowed and the timeline is built without music.
     */
    private void addDataSource(VirtualVideo virtualVideo, boolean forExport) {
        if (mMusic != null) {
            try {
                // With repeat on, a track shorter than the video loops for the whole video.
                mMusic.setEnableRepeat(true);
                virtualVideo.addMusic(mMusic);
            } catch (InvalidArgumentException e) {
            }
        }
        virtualVideo.addScene(mScene);
        CollageManager.loadMix(virtualVideo, mCollageInfos);
        AnalyzerManager.getInstance().extraMedia(mSceneList, forExport);
        AnalyzerManager.getInstance().extraCollage(mCollageInfos, forExport);
    }

    /**
     * Starts an export: pauses playback, marks isExport, derives an analytics label from the first
     * media's extension and starts the seconds timer. ExportHandler then receives the callbacks
     * and the output aspect ratio.
     */
    private void export() {
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }

        isExport = true;
        String fPath = mSceneList.get(0).getAllMedia().get(0).getMediaPath();
        // Text after the last dot, upper-cased below, so "clip.mov" gives "MOV_to_MP4". A path
        // with no dot gives lastIndexOf -1, so the whole path is used.
        String type = fPath.substring(fPath.lastIndexOf(".") + 1);
        String from_format = type.toUpperCase(Locale.ROOT) + "_to_MP4";
        timeHandler.postDelayed(runnable, 1000);
        new ExportHandler(this, new ExportHandler.ExportCallBack() {

            @Override
            public void onSuccess() {
                // Each outcome stops the timer and reports the elapsed seconds with status 1 for
                // success, 2 for failure and 0 for cancel.
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(VideoMattingActivity.this, from_format, time, 1);//任务
                SensorsUtil.sendFile(VideoMattingActivity.this, "选择外部文件", 2, "MP4", 0, 0, 0, 0, 0, 0, 0, 1);//文件
                time = 0;
            }

            @Override
            public void onFail() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(VideoMattingActivity.this, from_format, time, 2);//任务
                SensorsUtil.sendFile(VideoMattingActivity.this, "选择外部文件", 2, "MP4", 0, 0, 0, 0, 0, 0, 0, 2);//文件
                time = 0;
            }

            @Override
            public void onCancel() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(VideoMattingActivity.this, from_format, time, 0);//任务
                SensorsUtil.sendFile(VideoMattingActivity.this, "选择外部文件", 2, "MP4", 0, 0, 0, 0, 0, 0, 0, 0);//文件
                time = 0;
                // After a cancel, clearing isExport lets onResume seek and play again, and reload
                // rebuilds the preview timeline from the current state.
                isExport = false;
                reload();
            }

            @Override
            public void addData(VirtualVideo virtualVideo) {
                // The export handler supplies its own VirtualVideo; it is filled from the same
                // sources as the preview, with forExport set to true.
                addDataSource(virtualVideo, true);
            }
        }).onExport(mVirtualVideoView.getVideoWidth() * 1.0f / mVirtualVideoView.getVideoHeight(), withWatermark);
    }

    /**
     * Applies a drag edit to keyframed media. The chosen keyframe's corners are converted to
     * preview pixels and rotated back by the keyframe angle to get an upright rectangle. The pixel
     * offset between that rectangle's centre and the drag rectangle's centre, the width ratio and
     * the angle change are then applied to a copy of every keyframe through
     * MediaAnimHandler.fixAnimPointFs. The mapped copies replace the media's animation list.
     */
    private void fixAnimPointF(int previewRotate, RectF srcRectF) {
        VideoOb ob = (VideoOb) mMediaObject.getTag();
        MediaAnimParam animParam = ob.getAnimParam();
        List<MediaAnimParam.IFrame> list = animParam.getList();
        int size = list.size();
        MediaAnimParam.IFrame keyFrame = list.get(nFrameIndex);

        AnimationObject op = keyFrame.getAnimationObject().copy();
        // Corners are stored as fractions of the preview, so an x of 0.25 in an 800-pixel-wide
        // preview becomes 200.
        Point lt = new Point((int) (op.getLt().x * previewWidth),
                (int) (op.getLt().y * previewHeight));
        Point rt = new Point((int) (op.getRt().x * previewWidth),
                (int) (op.getRt().y * previewHeight));

        Point rb = new Point((int) (op.getRb().x * previewWidth),
                (int) (op.getRb().y * previewHeight));
        Point lb = new Point((int) (op.getLb().x * previewWidth),
                (int) (op.getLb().y * previewHeight));

        float previewAgle = keyFrame.getAngle();
        PointF preCenter = new PointF((lt.x + rb.x) * 0.5f,
                (lt.y + rb.y) * 0.5f);

        Matrix pnMatrix = new Matrix();
        // Rotating by the negative keyframe angle about the centre undoes the keyframe's rotation,
        // so lt and rb become opposite corners of an axis-aligned Rect.
        pnMatrix.setRotate(-previewAgle, preCenter.x, preCenter.y);
        float[] nLt = new float[2];
        float[] nRb = new float[2];
        float[] ltPs = new float[]{lt.x, lt.y};
        float[] rbPs = new float[]{rb.x, rb.y};
        pnMatrix.mapPoints(nLt, ltPs);
        pnMatrix.mapPoints(nRb, rbPs);

        Rect virRect = new Rect((int) nLt[0], (int) nLt[1], (int) nRb[0],
                (int) nRb[1]);
        // 旋转后差值
        float deltaNum = previewRotate - previewAgle;

        // Example: a drag rectangle 0.5 wide in an 800-pixel preview is 400 pixels; with
        // lastLinePx at 200 the scale is 2.
        float scale = srcRectF.width() * previewWidth / lastLinePx;
        // Pixel translation from the keyframe rectangle's centre to the drag rectangle's centre,
        // truncated to int.
        int transX = (int) (srcRectF.centerX() * previewWidth - virRect
                .centerX());
        int transY = (int) (srcRectF.centerY() * previewHeight - virRect
                .centerY());
        List<AnimationObject> aList = new ArrayList<AnimationObject>();
        // Every keyframe gets the same translation, scale and angle delta, so the whole animation
        // path moves with the drag. The returned angle is stored as that frame's destination
        // angle.
        for (int i = 0; i < size; i++) {
            MediaAnimParam.IFrame iFrame = animParam.getList().get(i);
            AnimationObject vtx
                    = iFrame.getAnimationObject().copy();
            float agle = MediaAnimHandler.fixAnimPointFs(i, vtx,
                    transX, transY, previewWidth, previewHeight, deltaNum,
                    iFrame.getAngle(), scale);
            iFrame.setDstAngle(agle);
            aList.add(vtx);
        }
        mMediaObject.setAnimationList_2(aList);
    }

    /**
     * Builds the preview from the first path: one media in one scene, a green background recorded
     * in both the scene and its param, blending turned on, then build onto the preview view. The
     * resulting duration in seconds is shown as a label and sets the seek bar maximum in
     * milliseconds, so 12.5 s gives a maximum of 12500.
     */
    private void init() {
        mVirtualVideo = new VirtualVideo();
        mScene = new Scene();

        try {
            mScene.addMedia(mPathList.get(0));
            mSceneList.add(mScene);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
        // Reuses an existing ExtSceneParam tag, or creates one and attaches it, so later changes
        // through mParam are found on the scene.
        Object tag = mScene.getTag();
        if (tag instanceof ExtSceneParam) {
            mParam = (ExtSceneParam) tag;
        } else {
            mParam = new ExtSceneParam();
            mScene.setTag(mParam);
        }
        mScene.setBackground(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));// 默认为绿色
        mParam.setColor(ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green));
        try {
            mVirtualVideo.addScene(mScene);
            mMediaObject = mScene.getAllMedia().get(0);
            mMediaObject.setBlendEnabled(true);
            AnalyzerManager.getInstance().extraMedia(mScene, false);
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
        mToTime = mVirtualVideo.getDuration();
        int msTime = Utils.s2ms(mToTime);
        mTotalTime.setText(DateTimeUtils.stringForMillisecondTime(msTime, true, true));
        mSeekBar.setMax(msTime);

    }

    /**
     * Replaces the drag overlay for a media object. It reads the container size, builds the view
     * from keyframes if the media has an animation group and from its show rectangle otherwise,
     * then wires delete, copy, flip and touch handling. It must run after the container is laid
     * out, because that size drives every pixel conversion.
     */
    private void initDrag(MediaObject mediaObject) {
        if (null != dragView) {
            mLinearWords.removeView(dragView);
            dragView.recycle();
            dragView = null;
        }
        previewWidth = mLinearWords.getWidth();
        previewHeight = mLinearWords.getHeight();
        int[] totals = new int[]{previewWidth, previewHeight};
        if (mediaObject.getAnimGroupList() != null && mediaObject.getAnimGroupList().size() > 0) {
            initDragViewByAnim(mediaObject, totals);
        } else {
            initDragViewByRect(mediaObject, totals);
        }
        dragView.setCDeleBtn(true);
        dragView.setControl(true);
        dragView.setDelListener(new DragMediaView.onDelListener() {

            @Override
            public void onDelete(DragMediaView delView) {
                // Delete removes the overlay and drops the current collage item from the list and
                // from CollageManager.
                removeDragView();
                onDeleteOCancelMix(dragView);
            }

            @Override
            public void onCopy() {
                // Clearing the current collage makes onMixItemAdd treat the copy as a new item
                // built from the first path, placed at a random spot.
                mCurrentCollageInfo = null;
                try {
                    onMixItemAdd(new MediaObject(mPathList.get(0)));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFlip() {
                onFlipHorizontal();
            }
        });
        dragView.setTouchListener(new DragMediaView.OnTouchListener() {

            // Snap tolerance of 20 dp, used both for showing centre lines and for the vibration
            // distance.
            private final int OFF_PIXIL = CoreUtils.dpToPixel(20);
            private long nLastVibTime = 0;
            // 上次震动X Y 坐标
            private int nLastX = 0, nLastY;

            @Override
            public void onTouchUp() {
                // Guide lines show only during a drag and are hidden when the finger lifts.
                if (mDragBorderLineView != null) {
                    mDragBorderLineView.drawHorLine(false);
                    mDragBorderLineView.drawVerLine(false);
                }
            }

            /**
             * 辅助线显示 上次震动时间 位置
             */
            @Override
            public void onRectChange() {
                // Any geometry change pauses playback so the edited frame stays in view.
                pauseVideo();
                if (dragView == null) {
                    return;
                }
                RectF f = dragView.getSrcRectF();
                if (mDragBorderLineView != null) {
                    // 控件宽度，如果xml布局没有变化，则只需要执行一次即可。
                    int screenWidth = mLinearWords.getWidth();

                    Point center = dragView.getCenter();
                    boolean ish = true;
                    // ish is true when the overlay centre is within 20 dp of the container's
                    // horizontal middle; for example, centre x 530 in a 1080-pixel width is 10 px
                    // off, so the line is drawn.
                    if (Math.abs(center.x - screenWidth / 2) >= OFF_PIXIL) {
                        ish = false;
                    }
                    mDragBorderLineView.drawHorLine(ish);

                    boolean isv = true;
                    if (Math.abs(center.y - mLinearWords.getHeight() / 2) >= OFF_PIXIL) {
                        isv = false;
                    }
                    mDragBorderLineView.drawVerLine(isv);

                    if (ish || isv) {

                        // Vibrates at most once a second, and only after the centre has moved more
                        // than the tolerance from where it last vibrated, so holding the overlay
                        // at the centre buzzes once.
                        long current = System.currentTimeMillis();
                        if (current - nLastVibTime > 1000) {

                            if (Math.abs(nLastX - center.x) > OFF_PIXIL
                                    || Math.abs(nLastY - center.y) > OFF_PIXIL) {
                                nLastVibTime = current;
                                nLastX = center.x;
                                nLastY = center.y;
                                Utils.onVibrator(VideoMattingActivity.this);
                            }
                        }
                    }

                }

                int rotate = dragView.getRotateAngle();
                mAngle = -rotate;
                // Keyframed media has all its frames recomputed; otherwise the rectangle and the
                // negated angle are set directly on the media.
                if (mediaObject.getAnimGroupList() != null
                        && mediaObject.getAnimGroupList().size() > 0) {
                    fixAnimPointF(rotate, f);
                } else {
                    mediaObject.setShowAngle((int) mAngle);
                    mediaObject.setShowRectF(f);
                }
                // The media is refreshed before the view, so the preview redraws with the new
                // geometry.
                mediaObject.refresh();
                mVirtualVideoView.refresh();
            }
        });
        // The mirror button uses the same flip toggle as the overlay's flip action.
        dragView.setMirrorListener((view, type) -> onFlipHorizontal());
        dragView.setId(mScene.hashCode());
        mLinearWords.addView(dragView);
    }

    /**
     * Picks the last keyframe whose time is no later than mLastPlayPostion, clamped to the list.
     * With frames at 0, 2 and 4 s and position 3, the loop stops at index 2 and the clamp gives 1;
     * before the first frame it gives 0, and past the last it gives size-1.
     */
    private void initDragViewByAnim(MediaObject mediaObject, int[] totals) {
        float time = mLastPlayPostion;
        VideoOb ob = (VideoOb) mediaObject.getTag();
        MediaAnimParam animParam = ob.getAnimParam();
        nFrameIndex = 0;
        int size = animParam.getList().size();
        while (nFrameIndex < size) {
            MediaAnimParam.IFrame keyFrame = animParam.getList().get(nFrameIndex);
            if (keyFrame.getAnimationObject().getAtTime() > time) {
                break;
            }
            nFrameIndex++;
        }
        nFrameIndex = Math.max(0, Math.min(size - 1, nFrameIndex - 1));
        MediaAnimParam.IFrame keyFrame = animParam.getList().get(nFrameIndex);
        float agle = keyFrame.getDstAngle();
        // The overlay rectangle comes from the media's current animation object at the same index,
        // un-rotated by the destination angle. lastLinePx comes from the keyframe's stored object,
        // un-rotated by its source angle.
        AnimationObject ao = mediaObject.getAnimGroupList().get(0).getAnimationObjectList().get(nFrameIndex);

        PointF lt = new PointF(ao.getLt().x * previewWidth,
                ao.getLt().y * previewHeight);
        PointF rb = new PointF(ao.getRb().x * previewWidth,
                ao.getRb().y * previewHeight);
        PointF center = new PointF((lt.x + rb.x) * 0.5f,
                (lt.y + rb.y) * 0.5f);

        Matrix pnMatrix = new Matrix();
        pnMatrix.setRotate(-agle, center.x, center.y);
        float[] nLt = new float[2];
        float[] nRb = new float[2];
        float[] ltPs = new float[]{lt.x, lt.y};
        float[] rbPs = new float[]{rb.x, rb.y};
        pnMatrix.mapPoints(nLt, ltPs);
        pnMatrix.mapPoints(nRb, rbPs);
        Rect rect2 = new Rect((int) nLt[0], (int) nLt[1],
                (int) nRb[0],
                (int) nRb[1]);

        AnimationObject frameObject = keyFrame.getAnimationObject();
        PointF lt2 = new PointF(frameObject.getLt().x * previewWidth,
                frameObject.getLt().y * previewHeight);
        PointF rb2 = new PointF(frameObject.getRb().x * previewWidth,
                frameObject.getRb().y * previewHeight);
        PointF center2p = new PointF((lt2.x + rb2.x) * 0.5f,
                (lt2.y + rb2.y) * 0.5f);
        Matrix pnMatrix2 = new Matrix();
        pnMatrix2.setRotate(-keyFrame.getAngle(), center2p.x, center2p.y);
        float[] nLt2 = new float[2];
        float[] nRb2 = new float[2];
        float[] ltPs2 = new float[]{lt2.x, lt2.y};
        float[] rbPs2 = new float[]{rb2.x, rb2.y};
        pnMatrix2.mapPoints(nLt2, ltPs2);
        pnMatrix2.mapPoints(nRb2, rbPs2);
        // This width is the baseline that fixAnimPointF divides by when it computes scale.
        lastLinePx = new Rect((int) nLt2[0], (int) nLt2[1],
                (int) nRb2[0],
                (int) nRb2[1]).width();

        dragView = new DragMediaView(mLinearWords.getContext(), agle,
                totals, rect2, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Chooses the starting overlay rectangle. A non-empty helper rectangle other than the full
     * unit square is replaced by the media's own show rectangle when that is set. An empty or
     * full-frame result is replaced by the unit rectangle zoomed by 0.8, which is also written
     * back to the media.
     */
    private void initDragViewByRect(MediaObject mediaObject, int[] totals) {
        RectF showRectF = MediaAnimHandler.getShowRectF(mediaObject, previewWidth, previewHeight);
        if (!showRectF.isEmpty()
                && (showRectF.width() != showRectF.height() || showRectF.width() != 1)) {
            RectF mediaRectF = mediaObject.getShowRectF();
            if (mediaRectF != null && !mediaRectF.isEmpty()) {
                showRectF = mediaRectF;
            }
        } else {
            // 更改初始大小
            showRectF = new RectF(0, 0, 1f, 1f);
            showRectF = MiscUtils.zoomRectF(showRectF, 0.8f, 0.8f);
            mediaObject.setShowRectF(showRectF);
            mediaObject.refresh();
        }

        Rect rect = rectF2Px(showRectF, previewWidth, previewHeight);
        // Negated for the same reason onRectChange negates the drag angle.
        int angle = -mediaObject.getShowAngle();
        dragView = new DragMediaView(mLinearWords.getContext(), angle,
                totals, rect, FlipType.FLIP_TYPE_NONE);
    }

    /**
     * Reads the path list and finishes at once if it is missing or empty; onCreate checks
     * isFinishing before going on. It then binds views, the playback listener, the buttons, the
     * seek bar, the background strip and the four music source rows.
     */
    private void initView() {
        initDemoTitleBar(R.string.veliteuisdk_video_matting);
        mPathList = getIntent().getStringArrayListExtra("extra_media_list");
        if (null == mPathList || mPathList.size() <= 0) {
            finish();
            return;
        }
        $(R.id.btnSound).setVisibility(View.VISIBLE);
        mCurTime = $(R.id.tvCurTime);
        mTotalTime = $(R.id.tvTotalTime);
        tv_default = $(R.id.tv_default);
        tv_network = $(R.id.tv_network);
        tv_local = $(R.id.tv_local);
        tv_video = $(R.id.tv_video);
        mTvMusicName = $(R.id.tv_music_name);
        music_type = $(R.id.music_type);
        tVlists = new TextView[]{tv_default, tv_network, tv_local, tv_video};
        mVirtualVideoView = $(R.id.epvPreview);
        btnBg = $(R.id.btnBackground);
        btnBg.setSelected(true);
        btnMusic = $(R.id.btnMusic);
        btnPlay = $(R.id.btnPlay);
        mSeekBar = $(R.id.sbEditor);
        mRvBg = $(R.id.recyclerView);
        mDragBorderLineView = $(R.id.dblView);
        mLinearWords = $(R.id.linear_words);
        // Returning false leaves touches to the views inside the container.
        mLinearWords.setOnTouchListener((v, event) -> false);// 不拦截事件
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float time) {
                // The player reports seconds; for example 3.25 s becomes 3250 ms for the label and
                // the seek bar.
                int advanceTime = (int) (time * 1000);
                setCurTime(advanceTime);
                mSeekBar.setProgress(advanceTime);
            }

            @Override
            public void onPlayerCompletion() {
                // On completion everything rewinds to 0, and a delayed MSG_SEEKTO repeats the
                // seek.
                mLastPlayPostion = 0;
                pauseVideo();
                setCurTime(0);
                onSeekTo(0);
                mSeekBar.setProgress(0);
                //赋值0，保证在view没有停止刷新场景下重新播放的时候调整到0
                mHandler.sendEmptyMessageDelayed(MSG_SEEKTO, 500);
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(VideoMattingActivity.this, "", getString(R.string.veliteuisdk_preview_error),
                        getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                SysAlertDialog.cancelLoadingDialog();
                // Playback starts automatically once the preview is prepared.
                playVideo();
                fixWatermarkRect();
            }

        });

        btnBg.setOnClickListener(v -> {
            onBg();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnMusic.setOnClickListener(v -> {
            onMusic();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        btnPlay.setOnClickListener(v -> {
            if (mVirtualVideoView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                pauseVideo();
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Progress is in milliseconds and is divided by 1000 before onSeekTo, so 4720
                    // becomes 4.
                    onSeekTo((int) (progress * 1f / 1000));
                    setCurTime(progress);
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        mRvBg.setLayoutManager(manager);
        mImgAdapter = new MattingBgAdapter(this, Glide.with(this));
        // Positions follow the order built in loadData: 0 opens the picker, 1 is green, and 2 or
        // more are listed styles applied by their local path.
        mImgAdapter.setOnItemClickListener((OnItemClickListener<IStyle>) (position, vo) -> {
                    if (mVirtualVideoView.isPlaying()) {
                        pauseVideo();
                    }
                    if (position == 1) {
                        // 点击绿色
                        nLastBgIndex = position;
                        // setStyle sets the colour to white and clears the background, so green is
                        // applied after it to override both.
                        setStyle(null);
                        int green = ContextCompat.getColor(this, R.color.vepub_veliteuisdk_matting_green);
                        mScene.setBackground(green);
                        mParam.setColor(green);
                        mVirtualVideo.updateScene(mScene, true);
                    } else if (position == 0) {
                        // nLastBgIndex is not changed here; onActivityResult sets it on success or
                        // restores the old check on cancel.
                        SelectMediaActivity.appendMedia(this, true, 0, 1, REQUESTCODE_FOR_BG);
                    } else {
                        nLastBgIndex = position;
                        String path = vo.getLocalPath();
                        // A style without a local path changes the index but not the background.
                        if (!TextUtils.isEmpty(path)) {
                            setStyle(path);
                        }
                    }
                }
        );
        mRvBg.setAdapter(mImgAdapter);

        $(R.id.music_default).setOnClickListener(v -> {
            // Default music means no added track: the music is cleared from the timeline, playback
            // restarts from 0 and the default row is highlighted.
            mMusic = null;
            mTvMusicName.setText(R.string.veliteuisdk_default_music);
            music_type.setText("");
            pauseVideo();
            mVirtualVideo.clearMusic();
            mVirtualVideo.updateMusic(mVirtualVideoView);
            onSeekTo(0);
            playVideo();
            setTextSelect(tv_default);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.music_network).setOnClickListener(v -> {
            UIConfiguration config = BaseSdkEntry.getSdkService().getUIConfig();
            MoreMusicActivity.onYunMusic(this, true
                    , config.newCloudMusicTypeUrl, config.newCloudMusicUrl, config.mCloudAuthorizationInfo);
            // Stores the label and row that setTextSelect uses once a network track is returned.
            musicType = getString(R.string.veliteuisdk_add_network_music);
            selectTv = tv_network;
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.music_local).setOnClickListener(v -> {
            // Local music goes through a permission request whose callback object opens the
            // picker.
            PermissionHelper.requestWithOptions(this, true, false, false
                    , "1", new LocalMusicCallback(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.music_video).setOnClickListener(v -> {
            PermissionHelper.requestWithOptions(this, true, false, false
                    , "1", new LocalVideoMusicCallback(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Binds the sound button, which opens the volume panel.
     */
    private void initVolume() {
        btnSound = $(R.id.btnSound);
        btnSound.setOnClickListener(v -> {
            onVolumeClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * True when the media angle, reduced mod 360, is within 45 degrees of 90 or 270. For example,
     * 100 gives true and 0 gives false.
     */
    private boolean isLand() {
        int angle = mMediaObject.getShowAngle() % 360;
        if (Math.abs(angle - 90) > 45) {
            if (Math.abs(angle - 270) > 45) {
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the background list. On data, the strip becomes a picker entry, then the green
     * entry, then the fetched items in reverse order, with index 1 checked. Two or fewer items
     * means nothing was fetched, and onFailed is called.
     */
    private void loadData() {
        mSortModel = new SortModel(new SortModel.SortAndDataCallBack() {

            @Override
            public void onSort(ArrayList<ISortApi> temp) {

            }

            @Override
            public void onSuccess(List temp) {
            }

            @Override
            public void onFailed() {

            }

            @Override
            public void onData(List temp, String url) {
                if (mImageList == null) {
                    mImageList = new ArrayList<IStyle>();
                } else {
                    mImageList.clear();
                }
                IStyle local = new IStyle();
                local.setDrawableId(R.drawable.vepub_icon_48_music);
                local.setName(getString(R.string.veliteuisdk_local));
                IStyle green = new IStyle();
                green.setDrawableId(R.drawable.vepub_green);
                green.setName(getString(R.string.veliteuisdk_transparent));
                mImageList.add(local);
                mImageList.add(green);
                // Reverses the fetched list in place before appending it.
                Collections.reverse(temp);
                mImageList.addAll(temp);
                // The assignment inside the call resets nLastBgIndex to 1 and passes 1 to the
                // adapter.
                mImgAdapter.addAll(mImageList, nLastBgIndex = 1);
                if (mImageList.size() <= 2) {
                    onFailed();
                }
            }

        }, null, BaseSdkEntry.getSdkService().getUIConfig().mAEUrl, "scale");
        mSortModel.getBackgroundData("0");
    }

    /**
     * Shows the background strip, hides the music panel and marks the background tab as selected.
     */
    private void onBg() {
        setViewVisibility(R.id.ll_music, false);
        setViewVisibility(R.id.recyclerView, true);
        btnBg.setSelected(true);
        btnMusic.setSelected(false);
    }

    /**
     * Removes the given overlay and, if a collage item is current, the first list entry with the
     * same id, then removes it from CollageManager. It returns true only when a collage item was
     * removed; dragView is cleared in every case.
     */
    private boolean onDeleteOCancelMix(DragMediaView drag) {
        pauseVideo();
        if (drag != null) {
            mLinearWords.removeView(drag);
            drag.recycle();
        }
        boolean res = false;
        if (mCurrentCollageInfo != null) {
            for (int i = 0; i < mCollageInfos.size(); i++) {
                if (mCollageInfos.get(i).getId() == mCurrentCollageInfo.getId()) {
                    mCollageInfos.remove(i);
                    break;
                }
            }
            CollageManager.remove(mCurrentCollageInfo);
            mVirtualVideoView.refresh();
            mCurrentCollageInfo = null;
            res = true;
        }
        dragView = null;
        return res;
    }

    /**
     * Runs from MSG_THUMB, after onMixItemAdd has stored the media to edit.
     */
    private void onEditDrag() {
        if (mCurrentCollageInfo != null) {
            initDrag(mCurrentCollageInfo);
        }
    }

    /**
     * Adds or updates a collage item 0.3 of the container wide, with its height fraction chosen to
     * keep the media's aspect ratio. For a 1080x1920 container and 1920x1080 media, bottom =
     * 0.3*1080/1.778/1920 ≈ 0.095. The item keeps the previous item's centre if there is one and
     * gets a random position otherwise.
     */
    private void onMixItemAdd(MediaObject mediaObject) {
        if (!isRunning) {
            mCurrentCollageInfo = null;
            return;
        }

        // 比例为按照宽度是高度0.3，
        float toWidth = 0.3f;

        RectF rectF = new RectF(0, 0, toWidth, toWidth);
        // Converts the width fraction to pixels, divides by the media's width-to-height ratio to
        // get pixel height, then divides by the container height to get a fraction.
        rectF.bottom = (rectF.width() * (float) mLinearWords.getWidth())
                        / (((float) mediaObject.getWidth()) / (mediaObject.getHeight() + 0f))
                        / (float) mLinearWords.getHeight();

        RectF f = null;
        if (mCurrentCollageInfo != null
                && mCurrentCollageInfo.getMediaObject() != null) {
            f = mCurrentCollageInfo.getMediaObject().getShowRectF();
        }
        if (f != null && !f.isEmpty()) {
            rectF.offset(f.centerX() - rectF.centerX(), f.centerY()
                    - rectF.centerY());
        } else {
            // 使用随机
            float rLeft = (float) (Math.random() * (1f - rectF.right));
            float rTop = (float) (Math.random() * (1f - rectF.bottom));
            rectF.offset(rLeft, rTop);
        }

        mediaObject.setShowRectF(rectF);
        mediaObject.setBlendEnabled(true);// 开启混合模式
        float to = mToTime;
        float duration = mediaObject.getIntrinsicDuration();
        // 设置与画面相同
        to = Math.min(duration, to);
        mediaObject.setTimeRange(0, to);
        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
            // Image media is set so its default animation is cleared.
            mediaObject.setClearImageDefaultAnimation(true);
        }
        mediaObject.setTimelineRange(0, mToTime);

        if (mCurrentCollageInfo == null) {// 新增
            mCurrentCollageInfo = new CollageInfo(mediaObject, null,
                    new SubInfo(Utils.s2ms(mediaObject.getTimelineFrom()),
                            Utils.s2ms(mediaObject.getTimelineTo())
                            , mediaObject.hashCode()));
        } else {
            mCurrentCollageInfo.setMedia(mediaObject, null);
        }
        // The item is appended in both the new and the updated case, then every collage is
        // reloaded into the timeline.
        mCollageInfos.add(mCurrentCollageInfo);

        CollageManager.loadMix(mVirtualVideo, mCollageInfos);
        if (isRunning) {
            mCollMediaObject = mediaObject;
            // Editing opens from a handler message, so it runs after the current call returns.
            mHandler.sendEmptyMessage(MSG_THUMB);
        } else {
            mCurrentCollageInfo = null;
        }
    }

    private void onMusic() {
        setViewVisibility(R.id.ll_music, true);
        setViewVisibility(R.id.recyclerView, false);
        btnBg.setSelected(false);
        btnMusic.setSelected(true);
    }

    private void onSeekTo(int timeMS) {
        mVirtualVideoView.seekTo(timeMS);
    }

    /**
     * 音效
     */
    private void onVolumeClick() {
        int parent = R.id.audioVolumeParent;
        $(parent).setVisibility(View.VISIBLE);
        $(R.id.operationPanel).setVisibility(View.GONE);
        mTempVideoFactor = mScene.getAllMedia().get(0).getMixFactor();
        mMusicFactorFragment = MusicFactorFragment.newInstance();
        if (bgMediaObject != null) {
            if (bgMediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mTempBgFactor = bgMediaObject.getMixFactor();
            } else {
                mTempBgFactor = -1;
            }
        } else {
            mTempBgFactor = -1;
        }

        if (mMusic == null) {
            mTempAudioVolume = -1;
        } else {
            mTempAudioVolume = mMusic.getMixFactor();
        }

        mMusicFactorFragment.setCallback(new MusicFactorFragment.FactorCallback() {
            @Override
            public void onVideoFactor(int factor) {
                mScene.getAllMedia().get(0).setMixFactor(factor);
            }

            @Override
            public void onMusicFactor(int factor) {
                if (mMusic != null) {
                    mMusic.setMixFactor(factor);
                }
            }

            @Override
            public void onBGFactor(int factor) {
                mScene.getBackground().setMixFactor(factor);
            }

            @Override
            public int getVideoFactor() {
                return mTempVideoFactor;
            }

            @Override
            public int getMusicFactor() {
                return mTempAudioVolume;
            }

            @Override
            public int getBGFactor() {
                return mTempBgFactor;
            }

            @Override
            public void onSureClick() {
                // Confirm keeps the live values; cancel closes the panel and then restores the
                // copied ones.
                volumeBack();
            }

            @Override
            public void onCancelClick() {
                volumeBack();
                resetFactor();
            }

            @Override
            public void onStopTrackingTouch() {
                playVideo();
            }
        });

        changeFragment(parent, mMusicFactorFragment);
    }

    /**
     * The play button shows the play icon while paused and the pause icon while playing.
     */
    private void pauseVideo() {
        mVirtualVideoView.pause();
        btnPlay.setBackgroundResource(R.drawable.vepub_btn_edit_play);
    }


    private void playVideo() {
        mVirtualVideoView.start();
        btnPlay.setBackgroundResource(R.drawable.vepub_btn_edit_pause);
    }

    /**
     * 比例转像素
     *
     * @param src 相对像素矩阵
     */
    private Rect rectF2Px(RectF src, int width, int height) {
        return new Rect((int) (src.left * width), (int) (src.top * height),
                (int) (src.right * width), (int) (src.bottom * height));
    }

    /**
     * Rebuilds the preview from the current state; it does nothing once onDestroy has set the view
     * to null.
     */
    private void reload() {
        if (null == mVirtualVideoView) {
            return;
        }
        mVirtualVideo.reset();
        addDataSource(mVirtualVideo, false);

        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    private void resetFactor() {
        // Math.max turns the -1 placeholders into 0 when restoring.
        mScene.getAllMedia().get(0).setMixFactor(Math.max(0, mTempVideoFactor));
        if (mScene.getBackground() != null) {
            mScene.getBackground().setMixFactor(Math.max(mTempBgFactor, 0));
        }
        if (mMusic != null) {
            mMusic.setMixFactor(Math.max(0, mTempAudioVolume));
        }
    }

    private void setCurTime(int advanceTime) {
        // Keeps whole seconds, so 3999 ms gives 3 while the label shows the full milliseconds.
        mLastPlayPostion = (int) (advanceTime * 1f / 1000);
        mCurTime.setText(DateTimeUtils.stringForMillisecondTime(advanceTime, true, true));
    }

    /**
     * Applies a background. The colour is set to white, blur turned off and bgMediaObject cleared
     * first. An empty path removes the background; otherwise the file becomes background media
     * that keeps its aspect ratio while expanding to fill. If creating that media throws, the
     * scene keeps its previous background.
     */
    private void setStyle(String bg) {
        bgMediaObject = null;
        mParam.setColor(Color.WHITE);
        mParam.setBgBlur(-1);// 绿幕去除模糊
        if (TextUtils.isEmpty(bg)) {
            // 透明
            mScene.setBackground(null);
            mParam.setBgPath(null);
        } else {
            try {
                bgMediaObject = new MediaObject(this, bg);
                bgMediaObject.setAspectRatioFitMode(AspectRatioFitMode.KEEP_ASPECTRATIO_EXPANDING);
                mScene.setBackground(bgMediaObject);
                mParam.setBgPath(bgMediaObject.getMediaPath());
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // Pushes the scene changes into the built timeline.
        mVirtualVideo.updateScene(mScene, true);
    }

    private void setTextSelect(TextView tv) {
        for (int i = 0; i < tVlists.length; i++) {
            if (tVlists[i].equals(tv)) {
                tv.setTextColor(getResources().getColor(R.color.veliteuisdk_white));
            } else {
                tVlists[i].setTextColor(getResources().getColor(
                        R.color.veliteuisdk_ruler_text_color));
            }
        }
    }

    private TextView selectTv;
    private String musicType;
    private ImageView btnSound;

    /**
     * Hides the volume panel, shows the operation panel and removes the fragment; nulling it makes
     * the next back press show the cancel dialog.
     */
    private void volumeBack() {
        $(R.id.audioVolumeParent).setVisibility(View.GONE);
        $(R.id.operationPanel).setVisibility(View.VISIBLE);
        if (mMusicFactorFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mMusicFactorFragment)
                    .commitAllowingStateLoss();
            mMusicFactorFragment = null;
        }
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    /**
     * The music branch rewinds to 0, reads the returned track and labels it by type (0 local, 1
     * from video). Other types keep the label set when the picker was opened. The track is trimmed
     * from milliseconds to seconds and reload adds it. The background branch applies the first
     * returned path, or restores the previous check if nothing was returned.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUSET_MUSICEX) {
            if (resultCode == Activity.RESULT_OK) {
                mLastPlayPostion = 0;
                setCurTime(0);
                onSeekTo(0);
                mSeekBar.setProgress(0);
                AudioMusicInfo audioMusicInfo = data.getParcelableExtra("musicinfo.....");
                int type = data.getIntExtra("_local_music_type", -1);
                if (type == 0) {        //本地音乐
                    musicType = getString(R.string.veliteuisdk_local_music);
                    selectTv = tv_local;
                } else if (type == 1) { //视频音乐
                    musicType = getString(R.string.veliteuisdk_local_video_music);
                    selectTv = tv_video;
                }

                String musicPath = audioMusicInfo.getPath();
                Music music = BaseVirtual.createMusic(musicPath);
                music.setTimeRange(Utils.ms2s(audioMusicInfo.getStart()),
                        Utils.ms2s(audioMusicInfo.getEnd()));
                mTvMusicName.setText(audioMusicInfo.getName());
                music_type.setText(musicType);
                mMusic = music;
                reload();
                setTextSelect(selectTv);
            }
        } else if (requestCode == REQUESTCODE_FOR_BG) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                ArrayList<String> list = data.getStringArrayListExtra(
                        "album_result");
                if (null == list || list.size() <= 0) {
                    return;
                }
                setStyle(list.get(0));
                nLastBgIndex = 0;
            } else {
                mImgAdapter.setCheck(nLastBgIndex);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the volume panel if it is open; otherwise it asks whether to cancel editing.
        pauseVideo();
        if (null != mMusicFactorFragment) {
            volumeBack();
        } else {
            showCancelEditDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView may finish the activity, so nothing after it runs in that case; init needs the
        // bound views and loadData needs the adapter.
        super.onCreate(savedInstanceState);
        SensorsUtil.sendView(this, "_编辑页");
        setContentView(R.layout.velite_activity_video_matting);
        initView();
        if (isFinishing()) {
            return;
        }
        init();
        loadData();
        initVolume();
        String fPath = mSceneList.get(0).getAllMedia().get(0).getMediaPath();
        // The extension after the last dot, upper-cased, is sent as the source file type.
        String type = fPath.substring(fPath.lastIndexOf(".") + 1);
        SensorsUtil.sendFile(VideoMattingActivity.this, "选择外部文件", 1, type.toUpperCase(Locale.ROOT), 0, 0, 0, 0, 0, 0, 0, 1);

    }

    @Override
    protected void onDestroy() {
        // Stops and cleans up the preview before releasing the timeline; both are nulled so reload
        // returns early.
        super.onDestroy();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
    }

    @Override
    public void onExportVideo() {
        export();
    }

    /**
     * 水平翻转
     */
    public void onFlipHorizontal() {
        if (null == dragView
                || mCurrentCollageInfo == null) {
            return;
        }
        boolean landType = isLand();
        boolean handle = false;
        FlipType flipType2 = dragView.getFlipType();
        if (landType) {// 横屏
            if (flipType2 == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                flipType2 = FlipType.FLIP_TYPE_HORIZONTAL;
                handle = true;
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType2) {
                flipType2 = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
                handle = true;
            } else if (FlipType.FLIP_TYPE_VERTICAL == flipType2) {
                flipType2 = FlipType.FLIP_TYPE_NONE;
                handle = true;
            } else {
                flipType2 = FlipType.FLIP_TYPE_VERTICAL;
                handle = true;
            }
        } else {
            if (flipType2 == FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL) {
                flipType2 = FlipType.FLIP_TYPE_VERTICAL;
                handle = true;
            } else if (flipType2 == FlipType.FLIP_TYPE_VERTICAL) {
                flipType2 = FlipType.FLIP_TYPE_VERTICAL_HORIZONTAL;
                handle = true;
            } else if (FlipType.FLIP_TYPE_HORIZONTAL == flipType2) {
                flipType2 = FlipType.FLIP_TYPE_NONE;
                handle = true;
            } else {
                flipType2 = FlipType.FLIP_TYPE_HORIZONTAL;
                handle = true;
            }
        }
        if (handle) {
            dragView.setFlipType(flipType2);
            mCurrentCollageInfo.getMediaObject().setFlipType(flipType2);
            mCurrentCollageInfo.getMediaObject().refresh();
            mVirtualVideoView.refresh();
        }
    }

    @Override
    protected void onNextClick() {
        // Pauses before handing off to prepareExport.
        if (mVirtualVideoView.isPlaying()) {
            pauseVideo();
        }
        prepareExport();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped during export. Position 0 seeks to the start; a positive position seeks there,
        // plays, and sets -1 so the next resume neither seeks nor plays.
        if (!isExport) {
            if (mLastPlayPostion == 0) {
                mVirtualVideoView.seekTo(0f);
            }
            if (mLastPlayPostion > 0 && mVirtualVideoView != null) {
                mVirtualVideoView.seekTo(mLastPlayPostion);
                mLastPlayPostion = -1;
                playVideo();
            }
        }
    }

    /**
     * Opens editing for a collage item, but only after onMixItemAdd has set mCollMediaObject. The
     * overlay edits the item's own media; the collages are then analyzed again and the current one
     * updated in CollageManager.
     */
    private void initDrag(CollageInfo collageInfo) {
        if (mCollMediaObject == null) {
            return;
        }
        //合成独立编辑
        initDrag(collageInfo.getMediaObject());
        AnalyzerManager.getInstance().extraCollage(mCollageInfos, false);
        CollageManager.update(mCurrentCollageInfo);
    }

    private void removeDragView() {

    }

    /**
     * 视频音乐
     *
     * @param activity activity
     */
    public static void openLocalVideoMusic(VideoMattingActivity activity) {
        // Opens the picker on its tab 1 and presets the label and row; a returned type of 0 or 1
        // replaces them.
        MoreMusicActivity.initSelect = 1;
        MoreMusicActivity.onLocalMusic(activity, true, REQUSET_MUSICEX);
        activity.musicType = activity.getString(R.string.veliteuisdk_local_video_music);
        activity.selectTv = activity.tv_video;
    }

    /**
     * 本地音乐
     *
     * @param activity activity
     */
    public static void openLocalMusic(VideoMattingActivity activity) {
        MoreMusicActivity.initSelect = 0;
        MoreMusicActivity.onLocalMusic(activity, true, REQUSET_MUSICEX);
        activity.musicType = activity.getString(R.string.veliteuisdk_local_music);
        activity.selectTv = activity.tv_local;
    }

    /**
     * Codes handled by mHandler: MSG_THUMB opens collage editing, MSG_SEEKTO seeks again to the
     * last position, and MSG_SS passes snapPath to the adapter.
     */
    private final int MSG_THUMB = 120;
    private final int MSG_SEEKTO = 121;
    private final int MSG_SS = 122;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_THUMB:
                    onEditDrag();
                    break;
                case MSG_SEEKTO: {
                    onSeekTo(mLastPlayPostion);
                    break;
                }
                case MSG_SS:
                    mImgAdapter.setPath(snapPath);
                    break;
            }
            // Returning false leaves the message unmarked as handled, so the Handler's own
            // handleMessage is also called.
            return false;
        }
    });
}
