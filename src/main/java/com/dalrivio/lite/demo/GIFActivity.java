/*
 * Lets the user turn either one video or a list of images and motion images into a GIF, previewing
 * the result before export. onCreate reads the "extra_media_list" paths and builds either a single
 * video scene or the ordered mMediaObjects list; initView wires the controls, and init either
 * loads the video preview or sets up a reorderable thumbnail list. Every list or timing change
 * goes through setScenes, which rebuilds mScenes, reloads the preview and rewinds to 0. Playback
 * callbacks feed onProgress, which keeps both seek bars and the time labels in step. onExportVideo
 * hands the trimmed video or all scenes to ExportHandler, and a successful export is returned to
 * the caller through setResult.
 */
package com.dalrivio.lite.demo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.ExtButton;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.lite.ExportHandler;
import com.dalrivio.lite.R;
import com.dalrivio.lite.base.LiteBaseActivity;
import com.dalrivio.lite.ui.extrangseekbar.InterceptToolTrimRangeSeekbarPlus;
import com.dalrivio.publik.TempVideoParams;
import com.dalrivio.publik.adapter.GifAdapter;
import com.dalrivio.publik.listener.RecycItemTouchHelperCallback;
import com.pelvovik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.HighLightSeekBar;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.dalrivio.publik.utils.DateTimeUtils;
import com.dalrivio.publik.utils.SensorsUtil;
import com.dalrivio.publik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class GIFActivity extends LiteBaseActivity {
    private InterceptToolTrimRangeSeekbarPlus mRangeSeekBar;
    private TextView mTvFrontTime;
    private TextView mTvBehindTime;
    private TextView mTvRemainDuration;

    private ImageView mIvVideoPlayState;
    private VideoThumbNailAlterView mThumbNailView;

    private PreviewFrameLayout mPreviewContainer;
    private VirtualVideo mVirtualVideo;
    private VirtualVideoView mVirtualVideoView;
    private View mBarLayout;

    private HighLightSeekBar mHighLightSeekBar; // 进度条

    private TextView mTvCurTime; // 当前视频时间
    private TextView mTvTotalTime; // 视频长度
    /**
     * Preview length in milliseconds, set in onPlayerPrepared. seekTo clamps to it, so before the
     * first prepare every seek clamps to 0.
     */
    private int mDuration;

    private RecyclerView mRvData;
    private ExtSeekBar2 mSbTime;
    private GifAdapter mMediaCheckedAdapter;
    private TextView tvTime;
    private CheckBox mCheckedTextView;
    private ExtSeekBar2 mSbSize;
    /**
     * Upper bound in seconds for the time slider: 6 for still images, or a motion image's duration
     * truncated to int. Progress maps to seconds as progress / max * MAX_TIME.
     */
    private int MAX_TIME = 6;
    /**
     * Seconds elapsed during an export, counted by runnable and reset to 0 after each report.
     * Because it is static, it is shared by every instance of this activity.
     */
    static float time;
    static Handler timeHandler = new Handler();
    /**
     * Reposts itself before incrementing, so it ticks once per second until removeCallbacks is
     * called in one of the export callbacks.
     */
    static Runnable runnable = new Runnable() {
        public void run() {
            timeHandler.postDelayed(this, 1000);
            time++;
        }
    };
    private RelativeLayout llEemoticon; // 表情
    private RelativeLayout llSstandard;
    private RelativeLayout llHhigh;
    private RelativeLayout llCustom; // 自定义
    /**
     * Fixed frame value passed as an argument to onExportGIF.
     */
    private final int FRAME = 5;
    /**
     * Ordered still and motion images in image mode, and the single source that setScenes builds
     * the preview from. It stays empty in video mode.
     */
    private ArrayList<MediaObject> mMediaObjects = new ArrayList<>();
    /**
     * One scene per media item. In video mode it holds the single scene built in onCreate.
     */
    private ArrayList<Scene> mScenes = new ArrayList<>();
    private MediaObject mObject;
    private boolean mIsVideo = false;
    /**
     * Index of the selected thumbnail. The time slider reads and writes this item.
     */
    private int mCurrentIndex = 0;
    /**
     * Target export size in pixels, set by the preset buttons: 480, 720 or 1080.
     */
    private int mSize=480;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The analytics page view is sent before the SDK check, so it is recorded even when the
        // activity closes at once.
        SensorsUtil.sendView(this, "_\u7f16\u8f91\u9875");
        //检查初始化
        if (!BaseSdkEntry.isInitialized()) {
            Log.e(TAG, "onCreate: SdkEntry not initialized!");
            finish();
            return;
        }
        setContentView(R.layout.veliteuisdk_activity_gif);

        Intent intent = getIntent();
        ArrayList<String> mediaList = intent
                .getStringArrayListExtra("extra_media_list");

        // A missing or empty list closes the activity without setting a result.
        if (mediaList == null || mediaList.size() <= 0) {
            finish();
            return;
        }

        mBarLayout = $(R.id.rlPlayerBottomMenu);
        // Makes the first onPlayerPrepared set the preview aspect ratio. Later reloads leave it
        // unchanged.
        isFirst = true;
        mPreviewContainer = (PreviewFrameLayout) findViewById(R.id.rlPreviewLayout);
        // With one path, the code first tries it as a video. If it is an image, mIsVideo stays
        // false and the loop below adds it to mMediaObjects too; setScenes later replaces this
        // scene. If the constructor throws, mIsVideo also stays false and the loop tries the same
        // path again.
        if (mediaList.size() == 1) {
            try {
                mObject = new MediaObject(mediaList.get(0));
                if (mObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                    mObject.setClearImageDefaultAnimation(true);
                }
                // Any media type other than MEDIA_IMAGE_TYPE is handled as video.
                mIsVideo = mObject.getMediaType() != MediaType.MEDIA_IMAGE_TYPE;
                Scene scene = VirtualVideo.createScene();
                scene.addMedia(mObject);
                mScenes.add(scene);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }

        if (!mIsVideo) {
            for (String gifFile : mediaList) {
                try {
                    MediaObject object = new MediaObject(gifFile);
                    // A still image gets a 1 s intrinsic duration and no default animation. A
                    // motion image keeps its own duration.
                    if (!object.isMotionImage()) {
                        object.setClearImageDefaultAnimation(true);
                        object.setIntrinsicDuration(1f);
                    }
                    mMediaObjects.add(object);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }

        // initView must run first because init uses the views it looks up, such as mRvData and
        // mVirtualVideoView.
        initView();
        init();
        showWatermark(mPreviewContainer);
        StringBuilder inputFormat = new StringBuilder();
        if (mIsVideo) {
            String path = mScenes.get(0).getAllMedia().get(0).getMediaPath();
            // Takes the extension after the last dot and upper-cases it: "clip.mp4" becomes "MP4".
            // A path with no dot gives lastIndexOf -1, so the whole path is upper-cased.
            String format = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
            inputFormat.append(format);
            SensorsUtil.sendFile(this,"\u9009\u62e9\u5916\u90e8\u6587\u4ef6",1,inputFormat.toString(),0f,0,0f,0f,0,0,0,1);
        }else{
            // Sends one analytics event per image, each carrying its own format.
            for (int j = 0; j < mMediaObjects.size(); j++){
                String path = mMediaObjects.get(j).getMediaPath();
                String format = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
                SensorsUtil.sendFile(this,"\u9009\u62e9\u5916\u90e8\u6587\u4ef6",1,format,0f,0,0f,0f,0,0,0,1);
            }
        }
    }

    private boolean isFirst;

    // 预览播放监听
    private PlayerControl.PlayerListener mPlayViewListener = new PlayerControl.PlayerListener() {
        @Override
        public void onGetCurrentPosition(float curPos) {
            // Converts the position from seconds to ms and pauses once it reaches the trim end, so
            // playback stays inside the selected range. The progress UI is still updated for that
            // last position.
            int ms = Utils.s2ms(curPos);
            if (ms >= mRangeSeekBar.getSelectedMaxValue()) {
                pause();
            }
            onProgress(ms);
        }

        @Override
        public void onPlayerCompletion() {
            // On completion the preview rewinds to 0 and stays paused instead of looping.
            onProgress(0);
            seekTo(0);
            pause();

        }

        @Override
        public boolean onPlayerError(int what, int extra) {
            // Closes any loading dialog, shows a toast and returns false.
            SysAlertDialog.cancelLoadingDialog();
            onToast(R.string.veliteuisdk_preview_error);
            return false;
        }

        @Override
        public void onPlayerPrepared() {
            // The aspect ratio is fixed, on the first prepare only, before the duration-based UI
            // is filled in.
            createWatermark();
            // Each prepare resets the trim range to the whole clip (0 to mDuration). Because
            // setScenes reloads the preview, every list or timing change also clears the trim
            // selection. The ms duration is also stored in the shared TempVideoParams singleton.
            mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
            TempVideoParams instance = TempVideoParams.getInstance();
            instance.setEditingVideoDuration(mDuration);
            mTvCurTime.setText(getFormatTime(0));
            mRangeSeekBar.setDuration(mDuration);
            mRangeSeekBar.setSeekBarRangeValues(0, mDuration);
            onTrimText(0, mDuration);
            mTvTotalTime.setText(getFormatTime(mDuration));
            mHighLightSeekBar.setMax(mDuration);
            // Video mode only. The thumbnail strip gets its own VirtualVideo built from
            // mScenes.get(0).copy(). Adding 0.0f forces float division: 1920x1080 gives 1.777
            // instead of 1.
            if(mIsVideo) {
                VirtualVideo virtualVideo = new VirtualVideo();
                virtualVideo.addScene(mScenes.get(0).copy());
                mThumbNailView.setVirtualVideo(mObject.getWidth() / (mObject.getHeight() + 0.0f), virtualVideo);
                mThumbNailView.setStartThumb();
            }
        }

        private void createWatermark() {
            // The ratio uses float division (see the + 0.0f). fixWatermarkRect runs 200 ms later
            // from the video view's message queue.
            if (isFirst) {
                isFirst = false;
                mPreviewContainer.setAspectRatio(mVirtualVideoView
                        .getVideoWidth()
                        / (mVirtualVideoView
                        .getVideoHeight() + 0.0f));
                mVirtualVideoView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        fixWatermarkRect();
                    }
                }, 200);
            }
        }
    };
    /**
     * 裁剪进度
     */
    private RangSeekBarBase.OnRangeSeekBarChangeListener mRangeSeekBarChangeListener = new RangSeekBarBase.OnRangeSeekBarChangeListener() {
        // 按下的滑块：0 无，1 起点，2 终点，3 整体
        private int m_nCurrentThumbPressed;

        @Override
        public boolean beginTouch(int value) {
            // The thumb is stored before any check so the later change callbacks know which thumb
            // is moving. If the preview is playing it is paused first. The method returns false
            // for no thumb (0) and for a whole-range drag (3) that started during playback, and
            // true otherwise.
            m_nCurrentThumbPressed = value;
            if (value == 0) {
                return false;
            }
            if (mVirtualVideoView.isPlaying()) {
                pause();
                if (m_nCurrentThumbPressed == 3) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void rangeSeekBarValuesChanging(long nCurrentCursorPos) {
            // While an edge thumb (1 or 2) is dragged, the preview follows the cursor and the trim
            // labels update live. Dragging the whole range (3) only seeks.
            switch (m_nCurrentThumbPressed) {
                case 1:
                case 2:
                    seekTo((int) nCurrentCursorPos);
                    // 显示裁剪时间
                    long s_time = mRangeSeekBar.getSelectedMinValue();
                    long e_time = mRangeSeekBar.getSelectedMaxValue();
                    onTrimText(s_time, e_time);
                    break;
                case 3:
                    seekTo((int) nCurrentCursorPos);
                    break;
            }
        }

        @Override
        public void rangeSeekBarValuesChanged(long cursorPos1,
                                              long cursorPos2, long nSelectCursorIndex) {
            // On release the preview seeks to the edge that moved, or to the cursor for a
            // whole-range drag. The stored thumb is then reset to 0 so stray change events do
            // nothing.
            switch (m_nCurrentThumbPressed) {
                case 1:
                    seekTo((int) cursorPos1);
                    onTrimText(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                    break;
                case 2:
                    seekTo((int) cursorPos2);
                    onTrimText(mRangeSeekBar.getSelectedMinValue(), mRangeSeekBar.getSelectedMaxValue());
                    break;
                case 3:
                    seekTo((int) nSelectCursorIndex);
                    break;
            }
            m_nCurrentThumbPressed = 0;
        }
    };
    /**
     * Returns the start and end in ms of one clip in the image sequence. The start is the sum of
     * the earlier clips' durations. For durations 1 s, 2.5 s and 1 s, index 2 gives {3500, 4500}.
     * The index is clamped into range first; with an empty list it clamps to 0, and get(0) then
     * throws.
     */
    private int[] getIndexTime(int index) {
        index = Math.max(0, Math.min(index, mMediaObjects.size() - 1));
        int start = 0, end;
        for (int i = 0; i < index; i++) {
            start += Utils.s2ms(mMediaObjects.get(i).getDuration());
        }
        end = start + Utils.s2ms(mMediaObjects.get(index).getDuration());
        return new int[] {start, end};
    }


    /**
     * Video mode only reloads and rewinds the preview. Image mode builds a horizontal thumbnail
     * list from mMediaObjects, with Glide passed to the adapter.
     */
    private void init() {
        if (mIsVideo) {
            reload();
            seekTo(0);

        } else {
            mMediaCheckedAdapter = new GifAdapter(this,
                    Glide.with(this));
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.HORIZONTAL, false);
            mRvData.setLayoutManager(layoutManager);
            mMediaCheckedAdapter.addAll(mMediaObjects);
            //默认选中第一个
            mMediaCheckedAdapter.setLastCheck(mCurrentIndex);
            mMediaCheckedAdapter
                    .setOnItemClickListener(new GifAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // 点击中
                            mCurrentIndex = position;
                            mMediaCheckedAdapter.setLastCheck(mCurrentIndex);

                            //最大时间
                            if(mMediaObjects.get(mCurrentIndex).isMotionImage()){
                                // For a motion image, a 2.7 s duration gives MAX_TIME 2 because of
                                // the int cast. A still image uses 6.
                                MAX_TIME=(int) mMediaObjects.get(mCurrentIndex).getDuration();
                            }else {
                                MAX_TIME=6;
                            }
                            // 显示当前点中缩略图的时间
                            mSbTime.setProgress((int) (mMediaObjects.get(mCurrentIndex).getDuration()/MAX_TIME*mSbTime.getMax()));
                            float time;
                            // The label is worked back from the slider's integer progress, with a
                            // 0.1 s floor. With duration 1 s, MAX_TIME 6 and max 100, the progress
                            // is 16 and the label shows 0.96 s.
                            time = Math.max(0.1f, mSbTime.getProgress()/(mSbTime.getMax()+0.0f)*MAX_TIME);
                            tvTime.setText(DateTimeUtils.stringForTime(time));

                            // 精确到点中缩略图开始播放
                            seekTo(getIndexTime(position)[0]);
                        }

                        @Override
                        public void onDelete(int position) {
                            // 删除
                            mMediaObjects.remove(position);
                            if (position < mCurrentIndex) {
                                mCurrentIndex--;
                            }
                            mCurrentIndex = Math.max(0, Math.min(mCurrentIndex, mMediaObjects.size() - 1));
                            setScenes();

                        }

                        @Override
                        public void onMove() {
                            // The adapter holds the reordered list, so its order is copied back
                            // here. mCurrentIndex is not changed, so it now points to whichever
                            // item occupies that slot.
                            mMediaObjects.clear();
                            mMediaObjects.addAll(mMediaCheckedAdapter.getList());
                            mSbTime.setProgress((int) (mMediaObjects.get(mCurrentIndex).getDuration()/MAX_TIME*mSbTime.getMax()));
                            setScenes();
                        }
                    });
            mRvData.setAdapter(mMediaCheckedAdapter);
            // Attaches the touch-helper callback for the adapter to the thumbnail list.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(
                    new RecycItemTouchHelperCallback(mMediaCheckedAdapter,
                            false, false));
            itemTouchHelper.attachToRecyclerView(mRvData);
            // Builds the first preview from all images in their given order.
            setScenes();

        }

    }

    /**
     * Returns the exported file path to the caller under "edit_result" with RESULT_OK, then
     * closes.
     */
    private void gotoNext(String path) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public ExportConfiguration getExportConfig() {
        return BaseSdkEntry.getSdkService().getExportConfig();
    }

    @Override
    protected void onNextClick() {
        // Playback is paused before the base class's export preparation starts.
        pause();
        prepareExport(2, 2);
    }


    /**
     * Shared by the preview and the play icon. Each tap toggles playback, then reports the click
     * to analytics.
     */
    private View.OnClickListener mClickListener = view -> {
        if (isPlaying()) {
            pause();
        } else {
            start();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    private void start() {
        // If the playhead is at or past the trim end, playback restarts from the trim start so it
        // plays inside the range.
        int position = Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        if (position >= mRangeSeekBar.getSelectedMaxValue()) {
            seekTo((int) mRangeSeekBar.getSelectedMinValue());
        }
        mVirtualVideoView.start();
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_edit_pause);
    }

    /**
     * Clears any running animation on the play icon and makes sure the icon is shown in its play
     * state.
     */
    private void pause() {
        mVirtualVideoView.pause();
        mIvVideoPlayState.clearAnimation();
        mIvVideoPlayState.setImageResource(R.drawable.vepub_btn_edit_play);
        mIvVideoPlayState.setVisibility(View.VISIBLE);
    }

    private boolean isPlaying() {
        return mVirtualVideoView.isPlaying();
    }

    private void initView() {
        mRangeSeekBar = (InterceptToolTrimRangeSeekbarPlus) $(R.id.m_extRangeSeekBar);
        mTvFrontTime = $(R.id.tvInterceptFrontTime);
        mTvBehindTime = $(R.id.tvInterceptBehindTime);
        mTvRemainDuration = $(R.id.tvRemainDuration);
        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        // 设置成lite版的模式
        mRangeSeekBar.setMoveMode(true);
        // 播放事件监听
        mRangeSeekBar.setOnRangSeekBarChangeListener(mRangeSeekBarChangeListener);
        // A single model is created here and reused; reload resets and refills it on every
        // rebuild.
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView = (VirtualVideoView) $(R.id.epvPreview);
        mVirtualVideoView.setOnClickListener(mClickListener);
        mVirtualVideoView.setOnPlaybackListener(mPlayViewListener);

        initDemoTitleBar(R.string.veliteuisdk_gif);
        ExtButton btnLeft = $(R.id.btnLeft);
        // The left title-bar button shows the cancel icon.
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(R.drawable.veliteuisdk_public_menu_cancel, 0, 0, 0);
        btnLeft.setPadding(25, 0, 0, 0);
        mTvCurTime = $(R.id.tvEditorCurrentPos);
        mTvTotalTime = $(R.id.tvEditorDuration);
        mHighLightSeekBar = $(R.id.sbEditor);
        mHighLightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Remembers whether the preview was playing when the scrub began, so playback resumes
            // on release.
            private boolean isPlaying = false;

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlaying) {
                    start();
                }
                //统计
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isPlaying = isPlaying();
                pause();
                clearAnimDelayControl(mBarLayout);
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. onProgress also sets this bar, and seeking on those calls
                // would feed back into the player.
                if (fromUser) {
                    seekTo(progress);
                }
            }
        });
        mIvVideoPlayState = $(R.id.ivPlay);
        mIvVideoPlayState.setOnClickListener(mClickListener);
        //导出设置选项

        $(R.id.btn_time).setOnClickListener(v->{
            $(R.id.rl_time).setVisibility(View.VISIBLE);
            $(R.id.rl_size).setVisibility(View.GONE);
            $(R.id.ll_video).setVisibility(View.GONE);
            ((TextView)$(R.id.btn_time)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_white));
            ((TextView)$(R.id.btn_size)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_transparent_white));
            ((TextView)$(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_transparent_white));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        $(R.id.btn_size).setOnClickListener(v->{
            $(R.id.rl_time).setVisibility(View.GONE);
            $(R.id.rl_size).setVisibility(View.VISIBLE);
            $(R.id.ll_video).setVisibility(View.GONE);
            ((TextView)$(R.id.btn_time)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_transparent_white));
            ((TextView)$(R.id.btn_size)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_white));
            ((TextView)$(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_transparent_white));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        $(R.id.btn_thumbnail).setOnClickListener(v->{
            $(R.id.rl_time).setVisibility(View.GONE);
            $(R.id.rl_size).setVisibility(View.GONE);
            $(R.id.ll_video).setVisibility(View.VISIBLE);
            ((TextView)$(R.id.btn_time)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_transparent_white));
            ((TextView)$(R.id.btn_size)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_transparent_white));
            ((TextView)$(R.id.btn_thumbnail)).setTextColor(ContextCompat.getColor(this,R.color.veliteuisdk_white));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mSbSize = $(R.id.sb_size);

        // Video mode hides the time tab and panel and shows the thumbnail panel. Image mode shows
        // the time panel and hides the thumbnail tab.
        if(mIsVideo) {
            setViewVisibility(R.id.btn_time, false);
            setViewVisibility(R.id.rl_time, false);
            setViewVisibility(R.id.ll_video, true);
            mThumbNailView = $(R.id.video_thumb);

        }else {
            setViewVisibility(R.id.rl_time, true);
            setViewVisibility(R.id.btn_thumbnail, false);
            mRvData = (RecyclerView) $(R.id.rv_data);
            mSbTime = $(R.id.sb_time);
            tvTime = $(R.id.tvTime);
            if (!mIsVideo) {
                // Posted so it runs once the current setup finishes, setting the slider and label
                // for the first item.
                mSbTime.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mMediaObjects.isEmpty()) {
                            return;
                        }
                        //最大时间
                        if(mMediaObjects.get(0).isMotionImage()){
                            MAX_TIME= (int) (mMediaObjects.get(mCurrentIndex).getDuration());
                        }else {
                            MAX_TIME=6;
                        }
                        //默认显示当前缩略图的时间
                        mSbTime.setProgress((int) (mMediaObjects.get(0).getDuration()/MAX_TIME*mSbTime.getMax()));
                        float time;
                        time = Math.max(0.1f, mSbTime.getProgress()/(mSbTime.getMax()+0.0f)*MAX_TIME);
                        tvTime.setText(DateTimeUtils.stringForTime(time));
                    }
                });
            }
            mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // The label updates only for user drags. For a motion image, p = progress /
                    // max in [0, 1] gives a speed factor 5 - 4p (5 down to 1), and the label shows
                    // intrinsic duration / factor: 2 s at p 0.5 shows 0.67 s. A still image shows
                    // p * MAX_TIME with a 0.1 s floor: p 0.5 and MAX_TIME 6 show 3 s.
                    if(fromUser){
                        float time;
                        if(mMediaObjects.get(mCurrentIndex).isMotionImage()){
                            time = mMediaObjects.get(mCurrentIndex).getIntrinsicDuration()/(5-(seekBar.getProgress()/(seekBar.getMax()+0.0f)*4 ));
                        }else {
                            time = Math.max(0.1f, progress/(seekBar.getMax()+0.0f)*MAX_TIME);
                        }
                        tvTime.setText(DateTimeUtils.stringForTime(time));
                     }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Changes are applied only on release. With "all" checked, doApplyAll handles
                // every item. Otherwise a motion image gets the speed factor 5 - 4p and a still
                // image gets the new duration. The adapter row and the preview are then refreshed,
                // which rewinds playback.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if(mCheckedTextView.isChecked()){
                        doApplyAll();
                    }else{
                        float time;
                        time = Math.max(0.1f, seekBar.getProgress()/(seekBar.getMax()+0.0f)*MAX_TIME);
                        if(mMediaObjects.get(mCurrentIndex).isMotionImage()){
                            mMediaObjects.get(mCurrentIndex).setSpeed((5-(seekBar.getProgress()/(seekBar.getMax()+0.0f)*4 )));
                        }else {
                            mMediaObjects.get(mCurrentIndex).setIntrinsicDuration(time);
                        }
                        mMediaCheckedAdapter.update(mCurrentIndex, mMediaObjects.get(mCurrentIndex));
                        setScenes();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
                }
            });
            // Assigned only in image mode, after the slider listener that reads it. It is used
            // only from touch callbacks, which run after this point.
            mCheckedTextView = (CheckBox) $(R.id.btn_all);
            mCheckedTextView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Checking the box applies the current slider time at once. Unchecking it leaves
                // the durations as they are.
                if (isChecked) {
                    doApplyAll();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            });
        }


        llEemoticon = $(R.id.llEemoticon);
        llSstandard = $(R.id.llSstandard);
        llHhigh = $(R.id.llHhigh);
        llCustom = $(R.id.llCustom);

        // The size presets set mSize to 480, 720 or 1080. rest() first clears every highlight and
        // hides the custom slider.
        llEemoticon.setOnClickListener(view -> {
            rest();
            llEemoticon.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize=480;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        llSstandard.setOnClickListener(view -> {
            rest();
            llSstandard.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize=720;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        llHhigh.setOnClickListener(view -> {
            rest();
            llHhigh.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize=1080;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Shows the custom size slider. While it is visible, onExport reads its raw progress as
        // the size instead of mSize.
        llCustom.setOnClickListener(view -> {
            rest();
            mSbSize.setVisibility(View.VISIBLE);
            llCustom.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_orange));
            mSize=(mSbSize.getProgress()/100)*1080;
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    /**
     * Makes every size button transparent and hides the custom slider, so after each click only
     * the clicked button is highlighted.
     */
    private void rest(){
        mSbSize.setVisibility(View.GONE);
        llEemoticon.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        llSstandard.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        llHhigh.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
        llCustom.setBackground(getResources().getDrawable(R.drawable.vepub_format_text_bg_transparent));
    }

    /**
     * 对所有的片段进行处理，操作之后刷新视图区域
     */
    private void doApplyAll() {
        // Sets the same slider-derived time, with a 0.1 s floor, as the intrinsic duration of
        // every item, motion images included. The list and the preview are then rebuilt.
        if(mCheckedTextView.isChecked()) {
            //时间
            float time;
            time = Math.max(0.1f, (mSbTime.getProgress())/(mSbTime.getMax()+0.0f)*MAX_TIME);

            for (MediaObject mediaItem : mMediaObjects) {
                    mediaItem.setIntrinsicDuration(time);
            }
            mMediaCheckedAdapter.notifyDataSetChanged();
            setScenes();
        }
    }


    /**
     * Resets both the view and the model, adds the current scenes again and builds them into the
     * view. A build failure is only logged, which leaves the preview empty.
     */
    private void reload() {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the scenes in list order. Preview and image-mode export both use this, so the GIF keeps
     * the order shown.
     */
    private void addDataSource(VirtualVideo v) {
        for (Scene scene : mScenes) {
            v.addScene(scene);
        }
    }

    /**
     * Clamps to [0, mDuration] and converts ms to seconds for the view. With mDuration 4500,
     * seekTo(5000) goes to 4500.
     */
    private void seekTo(int ms) {
        ms = Math.min(mDuration, Math.max(0, ms));
        mVirtualVideoView.seekTo(Utils.ms2s(ms));
        onProgress(ms);
    }

    /**
     * The trim bar's cursor never goes below the trim start: pos 200 with a start of 1000 sets it
     * to 1000.
     */
    private void onProgress(int pos) {
        mHighLightSeekBar.setProgress(pos);
        mTvCurTime.setText(getFormatTime(pos));
        mRangeSeekBar.setProgress(Math.max(mRangeSeekBar.getSelectedMinValue(), pos));
    }

    private void onShowAlert() {
        // Confirms before discarding. Cancel only records the click; the confirm button closes the
        // activity without a result.
        SysAlertDialog
                .createAlertDialog(
                        this,
                        getString(R.string.veliteuisdk_dialog_tips),
                        getString(R.string.veliteuisdk_cancel_all_changed),
                        getString(R.string.veliteuisdk_cancel),
                        (dialog, which) -> {
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }, getString(R.string.veliteuisdk_sure),
                        (dialog, which) -> {
                            finish();
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }, false, null).show();
    }

    @Override
    public void onBackPressed() {
        // Back always asks first instead of closing straight away.
        onShowAlert();
    }

    private String getFormatTime(int time) {
        return DateTimeUtils.stringForMillisecondTime(time, true, true);
    }

    /**
     * Pauses, rebuilds one scene per media object in the current order, reloads and rewinds to 0.
     * Because prepare resets the trim range, each call also clears the trim selection.
     */
    private void setScenes() {
        pause();
        mScenes.clear();
        for (MediaObject mediaObj : mMediaObjects) {
            Scene scene = VirtualVideo.createScene();
            scene.addMedia(mediaObj);
            mScenes.add(scene);
        }
        reload();
        seekTo(0);
    }

    /**
     * Builds an analytics label from the input formats. Images a.png and b.jpg give
     * "PNG+JPG_to_GIF"; a video clip.mp4 gives "MP4_to_GIF".
     */
    private void onExport() {
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
        StringBuilder inputFormat = new StringBuilder();
        if (mIsVideo) {
            String path = mScenes.get(0).getAllMedia().get(0).getMediaPath();
            String format = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
            inputFormat.append(format);
        }else{
            for (int i = 0; i < mMediaObjects.size(); i++){
                String path = mMediaObjects.get(i).getMediaPath();
                String format = path.substring(path.lastIndexOf(".") + 1).toUpperCase(Locale.ROOT);
                inputFormat.append(format);
                if(i < mMediaObjects.size()-1) {
                    inputFormat.append("+");
                }
            }
        }
        inputFormat.append("_").append("to").append("_GIF");
        // Starts the elapsed-time counter one second after export starts. Each outcome callback
        // stops it.
        timeHandler.postDelayed(runnable, 1000);
        ExportHandler exportHandler = new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void addData(VirtualVideo vvMV) {
                // Video export uses a fresh MediaObject from the original path, limited to the
                // selected trim range (converted from ms to seconds). Image export adds the same
                // scenes the preview uses.
                if (mIsVideo) {
                    try {
                        Scene scene = VirtualVideo.createScene();
                        MediaObject mediaObject = new MediaObject(
                                mObject.getMediaPath());
                        if (mediaObject.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                            mediaObject.setClearImageDefaultAnimation(true);
                        }
                        mediaObject.setTimeRange(Utils.ms2s(mRangeSeekBar.getSelectedMinValue()), Utils.ms2s(mRangeSeekBar.getSelectedMaxValue()));
                        scene.addMedia(mediaObject);
                        vvMV.addScene(scene);
                    } catch (InvalidArgumentException e) {

                        e.printStackTrace();
                    }
                } else {
                    addDataSource(vvMV);
                }
            }

            @Override
            public void onSuccess(String path) {
                // Stops the counter, reports the elapsed seconds with status 1, resets the counter
                // and returns the path. Fail reports status 2 and cancel reports status 0.
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(GIFActivity.this,inputFormat.toString(), time,1);
                time=0;
                gotoNext(path);//跳转到下一步
            }

            @Override
            public void onSuccess() {
                // The no-argument success callback only sends the output-file analytics event.
                SensorsUtil.sendFile(GIFActivity.this,"\u9009\u62e9\u5916\u90e8\u6587\u4ef6",2,"GIF",0f,0,0f,0f,0,0,0,1);

            }
            @Override
            public void onFail() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(GIFActivity.this,inputFormat.toString(), time,2);
                SensorsUtil.sendFile(GIFActivity.this,"\u9009\u62e9\u5916\u90e8\u6587\u4ef6",2,"GIF",0f,0,0f,0f,0,0,0,2);

                time=0;
            }
            @Override
            public void onCancel() {
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(GIFActivity.this,inputFormat.toString(), time,0);
                SensorsUtil.sendFile(GIFActivity.this,"\u9009\u62e9\u5916\u90e8\u6587\u4ef6",2,"GIF",0f,0,0f,0f,0,0,0,0);
                time=0;
            }
        });
        // While the custom slider is visible, its raw progress becomes the export size.
        if(mSbSize.getVisibility()==View.VISIBLE){
            mSize=mSbSize.getProgress();
        }
        int widthSize=mSize;

        // 视频(预览)宽高比
        float mVideoRatio= (float) (mVirtualVideoView.getVideoWidth() /(mVirtualVideoView.getVideoHeight()+ 0.0f));

        //视频按照宽比取值
        widthSize=Math.min(widthSize, (int) (widthSize/mVideoRatio));

        // Marks the handler for GIF export, then passes the size, the ratio, FRAME and the base
        // class's watermark flag.
        exportHandler.isGifExport = true;
        exportHandler.onExportGIF(widthSize,mVideoRatio,FRAME,withWatermark);


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the preview when the activity leaves the foreground.
        if (mVirtualVideoView.isPlaying()) {
            pause();
        }
    }

    @Override
    public void onExportVideo() {
        pause();
        onExport();
    }

    private String gettime(long second) {
        return gettime((int) second);
    }

    /**
     * Negative values are shown as 0.
     */
    private String gettime(int second) {
        return DateTimeUtils.stringForMillisecondTime(Math.max(0, second), true, true);
    }

    /**
     * Shows the trim start and end, and the selected length with a 1 s minimum. A trim of 2000 to
     * 2400 ms shows a 1 s length instead of 0.4 s.
     */
    private void onTrimText(long s_time, long e_time) {
        mTvFrontTime.setText(gettime(s_time));
        mTvBehindTime.setText(gettime(e_time));
        // 始终显示：至少1秒
        e_time = Math.max(1 * 1000l, e_time - s_time);
        mTvRemainDuration.setText(gettime(e_time));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // On regaining focus, calls start() if the preview is still playing and pause() otherwise,
        // so the play icon matches the player state.
        if (hasFocus) {
            if (mVirtualVideoView.isPlaying()) {
                start();
            } else {
                pause();
            }
        }
    }

}
