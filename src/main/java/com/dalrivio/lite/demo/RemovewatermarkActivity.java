/*
 * Hosts a watermark-removal preview for one Scene passed in the launching Intent, together with a
 * type string that selects the tool. onCreate builds a VirtualVideo from the scene list, plus any
 * dewatermark regions held in TempVideoParams, and binds it to the preview view. The first
 * onPlayerPrepared callback then attaches the OSD tool fragment, or finishes if the type is not
 * TYPE_OSD. Player position, prepare and completion events fan out to listeners registered in a
 * SparseArray. Export runs through export(), whose static one-second timer feeds elapsed seconds
 * into analytics events, and onDestroy releases the player, the video and the shared caches and
 * databases.
 */
package com.dalrivio.lite.demo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.PlayerControl;
import com.alvaza.AlvaZa;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.DewatermarkObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.utils.MiscUtils;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.ILiteVideoEditorHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.fragment.OSDToolFragment;
import com.dalrivio.lite.ui.extrangseekbar.PopupDottedTips;
import com.dalrivio.lite.utils.LiteConfig;
import com.dalrivio.publik.BaseActivity;
import com.dalrivio.publik.IVideoEditorHandler;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.database.FilterData;
import com.dalrivio.publik.database.StickerData;
import com.dalrivio.publik.database.SubData;
import com.dalrivio.publik.database.TTFData;
import com.dalrivio.publik.fragment.helper.IFragmentHandler;
import com.dalrivio.publik.listener.IMainBarCallBack;
import com.dalrivio.publik.listener.IPlayerCallBack;
import com.dalrivio.publik.listener.VideoHandleListener;
import com.dalrivio.publik.model.particle.AETemplateInfo;
import com.dalrivio.publik.net.SubUtils;
import com.dalrivio.publik.net.TTFUtils;
import com.dalrivio.publik.utils.CollageManager;
import com.dalrivio.publik.utils.CommonStyleUtils;
import com.dalrivio.publik.utils.IParamData;
import com.dalrivio.publik.utils.IParamDataImp;
import com.dalrivio.publik.utils.IParamHandler;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.dalrivio.publik.utils.cache.ThumbNailCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the editor host for OSDToolFragment, so most interface methods either delegate to the
 * preview view and VirtualVideo or are deliberately empty.
 */
public class RemovewatermarkActivity extends LiteBaseActivity implements ILiteVideoEditorHandler, IParamHandler, IMainBarCallBack, VideoHandleListener, IPlayerCallBack {
    /**
     * The only type value initType accepts; any other value makes the first prepared callback
     * finish the activity.
     */
    public final static String TYPE_OSD = "OSD";
    /**
     * Intent extra key under which newInstance stores the type and onInitialized reads it back.
     */
    private static final String TYPE = "type";
    /**
     * Tip popup, created only on the first OSD run recorded by LiteConfig; dismissPop closes it on
     * outside taps and in finish.
     */
    public PopupDottedTips popupDottedTips;
    private String mType = null;
    /**
     * Preview width divided by height, computed by fixPreviewSize and applied to both the
     * container and the video view.
     */
    private float mPreviewAsp = 0.0f;
    /**
     * Ensures initType runs only on the first prepare, since every later reload rebuilds the
     * player and fires onPlayerPrepared again.
     */
    private boolean isFirst = true;
    private OSDToolFragment mOSDFragment;
    private IParamDataImp mParamDataImp = new IParamDataImp();
    private List<Scene> mSceneList = new ArrayList<>();


    private PreviewFrameLayout mPlayerContainer;
    private RelativeLayout mPreviewContainer;
    private VirtualVideoView mVirtualVideoView;
    private FrameLayout mLinearWords;//字幕条容器
    /**
     * Size buffer that fixPreviewSize seeds with the maximum preview dimension and BaseVirtual
     * fills with the output size.
     */
    private BaseVirtual.Size mNewSize;
    private VirtualVideo mVirtualVideo;
    /**
     * Lazily built by getSnapshotEditor and then reused.
     */
    private VirtualVideo mSnapshotEditor;//快照快照
    /**
     * Playback position in milliseconds, updated by the position callback and by seekTo, and used
     * by start as the resume point.
     */
    private int mCurrentTime;
    /**
     * On ACTION_DOWN, passes the touch coordinates to the OSD fragment so it can pick a region
     * under the finger; returning false leaves the event unconsumed.
     */
    private View.OnTouchListener VodeoOnTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float ex = event.getX();
            float ey = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mOSDFragment != null) {
                    mOSDFragment.OsdSelect(ex, ey);
                }
            }
            return false;
        }
    };

    private RelativeLayout RelativeLayout;
    /**
     * Position listeners keyed by their hashCode, so registering the same listener twice keeps a
     * single entry, and unregistering removes by the same key.
     */
    private SparseArray<IVideoEditorHandler.EditorPreivewPositionListener> mSaEditorPostionListener = new SparseArray<>();

    /**
     * Message code that the handler below treats as a request to pause and prepare export.
     */
    private int EXPORT = 20;
    /**
     * Created on the main thread, so EXPORT messages sent by onSure are handled there after the
     * loading dialog is cancelled.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == EXPORT) {
                SysAlertDialog.cancelLoadingDialog();
                pause();
                prepareExport();
            }
        }
    };

    /**
     * Context must be an Activity because of the cast; the scene and type travel as Intent extras
     * and are read back in onInitialized.
     */
    public static void newInstance(Context context, Scene scene, String mType, int requestCode) {
        Intent intent = new Intent(context, RemovewatermarkActivity.class);
        intent.putExtra("intent_extra_scene", scene);
        intent.putExtra(TYPE, mType);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SensorsUtil.sendView(this, "_编辑页");
        if (!AlvaZa.isInitialized()) {
            Log.e(TAG, "onCreate: AlvaZa not initialized!");
            finish();
            return;
        }

        setContentView(R.layout.veliteuisdk_activity_removewatermark);

        init();

        // Takes the extension of the first media path as the text after the last dot, so
        // "clip.mov" gives "mov" and then "MOV"; if onInitialized finished early the list is empty
        // and the type is "".
        String fileType = mSceneList!=null&&mSceneList.size()>0? mSceneList.get(0).getAllMedia().get(0).getMediaPath().substring(mSceneList.get(0).getAllMedia().get(0).getMediaPath().lastIndexOf(".")+1):"";

        SensorsUtil.sendFile(this,"选择外部文件",1,fileType.toUpperCase(Locale.ROOT),0.0f,0,0.0f,0.0f,0,0,0,1);

    }


    private void init() {
        // The thumbnail cache must be initialised before onInitialized builds views and the video
        // that may use it.
        ThumbNailCache.getInstance().init(PathUtils.getThumbNail());
        onInitialized();
    }

    private void onInitialized() {
        // A missing scene ends the activity with a toast before any view or player is set up.
        Scene sence = getIntent().getParcelableExtra("intent_extra_scene");
        if (sence == null) {
            onToast(R.string.veliteuisdk_no_media);
            finish();
            return;
        }
        RemovewatermarkActivity.this.mSceneList.add(sence);

        initView();
        // mType has to be read before reload, because reload only adds dewatermark regions when
        // the type is TYPE_OSD.
        mType = getIntent().getStringExtra(TYPE);
        reload(false);
        // mNewSize has to exist before fixPreviewSize writes into it.
        mNewSize = new BaseVirtual.Size(0, 0);
        fixPreviewSize();//修正预览
        mPlayerContainer.setAspectRatio(mPreviewAsp);
        mVirtualVideoView.setPreviewAspectRatio(mPreviewAsp);//设置预览
        // Posted so the container's width and height are read after layout, rather than as zero
        // during onCreate.
        mPreviewContainer.post(() -> CommonStyleUtils.init(mPreviewContainer.getWidth(), mPreviewContainer.getHeight()
        ));
        // Scene duration is in seconds, while TempVideoParams and the param data work in
        // milliseconds.
        int duration = Utils.s2ms(sence.getDuration());
        TempVideoParams.getInstance().checkParams(duration);
        TempVideoParams.getInstance().setEditingVideoDuration(duration);

        showWatermark(mPreviewContainer);
        mParamDataImp.setDuration(duration);
    }

    //固定大小
    private void fixPreviewSize() {
        // Width is seeded with the largest preview dimension and height with 0, and
        // getMediaObjectOutSize then fills in the output size for the scenes.
        mNewSize.set(mVirtualVideoView.getPreviewMaxWH(), 0);
        BaseVirtual.getMediaObjectOutSize(mSceneList, 0, mNewSize);
        // Adding 0.0f forces float division; for example, 1280 by 720 gives about 1.78 rather than
        // the integer 1.
        mPreviewAsp = mNewSize.width / (mNewSize.height + 0.0f);
    }

    private void initView() {
        mVirtualVideo = new VirtualVideo();
        mPlayerContainer = $(R.id.rlPlayerContainer);
        mPreviewContainer = $(R.id.rlPreview);
        this.RelativeLayout = $(R.id.RelativeLayout);
        mVirtualVideoView = $(R.id.epvPreview);
        mLinearWords = $(R.id.linear_words);
        // Treats the video as centred horizontally and centred vertically in the space above a
        // bottom panel of dp_254 height, widened on every side by a dp_30 margin. For example,
        // with pHeight 2000, h 762 and a video height of 900, top is 169. A tap outside that box
        // clears the OSD selection, and any tap dismisses the tip; returning true consumes the
        // touch.
        RelativeLayout.setOnTouchListener(((v, event) -> {
            float ex = event.getX();
            float ey = event.getY();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int videowidth = mVirtualVideoView.getWidth();
                int videoheight = mVirtualVideoView.getHeight();
                int pWidth = RelativeLayout.getWidth();
                int pHeight = RelativeLayout.getHeight();
                int place = (int) getResources().getDimension(R.dimen.dp_30);
                int h = (int) getResources().getDimension(R.dimen.dp_254);
                int top = (pHeight - h - videoheight) / 2;
                int left = (pWidth - videowidth) / 2;
                if (mOSDFragment != null && (ex < left - place || ex > videowidth + left + place || ey < top - place || ey > top + videoheight + place)) {
                    mOSDFragment.onNoneEditUI();
                }
                dismissPop();
            }
            return true;
        }));
        mPlayerContainer.setOnTouchListener(VodeoOnTouchListener);

        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds; listeners and seekTo work in milliseconds.
                mCurrentTime = Utils.s2ms(position);
                notifyCurrentPosition(mCurrentTime);
            }

            @Override
            public void onPlayerCompletion() {
                for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPreviewComplete();
                }
            }

            @Override
            public boolean onPlayerError(int what, int extra) {
                Log.e(TAG, "Player error:" + what + "," + extra);
                SysAlertDialog.cancelLoadingDialog();
                SysAlertDialog.showAlertDialog(RemovewatermarkActivity.this, "",
                        getString(R.string.veliteuisdk_preview_error),
                        getString(R.string.veliteuisdk_sure), null, null, null);
                return false;
            }

            @Override
            public void onPlayerPrepared() {
                // Recording the duration here enables the clamping in seekTo and the rewind check
                // in start, which both skip while it is 0.
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mCurrentTime = 0;

                if (isFirst) {
                    isFirst = false;
                    initType(mType);
                }

                SysAlertDialog.cancelLoadingDialog();
                for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
                    mSaEditorPostionListener.valueAt(i).onEditorPrepred();
                }
                notifyCurrentPosition(Utils.s2ms(mVirtualVideoView.getCurrentPosition()));

                fixWatermarkRect();

                // The first-run flag is read before setupOSDFirst records it, so this run still
                // shows the tip and later runs do not.
                boolean isfirst = LiteConfig.getOSDIsfirst(RemovewatermarkActivity.this);

                if (isfirst) {
                    LiteConfig.setupOSDFirst(RemovewatermarkActivity.this);
                }

                int w, h;
                float x;
                // Chinese locales use a smaller popup; the x dimension is cast to an int and used
                // only as the vertical offset for showPopup.
                if (BaseActivity.isZh(getBaseContext())) {
                    w = (int) getResources().getDimension(R.dimen.dp_193);
                    h = (int) getResources().getDimension(R.dimen.dp_71);
                    x = getResources().getDimension(R.dimen.dp_193);
                } else {
                    w = (int) getResources().getDimension(R.dimen.dp_250);
                    h = (int) getResources().getDimension(R.dimen.dp_120);
                    x = getResources().getDimension(R.dimen.dp_154);
                }
                int y = (int) x;

                if (isfirst) {
                    popupDottedTips = new PopupDottedTips(
                            getBaseContext(), R.layout.veliteuisdk_popup_osd_tips, w, h
                    );
                    int gravity = Gravity.CENTER;
                    popupDottedTips.showPopup(mVirtualVideoView, 0, y, gravity);
                    if (mOSDFragment != null) {
                        mOSDFragment.setRemovewatermarkActivity(RemovewatermarkActivity.this);
                    }
                }

            }
        });

    }

    private void dismissPop() {
        if (popupDottedTips != null)
            popupDottedTips.dismissPopOSD();
    }

    /*--------------------部分回调-----------------------*/
    private IFragmentHandler iMosaicHandler = () -> {
    };


    //更新当前播放时间
    private void notifyCurrentPosition(int currentPosition) {
        // Duration is re-read from the view on every tick so that listeners get it together with
        // the position, both in milliseconds.
        for (int i = 0; i < mSaEditorPostionListener.size(); i++) {
            mSaEditorPostionListener.valueAt(i).onEditorGetPosition(currentPosition, Utils.s2ms(mVirtualVideoView.getDuration()));
        }

    }


    @Override
    public void pause() {
        // Calls pause only while playing, so repeated calls from the handler and from export are
        // harmless.
        if (mVirtualVideoView.isPlaying()) {
            mVirtualVideoView.pause();
        }
    }

    @Override
    public void cancelLoading() {
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void changeFilterLookup(VisualFilterConfig res, int index, String name) {
        if (mVirtualVideoView != null) {
            // Playback is started first so the new filter shows in a moving preview; the filter
            // index is stored only if changeFilter does not throw.
            if (!mVirtualVideoView.isPlaying()) {
                start();
            }

            try {
                mVirtualVideo.changeFilter(res);
                mParamDataImp.setFilterIndex(index);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void changeAnimation(int phrasedAnimIndex) {

    }

    @Override
    public void finish() {
        dismissPop();
        super.finish();
    }

    @Override
    public Scene getCurrenScene() {
        return null;
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public int getCurrentLookupIndex() {
        return mParamDataImp.getFilterIndex();
    }

    @Override
    public boolean isMediaMute() {
        return false;
    }

    @Override
    public void onPreview(int width, int height, int duration) {

    }

    @Override
    public void onProportionChanged(float proportion) {
    }

    /*--------------------------------------------------------*/

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public VirtualVideo getSnapshotEditor() {
        // Built once from copies of the scenes with their transitions cleared, so the editor's own
        // scenes are left untouched; later changes to mSceneList are not reflected.
        if (mSnapshotEditor == null) {
            mSnapshotEditor = new VirtualVideo();
            for (Scene scene : mSceneList) {
                Scene s = scene.copy();
                s.setTransition(null);
                mSnapshotEditor.addScene(s);
            }
        }
        return mSnapshotEditor;
    }

    @Override
    public FrameLayout getSubEditorParent() {
        return mLinearWords;
    }

    @Override
    public int getDuration() {
        // Returns 1 rather than 0 when no view is attached, for example after onDestroy has
        // cleared it.
        return getEditor() == null ? 1 : Utils.s2ms(getEditor().getDuration());
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView != null ? mVirtualVideoView : null;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo != null ? mVirtualVideo : null;
    }

    @Override
    public IParamData getParamData() {
        return mParamDataImp;
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public int getPlayerProgress() {
        if (mVirtualVideoView != null) {
            return MiscUtils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        // The loading dialog, the shared singletons and the caches are released before the view
        // and video, and pending EXPORT messages are dropped last.
        super.onDestroy();
        SysAlertDialog.cancelLoadingDialog();

        SubUtils.getInstance().recycle();
        TTFUtils.recycle();
        TTFData.getInstance().close();
        StickerData.getInstance().close();
        SubData.getInstance().close();
        FilterData.getInstance().close();
        CollageManager.recycle();

        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }

        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }

        // The listener array is cleared and dropped, so any later registration or notification
        // would find it null.
        if (mSaEditorPostionListener != null) {
            mSaEditorPostionListener.clear();
            mSaEditorPostionListener = null;
        }

        mParamDataImp = null;
        mOSDFragment = null;
        TempVideoParams.getInstance().recycle();
        ThumbNailCache.getInstance().recycle();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * A title of 0 is still passed to initDemoTitleBar on the finishing path.
     */
    private void initType(String type) {
        int title;

        if (TYPE_OSD.equals(type)) {
            title = R.string.veliteuisdk_dewatermark;
            onOSD();
        } else {
            title = 0;
            finish();
        }

        initDemoTitleBar(title);
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    protected void onNextClick() {

        if (TYPE_OSD.equals(mType)) {
            // Hands the title bar's next action to the OSD fragment, which onOSD attaches during
            // the first prepare.
            mOSDFragment.onRightClick();
        }
    }

    @Override
    public void onBackgroundColorChanged(int color) {
    }

    @Override
    public void onBackgroundModeChanged(boolean isClip) {
    }

    /*--------------------------------------------------------*/
    @Override
    public void onExportVideo() {
        export();
    }

    @Override
    public void removeMvMusic(boolean removeOrigin) {
    }

    @Override
    public void onSure() {
        // Goes through the handler instead of calling prepareExport directly, so the work runs on
        // the main thread after the loading dialog is closed.
        mHandler.sendEmptyMessage(EXPORT);
    }

    @Override
    public void onTitleBar(boolean show) {
        // Both bars get the same visibility; the second expression is the first written the other
        // way round.
        $(R.id.titlebar_layout).setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        $(R.id.llTitlebar).setVisibility(!show ? View.INVISIBLE : View.VISIBLE);
    }

    private void export() {
        pause();
        // Builds the analytics task name from the first media's extension; for example, "clip.mov"
        // becomes "MOV_to_MP4".
        String s = mSceneList.get(0).getAllMedia().get(0).getMediaPath();
        int lastIndexOf = s.lastIndexOf(".");
        String fileType = s.substring(lastIndexOf+1);
        String fileName = fileType.toUpperCase(Locale.ROOT)+"_to_MP4";
        // Starts the static second counter, which each export callback below stops and reports.
        timeHandler.postDelayed(runnable, 1000);
        ExportHandler exportHandler = new ExportHandler(this, new ExportHandler.ExportCallBack() {
            @Override
            public void addData(VirtualVideo test) {
                // The exporter passes its own VirtualVideo, which is filled with the same scenes
                // and dewatermark regions as the preview.
                reload(test);
            }

            @Override
            public void onCancel() {
                // Each callback stops the timer, reports the elapsed seconds with status 0 for
                // cancel, 2 for fail and 1 for success, and then resets the count; only cancel
                // rebuilds the preview.
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(RemovewatermarkActivity.this,fileName,time,0);
                SensorsUtil.sendFile(RemovewatermarkActivity.this,"选择外部文件",2,"MP4",0.0f,0,0.0f,0.0f,0,0,0,0);
                time = 0;
                reload(false);
            }

            @Override
            public void onFail() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(RemovewatermarkActivity.this,fileName,time,2);
                SensorsUtil.sendFile(RemovewatermarkActivity.this,"选择外部文件",2,"MP4",0.0f,0,0.0f,0.0f,0,0,0,2);
                time = 0;
            }

            @Override
            public void onSuccess() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(RemovewatermarkActivity.this,fileName,time,1);
                SensorsUtil.sendFile(RemovewatermarkActivity.this,"选择外部文件",2,"MP4",0.0f,0,0.0f,0.0f,0,0,0,1);
                time = 0;
            }
        });
        // Passes the current video's width over height as a float ratio, with 0.0f again forcing
        // float division.
        exportHandler.onExport(mVirtualVideoView.getVideoWidth() / (mVirtualVideoView.getVideoHeight() + 0.0f),withWatermark);
    }

    /**
     * Static, so the count is shared by every instance; it holds whole seconds since export
     * started.
     */
    static float time = 0;

    static Handler timeHandler = new Handler();

    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself before incrementing, so the count keeps rising once a second until
            // removeCallbacks stops it.
            timeHandler.postDelayed(this,1000);
            time +=1;
        }
    };

    @Override
    public void reload(boolean changeRatio) {
        // Clears both the view and the video before re-adding content, so scenes and regions are
        // never added twice; build then binds the new content to the view.
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        reload(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    private void reload(VirtualVideo video) {
        int size = mSceneList.size();
        for (int i = 0; i < size; i++) {
            video.addScene(mSceneList.get(i));
        }
        // Dewatermark regions come from TempVideoParams, shared with the OSD fragment, and are
        // added only in OSD mode.
        if (TYPE_OSD.equals(mType)) {
            List markList = TempVideoParams.getInstance().getMarkList();
            if (markList != null) {
                int markSize = markList.size();
                for (int i = 0; i < markSize; i++) {
                    video.addDewatermark((DewatermarkObject) markList.get(i));
                }
            }
        }
    }

    @Override
    public void registerEditorPostionListener(IVideoEditorHandler.EditorPreivewPositionListener editorProgressListener) {
        mSaEditorPostionListener.append(editorProgressListener.hashCode(), editorProgressListener);
    }

    @Override
    public void seekTo(int progress) {
        // Clamps to the range 0 to mDuration; with a duration of 10000 a request for 12000 becomes
        // 10000 and one for -5 becomes 0. No seek is issued when the target equals the current
        // position.
        progress = Math.max(progress, 0);
        int duration = mDuration;
        if (duration > 0 && progress > duration) {
            progress = duration;
        }
        if (progress != getCurrentPosition()) {
            mVirtualVideoView.seekTo(Utils.ms2s(progress));
            mCurrentTime = progress;
        }
    }

    @Override
    public void start() {
        int duration = mDuration;
        // Rewinds when within 5 ms of the end; with a duration of 10000, a position of 9997
        // restarts from 0.
        if (duration > 0 && mCurrentTime >= duration - 5) {
            mCurrentTime = 0;
        }
        seekTo(mCurrentTime);
        mVirtualVideoView.start();
    }

    @Override
    public void stop() {
        mVirtualVideoView.stop();
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }
        return 0;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void onBackPressed() {
        // In OSD mode the back key is handed to the fragment's left action and never shows the
        // exit dialog.
        if (TYPE_OSD.equals(mType)) {
            if (mOSDFragment != null) {
                mOSDFragment.onLeftClick();
            }
            return;
        } else {
            onShowAlert();
        }
    }

    //弹框提示退出
    private void onShowAlert() {
        // The confirm button closes the dialog and finishes the activity; both buttons report the
        // click to analytics.
        DialogInterface.OnClickListener v = (dialog, which) -> {
            dialog.dismiss();
            finish();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        };
        SysAlertDialog.createAlertDialog(this,
                getString(R.string.veliteuisdk_dialog_tips),
                getString(R.string.veliteuisdk_cancel_all_changed),
                getString(R.string.veliteuisdk_cancel),
                (dialog, which) -> SensorsDataAutoTrackHelper.trackDialog(dialog, which),
                getString(R.string.veliteuisdk_sure), v,
                false, null).show();
    }

    /**
     * OSD水印
     */
    private void onOSD() {
        // Auto-repeat is turned off and playback paused before the fragment is shown; an existing
        // fragment is reused and placed in R.id.tmp.
        mVirtualVideoView.setAutoRepeat(false);
        pause();
        if (mOSDFragment == null) {
            mOSDFragment = OSDToolFragment.newInstance(true, true);
        }
        mOSDFragment.setHandler(iMosaicHandler);
        mOSDFragment.setMosaic(false);
        changeFragment(R.id.tmp, mOSDFragment);
    }

    @Override
    public void setAETemplateInfo(AETemplateInfo info) {

    }

    @Override
    public void unregisterEditorProgressListener(IVideoEditorHandler.EditorPreivewPositionListener editorProgressListener) {
        // Removal uses the same hashCode key as registration, so it only works for the object that
        // was registered.
        mSaEditorPostionListener.remove(editorProgressListener.hashCode());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes are passed on only while the fragment is visible.
        if (mOSDFragment != null && mOSDFragment.isVisible()) {
            mOSDFragment.onWindowFocusChanged(hasFocus);
        }

    }

    /**
     * Duration in milliseconds, set in onPlayerPrepared; while it is 0, seekTo does not clamp and
     * start does not rewind.
     */
    private int mDuration = 0;
}
