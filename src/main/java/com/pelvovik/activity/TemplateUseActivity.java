/*
 * Lets a user fill in a template video: it loads the current template, swaps the user's chosen
 * media into scenes, picture-in-picture items and the watermark, previews the result in a
 * VirtualVideo, and offers re-pick, crop, re-record, volume, caption editing, music, draft saving
 * and export. Setup starts in init after permissions: a background task reads template data and
 * builds text rows, then replace, or the reversal chain that ends in replace, feeds preLoad and
 * build. The first onPlayerPrepared restores captions and animations, and loadVideo rebuilds the
 * preview. Later edits change mSceneList or handler-held CollageInfo objects and call onRefresh.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalrivio.publik.SelectMediaActivity;
import com.pelvovik.R;
import com.pelvovik.adapter.ReplaceMediaAdapter;
import com.pelvovik.adapter.ReplaceTextAdapter;
import com.pelvovik.adapter.ReplaceTextAdapterNew;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.VolumeNewFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.fragment.subtitle.tts.EdgeHelper;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.ReverseHandler;
import com.pelvovik.handler.WordMeasureImmediatelyHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditExportHandler;
import com.pelvovik.listener.OnMeasureImmediatelyListener;
import com.pelvovik.listener.VideoExportListener;
import com.pelvovik.listener.VideoListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.dalrivio.api.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.dalrivio.api.manager.UIConfiguration;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.IPip;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.VideoOb;
import com.pelvovik.model.VideoObjectPack;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.EditWordHandler;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;
import com.pelvovik.model.template.ReplaceType;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.ExtSeekBar2;
import com.dalrivio.publik.ui.dialog.LoadingDialog;
import com.dalrivio.publik.ui.VideoThumbNailAlterView;
import com.dalrivio.publik.ui.extrangseekbar.RangSeekBarBase;
import com.pelvovik.ui.extrangseekbar.TrimRangeSeekbarPlus;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.CoverUtils;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.pelvovik.utils.TTSHandler;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.helper.MorphHelper;
import com.pelvovik.utils.helper.PopUtils;
import com.pelvovik.utils.helper.SoundHelper;
import com.pelvovik.utils.helper.TemplateSegmentRestoreHelper;
import com.pelvovik.utils.helper.TemplateUseHandler;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The activity is the listener for video, export and immediate text measurement, so helper
 * handlers can ask it for duration, playhead and playing state and can tell it to seek or pause.
 * When measurement finishes, onSuccess schedules playback 200 ms later through mHandler.
 */
@SuppressLint("NotifyDataSetChanged")
public class TemplateUseActivity extends BaseActivity implements VideoListener, VideoExportListener, OnMeasureImmediatelyListener {
    /**
     * Holds copies of the mReplaceList items, made in replace() after the swaps are done and
     * sorted by timeline start with watermark items last. It backs the media strip adapter, and
     * onProgress walks it to find the strip row of the scene under the playhead.
     */
    private final ArrayList<ReplaceMedia> mMediaList = new ArrayList<>();//可以替换的资源列表
    /**
     * Holds the rows of the text list: pip items that carry added text, WordInfoExt captions and
     * WordTemplateInfo captions, all sorted by timeline start. MSG_DATA hands this same list
     * instance to both text adapters.
     */
    private final ArrayList<ReplaceMedia> mSubList = new ArrayList<>();//文字区域（包含画中画）
    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mVirtualVideo;
    /**
     * Holds the working scenes. replaceScene overwrites entries in place, and build and
     * addDataSource add every entry to a VirtualVideo, so a scene item's ReplaceMedia position is
     * its index in this list. When the template has an ending, the ending scene is the last entry.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();//该集合用来重新填充mVirtualVideo
    /**
     * Comes from TemplateManager in init. Entries whose media object is null are not replaced and
     * are skipped by replace and by the reversal chain. The reversal chain can overwrite an
     * entry's media object with the reversed result before replace runs.
     */
    private ArrayList<ReplaceMedia> mReplaceList;//要替换的数据
    private EditDataHandler mDataHandler;
    private RecyclerView mRvMedia, mRvText, mRvTime;
    private ReplaceMediaAdapter mReplaceMediaAdapter;
    private ReplaceTextAdapter mReplaceTextAdapter;
    private ReplaceTextAdapterNew mReplaceTextAdapterNew;
    private LinearLayout mMenu, mLlMenuMusic;
    private ImageView mBtnPlay;
    private TextView mText, mMusic, mTvProgress, mTvTotalTime, mTvMusicName, mEdit, mDraft;
    private ExtSeekBar2 mSbTime, mSbOriginalVolume;
    private TrimRangeSeekbarPlus mRangeSeekBar;
    private VideoThumbNailAlterView mThumbNailView;//时间轴
    private LoadingDialog mLoadingDialog;
    private EditExportHandler mExportHandler;//视频导出
    private BaseFragment mCurrentFragment;
    private FrameLayout mLlContainer;
    private PreviewFrameLayout mPreview;
    /**
     * Comes from the template proportion in initData. It is applied to the preview on every build,
     * and it is passed to the replacement helpers so that new media are fitted to the same frame
     * shape.
     */
    private float mAspectRatio;
    private EditWordHandler mWordHandler;//文字编辑处理模块
    private WordMeasureImmediatelyHandler mImmediatelyHandler;
    /**
     * Stays false on the default export path. It is set only from the msg_export broadcast extra,
     * which defaults to true when the sender leaves that extra out.
     */
    private boolean mWithWatermark = false;
    /**
     * Points to an sdcard copy of the bundled ending.mp4. The background task in init writes it
     * before initData reads it.
     */
    private String mEndingPath;// 结尾videoPath
    private boolean mIsText = true;  //判断文字模块是否需要展示
    private boolean mIsMusic = true;  //判断音乐模块是否需要展示
    private boolean mIsDraft = true;
    /**
     * Total length in milliseconds. initData sets it from the template. Every onPlayerPrepared
     * then replaces it with the player's real duration. Seeks are clamped to it and the time seek
     * bar is scaled by it.
     */
    private int mDuration = 0;
    /**
     * MSG_INIT refreshes captions and stickers after the restored template has been rebuilt.
     * MSG_PLAY hides the loading dialog and toggles playback. MSG_DATA fills the text adapters.
     * WHAT_PLAYER_PREPARED builds the thumbnail strip.
     */
    private final int MSG_INIT = 10001;//在文字区域有修改的时候，message
    private final int MSG_PLAY = 10002;
    private final int MSG_DATA = 10003;//解析message
    private final int WHAT_PLAYER_PREPARED = 10004;
    /**
     * This overlay covers the original-volume control whenever the media of the scene under the
     * playhead is an image or has no audio track.
     */
    private View mMaskVolume;
    /**
     * Holds the draft id read when draft saving ends. It goes back to the caller in the result
     * intent under "draft_edit".
     */
    private int mId;
    private VolumeNewFragment mVolumeFragment;
    /**
     * Set when the editor of a text row is opened. The next changedText callback clears it and
     * notifies both text adapters once, so later text changes do not redraw the lists.
     */
    private boolean mIsRefreshText = false;
    /**
     * 逆转特效处理
     */
    private boolean mIsReverse = false, mIsFirstBuild = false;//mIsFirstBuild在onPlayerPrepared中使用,主要是触发恢复实体中的信息

    /**
     * 音乐
     */
    private MusicFragment mMusicFragment;
    /**
     * At most one popup exists at a time, because showMenu dismisses the previous one first. The
     * field is nulled after each dismissal, and the media-area click and onBackPressed test it to
     * learn whether a menu is open.
     */
    private PopupWindow mPopMenu;
    /**
     * When true, the next onPlayerPrepared clears it and posts WHAT_PLAYER_PREPARED, which builds
     * the thumbnail strip from the scenes that were just built.
     */
    private boolean mNeedLoadCover = false;//flag,是否需要在onPlayerPrepared中加载缩略图
    /**
     * resetTemplate sets this once restoration is done. The next onPlayerPrepared clears it and
     * schedules MSG_INIT after 200 ms, dropping any MSG_INIT still pending, so captions are
     * refreshed against the rebuilt video.
     */
    private boolean mReplaceEnd = false;//替换完成后，在onPlayerPrepared中触发文字刷新
    /**
     * 音乐交互(替换加载默认音乐)
     */
    private SoundInfo mDefaultSoundInfo;
    /**
     * The track actually added to the preview and the export, and saved with a draft. It starts as
     * a copy of mDefaultSoundInfo, which lets the default-music button restore the template track;
     * the replace-music flow only changes this copy.
     */
    private SoundInfo mLoadingSoundInfo;

    /**
     * 需要下载的动画
     */
    private int mDownAnimNum = 0;
    /**
     * Collects caption in and out animations that are not yet downloaded; resetTemplate fills it.
     * mDownAnimNum counts the ones found on disk, finished, cancelled or failed, and downAnimEnd
     * goes on only once that count reaches the list size.
     */
    private final ArrayList<AnimInfo> mDownAnimList = new ArrayList<>();

    /**
     * 当前场景的索引
     */
    private int mIndex = -1;

    /**
     * 广播消息.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the msg_export action is handled. The receiver unregisters itself on its first
            // delivery, so one export-button press leads to one export; a later press registers it
            // again.
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                mWithWatermark = intent.getBooleanExtra("msg_export_watermark", true);
                boolean config = intent.getBooleanExtra("msg_export_config", false);
                LocalBroadcastManager.getInstance(TemplateUseActivity.this).unregisterReceiver(mReceiver);
                VideoConfig ec;
                // With msg_export_config true, the export handler's current settings are used.
                // Otherwise a config is built from the SDK export configuration: its minimum side
                // with the data handler's aspect ratio, its bitrate and frame rate, and a black
                // background.
                if (config) {
                    ec = mExportHandler.getConfig();
                } else {
                    ec = new VideoConfig();
                    ExportConfiguration eConfig = SdkEntry.getSdkService().getExportConfig();
                    float as = mDataHandler.getAsp();
                    ec.setAspectRatio(eConfig.getVideoMinSide(), as);
                    ec.setVideoEncodingBitRate(eConfig.getVideoBitRateBps());
                    ec.setVideoFrameRate(eConfig.getVideoFrameRate());
                    ec.setBackgroundColor(Color.BLACK);
                }
                exportVideo(ec);
            }
        }
    };
    /**
     * 主要是为了刷新页面显示实现
     */
    private final Handler mHandler = new Handler(Looper.myLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            int what = message.what;
            if (what == WHAT_PLAYER_PREPARED) {
                prepareThumb();
            } else if (what == MSG_INIT) {
                // Captions flagged for font size are registered and refreshed first, so their size
                // adapts before measurement. If measureImmediately returns false, playback is
                // scheduled here after 200 ms. Otherwise playback waits for onSuccess, which sends
                // the same MSG_PLAY.
                ArrayList<WordTemplateInfo> wordTemplateList = mDataHandler.getWordTemplateList();
                if (wordTemplateList != null && wordTemplateList.size() > 0) {
                    for (WordTemplateInfo info : wordTemplateList) {
                        if (info.isFontSize()) {
                            info.registeredCaption();
                            //需要动态适配字号
                            info.getCaption().refresh(false, true);
                        }
                    }
                }
                if (!mImmediatelyHandler.measureImmediately(mDataHandler.getWordNewList())) {
                    mHandler.sendEmptyMessageDelayed(MSG_PLAY, 200);
                }
                // Sticker animations are recovered against the current mVirtualVideo, which
                // loadVideo has just rebuilt, and the view is then refreshed so the recovered
                // stickers show without waiting for playback.
                ArrayList<StickerInfo> stickerInfo = mDataHandler.getStickerInfo();
                if (stickerInfo != null && stickerInfo.size() > 0) {
                    for (StickerInfo info : stickerInfo) {
                        info.recoverAnimation(mVirtualVideo);
                    }
                }
                mVirtualVideoView.refresh();
            } else if (what == MSG_PLAY) {
                hideLoading();
                play();
            } else if (what == MSG_DATA) {
                // Both adapters get the same mSubList, so a later change to one row object shows
                // in the text list and in the time list alike.
                mReplaceTextAdapter.addStyles(mSubList);
                mReplaceTextAdapterNew.addStyles(mSubList);
            }
            return false;
        }
    });

    /**
     * 定义TemplateUseActivity
     *
     * @param activity 传入的activity
     * @param request  传入的请求码
     */
    public static void newInstance(Activity activity, int request) {
        Intent intent = new Intent(activity, TemplateUseActivity.class);
        activity.startActivityForResult(intent, request);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Runs on the background thread started in init. It copies the template scenes into
     * mSceneList, sets mIsReverse when a replaceable item's template media is marked reversed,
     * appends the ending scene when present, and copies the template's aspect ratio and duration.
     * It must run before anything reads the data handler's collage or word lists.
     */
    private void initData(TemplateInfo info) {
        ShortVideoInfoImp templateInfo = info.getShortInfoImp();
        ArrayList<CollageInfo> collageInfoList = templateInfo.getCollageInfos();
        mSceneList.addAll(templateInfo.getSceneList());
        //判断时候是否是逆转特效
        for (ReplaceMedia tmpMedia : mReplaceList) {//数据为空的都是不需要替换的数据
            if (tmpMedia.getMediaObject() == null) {
                continue;
            }

            int index = tmpMedia.getPosition();
            if (tmpMedia.getMediaType() == ReplaceType.TypeScene) {
                if (index >= 0 && index < mSceneList.size()) {
                    List<MediaObject> medias = mSceneList.get(index).getAllMedia();
                    if (medias == null || medias.size() <= 0)
                        continue;
                    // The reversal mark lives in the VideoOb tag of the template's original media,
                    // not in the media the user picked. A missing tag or pack means that item is
                    // not reversed.
                    VideoOb videoOb = (VideoOb) medias.get(0).getTag();
                    if (videoOb == null)
                        continue;
                    VideoObjectPack op = videoOb.getVideoObjectPack();
                    if (op == null || !op.isReverse)
                        continue;
                    mIsReverse = true;
                    break;
                }
            } else if (tmpMedia.getMediaType() == ReplaceType.TypePip) {
                if (index >= 0 && index < collageInfoList.size()) {
                    VideoOb videoOb = (VideoOb) collageInfoList.get(index).getMediaObject().getTag();
                    if (videoOb == null)
                        continue;
                    VideoObjectPack op = videoOb.getVideoObjectPack();
                    if (op == null || !op.isReverse)
                        continue;
                    mIsReverse = true;
                    break;
                }
            }
        }
        // The ending scene is added after all template scenes so it plays last, and initEnding
        // registers it with the data handler. If the media object cannot be created, the exception
        // is printed and the video simply has no ending.
        if (templateInfo.isEnding()) {
            if (FileUtils.isExist(mEndingPath)) {
                //增加结尾
                try {
                    MediaObject end = new MediaObject(this, mEndingPath);
                    mDataHandler.initEnding(end);
                    Scene scene = VirtualVideo.createScene();
                    scene.addMedia(end);
                    mSceneList.add(scene);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        mDataHandler.setShortVideoInfo(templateInfo);
        mAspectRatio = templateInfo.getProportionAsp();
        mDuration = Utils.s2ms(templateInfo.getDuration());
    }

    /**
     * TemplateSegmentRestoreHelper restores segment data for all scenes and collages off the UI
     * thread. build runs only after that work ends, so the player never sees scenes that are only
     * partly restored.
     */
    private void preLoad() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                TemplateSegmentRestoreHelper sr = new TemplateSegmentRestoreHelper();
                ArrayList<CollageInfo> pipList = mDataHandler.getCollageList();
                sr.resetore(mSceneList, pipList);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                build();
            }
        });
    }

    /**
     * Resets the player and adds only the scenes, without captions, collages or music. Because
     * replace sets mIsFirstBuild before preLoad, the onPlayerPrepared of this build runs
     * resetTemplate, which later calls loadVideo for the full data. Build errors are printed and
     * leave the preview empty.
     */
    private void build() {
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(0xff000000);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        for (Scene scene : mSceneList) {
            mVirtualVideo.addScene(scene);
        }
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the data, measurement, export and caption handlers. The data-handler listener
     * answers only the queries this screen supports: the preview view, the VirtualVideo, the
     * playhead in milliseconds and mSceneList. Its change, undo, seek and refresh callbacks do
     * nothing, and it reports no container and no open menu.
     */
    private void initHandler() {
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setListener(new EditDataHandler.OnChangeDataListener() {
            @Override
            public void updateDate(TimeDataInfo timeDataInfo, int type) {

            }

            @Override
            public void onChange(boolean isChange) {

            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public void onUndoReduction(int type, boolean isReduction) {

            }

            @Override
            public int getCurrentTime() {
                return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
            }

            @Override
            public VirtualVideo getEditorVideo() {
                return mVirtualVideo;
            }

            @Override
            public void onSelectData(int index) {

            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void setSceneList(ArrayList<Scene> sceneList) {

            }

            @Override
            public void onRefresh(boolean isUp) {

            }

            @Override
            public void onSeekTo(int msTime, boolean isPreview) {

            }

            @Override
            public void setAsp(float asp) {

            }

            @Override
            public boolean isMenuShow() {
                return false;
            }

            @Override
            public FrameLayout getContainer() {
                return null;
            }

            @Override
            public void onFreshCover() {

            }

            @Override
            public void pipInvalidate() {

            }
        });
        mImmediatelyHandler = new WordMeasureImmediatelyHandler(this);
        // The export handler builds its panel inside ll_root. onBackPressed and exportVideo ask it
        // first to close that panel.
        mExportHandler = new EditExportHandler(this, getSupportFragmentManager(), $(R.id.ll_root));
        $(R.id.btn_size).setVisibility(View.VISIBLE);
        // When the SDK asks for a custom export guide, the receiver is registered before the SDK
        // handler is notified, so a msg_export broadcast that follows resumes the export in the
        // receiver. Otherwise the export starts at once with the export handler's configuration.
        $(R.id.btnExport).setOnClickListener(v -> {
            boolean customExport = SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide();
            if (customExport) {
                LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("msg_export"));
                SdkEntryHandler.getInstance().onExportClick(this);
            } else {
                VideoConfig ec = mExportHandler.getConfig();
                exportVideo(ec);
            }
        });

        // The caption editor draws into mLlContainer and reads the playhead from this activity.
        // Its changedText callback regenerates the matching text-to-speech clip when a caption's
        // text changes.
        mWordHandler = new EditWordHandler(this, $(R.id.ll_root), new EditWordHandler.OnWordListener() {
            //编辑文字
            @Override
            public FrameLayout getContainer() {
                return mLlContainer;
            }

            @Override
            public void changedText(final String oldName, final String newName) {
                // Both adapters are notified only for the first change after a row's edit was
                // opened, using the flag set in the text adapter's onEdit.
                if (mIsRefreshText) {
                    mIsRefreshText = false;
                    mReplaceTextAdapter.notifyDataSetChanged();
                    mReplaceTextAdapterNew.notifyDataSetChanged();
                }
                // The lookup waits 100 ms. The voice clip is matched by the caption's old text
                // among the data handler's fictitious CV list. When nothing matches, the change is
                // logged and the audio stays as it was.
                mHandler.postDelayed(() -> {
                    ArrayList<SoundInfo> ttsList = mDataHandler.getFictitiousCvList();
                    if (ttsList != null) {
                        final SoundInfo dst = SoundHelper.query(ttsList, oldName);
                        if (dst == null) {
                            Log.e(TAG, "changedText: " + oldName);
                            return;
                        }
                        final WordInfoExt info = SoundHelper.queryWord(mDataHandler.getWordNewList(), oldName);
                        new TTSHandler(dst.getTTSItem(), new TTSHandler.Callback() {
                            @Override
                            public void start() {
                                showLoading(getString(R.string.vemultitrack_tts_loading));
                            }

                            @Override
                            public void success(String path) {
                                hideLoading();
                                // The clip length is scaled by 1000 into milliseconds, and a
                                // length of 0 or less leaves the sound info untouched. For
                                // example, start 3000, clip 4500 and total 6000 give a line from
                                // 3000 to 6000, while the trim end stays 4500.
                                int ms = (int) (VirtualAudio.getMediaInfo(path, null) * 1000);
                                if (ms > 0) {
                                    int start = dst.getStart();
                                    int end = Math.min(start + ms, getDuration());
                                    dst.setPath(path);
                                    dst.setMusic(null);
                                    dst.setTrimStart(0);
                                    dst.setTrimEnd(ms);
                                    dst.setName(newName);
                                    dst.setLineTime(start, end);
                                    // The preview data is reloaded in mode 2 and the music track
                                    // is updated on the existing video. Playback then starts from
                                    // the clip's start, so the user hears the new line straight
                                    // away.
                                    DataManager.loadPreview(mVirtualVideo, mDataHandler, 2, false);
                                    mVirtualVideo.updateMusic(mVirtualVideoView);
                                    mVirtualVideoView.refresh();
                                    if (info != null) {
                                        info.setSpeechPath(path);
                                    }
                                    onSeekTo(start, false);
                                    videoStart();
                                }
                            }

                            @Override
                            public void failed(com.alvaza.tts.constant.Error error) {
                                hideLoading();
                                EdgeHelper.ttsFailedToast(TemplateUseActivity.this, error);
                            }
                        }).process(TemplateUseActivity.this, newName);

                    }
                }, 100);
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public int getPosition() {
                return TemplateUseActivity.this.getCurrentPosition();
            }
        });
        mWordHandler.setOnEditFrameListener(new EditWordHandler.OnEditFrameListener() {
            // A tap inside the caption edit frame is hit-tested like a tap on the preview, so
            // tapping another caption switches editing to it.
            @Override
            public void onClickPosition(float px, float py) {
                clickJudgeText(px, py);
            }

            @Override
            public void onDelete(WordInfoExt wordInfo, WordTemplateInfo info) {
                // A free caption is removed from the render list, while a template caption removes
                // its pip from the video. In both cases the data handler returns the id that the
                // text adapter uses to drop the row. When both arguments are null, -1 is passed.
                int id = -1;
                if (wordInfo != null) {
                    wordInfo.getCaption().removeListLiteObject();
                    mVirtualVideoView.refresh();
                    id = mDataHandler.deleteWordNewInfo(wordInfo);
                } else if (info != null) {
                    mVirtualVideo.deletePIP(info.getPip(), true);
                    mVirtualVideoView.refresh();
                    id = mDataHandler.deleteWordTemplateInfo(info);
                }
                mReplaceTextAdapter.deletePosition(id);
            }
        });
    }

    /**
     * Hides the tabs that do not apply: the media tab when nothing can be replaced, and the text,
     * music or draft tab by its flag. The whole bar is hidden only when text, music and draft are
     * all off.
     */
    private void initMenu() {
        mMenu = $(R.id.llMenu);

        mEdit = $(R.id.tv_edit);
        mText = $(R.id.tv_text);
        mMusic = $(R.id.tv_music);
        mDraft = $(R.id.tv_draft);
        if (mReplaceList.size() <= 0) {
            mEdit.setVisibility(View.GONE);
            $(R.id.view1).setVisibility(View.GONE);
        }
        if (!mIsText) {
            mText.setVisibility(View.GONE);
            $(R.id.view2).setVisibility(View.GONE);
        }
        if (!mIsMusic) {
            mMusic.setVisibility(View.GONE);
            $(R.id.view3).setVisibility(View.GONE);
        }
        if (!mIsDraft) {
            mDraft.setVisibility(View.GONE);
            $(R.id.view3).setVisibility(View.GONE);
        }
        mMenu.setVisibility((mIsText || mIsMusic || mIsDraft) ? View.VISIBLE : View.GONE);
        // Tab indices 0, 1 and 2 match the media, text and music panels in onSwitchMenu. Each tab
        // is marked selected after onSwitchMenu, because onSwitchMenu clears every tab's selection
        // through onMenu.
        mEdit.setOnClickListener(v -> {
            onSwitchMenu(0);
            mEdit.setSelected(true);
        });
        mText.setOnClickListener(v -> {
            onSwitchMenu(1);
            mText.setSelected(true);
        });
        mMusic.setOnClickListener(v -> {
            onSwitchMenu(2);
            mMusic.setSelected(true);
        });
        // The draft tab opens no panel. It commits any caption edit, clears the tab and row
        // selection, and asks for confirmation before saving, then marks itself selected.
        mDraft.setOnClickListener(v -> {
            mWordHandler.onSuccess();
            onMenu();
            onShowEditAlert();
            mDraft.setSelected(true);
            mReplaceTextAdapter.setChecked(-1);
        });
    }

    /**
     * Finds the views and wires the controls of the play bar, the media strip, the text and time
     * lists, the range bar and the music panel. init calls it before initHandler, so mLlContainer
     * and the adapters exist when the handlers are built.
     */
    private void initView() {
        $(R.id.btnClose).setOnClickListener(v -> {
            onBackPressed();
        });
        mVirtualVideoView = $(R.id.vvp_video);
        mPreview = $(R.id.preview);
        mLlContainer = $(R.id.linear_container);
        mLlMenuMusic = $(R.id.menuMusic);
        mBtnPlay = $(R.id.btn_full_play);
        mTvProgress = $(R.id.tv_current_time);
        mTvTotalTime = $(R.id.tv_total_time);
        mSbTime = $(R.id.sb_time);
        mBtnPlay.setOnClickListener(v -> play());
        mSbTime.setHidePrompt();
        mSbTime.setProgress(0);
        // Only user drags seek, because onProgress also sets this bar during playback. The
        // progress is scaled by the bar maximum: with max 100, progress 25 and duration 8000 the
        // seek goes to 2000 ms. Touching the bar pauses playback first.
        mSbTime.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    float scale = progress * 1.0f / mSbTime.getMax();
                    onSeekTo((int) (scale * mDuration), false);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                videoPause();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A tap on the empty media area closes an open popup menu. With no menu open, it clears
        // the strip selection instead.
        $(R.id.rl_media).setOnClickListener(v -> {
            if (mPopMenu != null && mPopMenu.isShowing()) {
                mPopMenu.dismiss();
                mPopMenu = null;
            } else {
                mReplaceMediaAdapter.setChecked(-1);
            }
        });
        mRvMedia = $(R.id.rv_media);
        mReplaceMediaAdapter = new ReplaceMediaAdapter(this, Glide.with(this));
        mRvMedia.setAdapter(mReplaceMediaAdapter);
        mRvMedia.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Tapping the row that is already selected, when it is not locked, opens the action menu.
        // Volume is offered only for video media, and text only for a pip whose added text is not
        // of the replace type. Any other tap seeks to the start of that scene or pip so the user
        // sees it.
        mReplaceMediaAdapter.setListener((view, index, bean) -> {
            videoPause();
            ReplaceType type = bean.getMediaType();
            int position = bean.getPosition();
            if (index == mReplaceMediaAdapter.getChecked() && !bean.isLocking()) {
                boolean hasVolume = bean.getMediaObject().getMediaType() == MediaType.MEDIA_VIDEO_TYPE;
                boolean hasText = bean.getMediaType() == ReplaceType.TypePip && !bean.isAddTextReplaceType();
                showMenu(view, hasVolume, hasText);
            } else {
                if (type == ReplaceType.TypeScene) {
                    onSeekTo(getIndexTime(position)[0], false);
                } else if (type == ReplaceType.TypePip) {
                    CollageInfo collageInfo = mDataHandler.getCollageInfo(position);
                    if (collageInfo != null) {
                        onSeekTo(collageInfo.getStart(), false);
                    }
                }
            }
        });

        mRvText = $(R.id.rv_text);
        mReplaceTextAdapter = new ReplaceTextAdapter(this, Glide.with(this));
        mRvText.setAdapter(mReplaceTextAdapter);
        mRvText.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mReplaceTextAdapter.setListener(new ReplaceTextAdapter.OnReplaceMediaListener() {
            // A row for a free caption or a template caption opens its editor without seeking. A
            // pip row opens the pip text screen only when it has added text that is not of the
            // replace type.
            @Override
            public void onEdit(View v, int index, ReplaceMedia bean) {
                videoPause();
                mIsRefreshText = true;
                int position = bean.getPosition();
                if (bean.isWordExt()) {
                    mWordHandler.editWordExt(mDataHandler.getWordNewInfo(position), false);
                } else if (bean.isWordTemplate()) {
                    mWordHandler.editWordTemplate(mDataHandler.getWordTemplateInfo(position), false);
                } else {
                    if (bean.getAddTextList().size() > 0 && !bean.isAddTextReplaceType()) {
                        onEditText();
                    }
                }
            }

            @Override
            public void onSeek(int index, ReplaceMedia bean) {
                videoPause();
                int seek = bean.getSeek();
                if (seek > 0) {
                    onSeekTo(seek, false);
                }
                int position = bean.getPosition();
                if (bean.isWordExt()) {
                    mWordHandler.editWordExt(mDataHandler.getWordNewInfo(position), true);
                } else if (bean.isWordTemplate()) {
                    mWordHandler.editWordTemplate(mDataHandler.getWordTemplateInfo(position), true);
                }
            }

            @Override
            public void onTime(View v, int index, ReplaceMedia bean) {
                videoPause();
                $(R.id.menuTime).setVisibility(View.VISIBLE);
                $(R.id.rl_media).setVisibility(View.GONE);
                mReplaceTextAdapterNew.setChecked(index);
                mRangeSeekBar.setSeekBarRangeValues(0, mDuration);
                mRangeSeekBar.setProgress(0);
            }
        });


        $(R.id.iv_time_sure).setOnClickListener(v -> {
            $(R.id.menuTime).setVisibility(View.GONE);
            $(R.id.rl_media).setVisibility(View.VISIBLE);
        });
        mRvTime = $(R.id.rv_time);
        mReplaceTextAdapterNew = new ReplaceTextAdapterNew(this, Glide.with(this));
        mRvTime.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvTime.setAdapter(mReplaceTextAdapterNew);
        mReplaceTextAdapterNew.setListener(new ReplaceTextAdapterNew.OnReplaceMediaListener() {
            @Override
            public void onEdit(View v, int index, ReplaceMedia bean) {
                mRangeSeekBar.setSeekBarRangeValues(0, mDuration);
                mRangeSeekBar.setProgress(0);
            }
        });

        mThumbNailView = $(R.id.split_videoview);
        mRangeSeekBar = $(R.id.m_extRangeSeekBar);
        mRangeSeekBar.setHorizontalFadingEdgeEnabled(false);
        mRangeSeekBar.setMoveMode(true);
        mRangeSeekBar.setOnRangSeekBarChangeListener(mRangeSeekBarChangeListener);

        ExtSeekBar2 sbVolume = $(R.id.sb_volume);
        // Sets the mix level of the background track. It writes into both the loading copy and the
        // default, so pressing the default-music button keeps the chosen level. Only
        // mLoadingSoundInfo is checked, and both are set together in init's onEnd.
        sbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (mLoadingSoundInfo != null) {
                        mLoadingSoundInfo.setMixFactor(progress);
                        mDefaultSoundInfo.setMixFactor(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbOriginalVolume = $(R.id.sb_original_volume);
        // The original-audio level applies to the first media of the scene under the playhead,
        // which is the scene whose state onProgress shows.
        mSbOriginalVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    MediaObject first = getCurrentScene().getAllMedia().get(0);
                    first.setMixFactor(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mTvMusicName = $(R.id.tvMusicName);
        mMaskVolume = $(R.id.maskOrigin);
        // Restores the template's own track by replacing the loading copy with a fresh copy of the
        // default, then rebuilds the preview at the same position.
        $(R.id.btnDefaultMusic).setOnClickListener(v -> {
            mLoadingSoundInfo = mDefaultSoundInfo.copy();
            mTvMusicName.setText(mLoadingSoundInfo.getName());
            onRefresh();
        });
        $(R.id.btnReplaceMusic).setOnClickListener(v -> onClickMusic());

    }

    /**
     * Without a template the screen closes at once. The menu bar is hidden when the template needs
     * no text and allows no draft. The order matters: views first, then handlers, then the
     * VirtualVideo and the playback listener, and only then the background load, whose onEnd needs
     * all of them.
     */
    private void init() {
        TemplateInfo info = TemplateManager.getInstance().getTemplateInfo();
        if (info == null) {
            onBackPressed();
            return;
        }
        mReplaceList = TemplateManager.getInstance().getAllMediaList();
        showLoading(getString(R.string.recovery_template));
        if (info.getBase().mTextNeed <= 0 && !info.getBase().mIsDraft) {
            $(R.id.ll_menu).setVisibility(View.GONE);
        } else {
            mIsText = info.getBase().mTextNeed > 0;
            mIsDraft = info.getBase().mIsDraft;
        }
        initView();
        //初始化算法
        AnalyzerManager.getInstance().init(this);
        initHandler();
        mVirtualVideo = new VirtualVideo();
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onGetCurrentPosition(float current) {
                onProgress(Utils.s2ms(current));
            }

            // At the end of playback the preview pauses and returns to the start, and the time
            // label and bar show 0.
            @Override
            public void onPlayerCompletion() {
                videoPause();
                onSeekTo(0, false);
                onProgress(Utils.s2ms(0));
            }

            // This runs after every build, and each flag here triggers its work once. The first
            // build from preLoad has mIsFirstBuild set and runs resetTemplate. That sets
            // mReplaceEnd and calls loadVideo, and the prepared call of that build then schedules
            // MSG_INIT.
            @Override
            public void onPlayerPrepared() {
                $(R.id.mask).setVisibility(View.GONE);
                mDuration = Utils.s2ms(mVirtualVideoView.getDuration());
                mTvTotalTime.setText(getTime(mDuration));

                // The watermark is stretched over the whole new duration and attached again,
                // because each build can change the total length.
                CollageInfo mWatermark = mDataHandler.getWatermark();
                if (mWatermark != null) {
                    mWatermark.fixMediaLine(0, Utils.ms2s(mDuration));
                    mVirtualVideo.setWatermark(mWatermark.getMediaObject());
                }
                if (mReplaceEnd) {
                    mReplaceEnd = false;
                    mHandler.removeMessages(MSG_INIT);
                    mHandler.sendEmptyMessageDelayed(MSG_INIT, 200);
                }
                if (mIsFirstBuild) {
                    mIsFirstBuild = false;
                    resetTemplate();
                }
                if (mNeedLoadCover) {
                    mNeedLoadCover = false;
                    mHandler.sendMessage(mHandler.obtainMessage(WHAT_PLAYER_PREPARED));
                }
            }

        });

        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The bundled ending is copied to the sdcard only when the copy is missing, so
                // later runs reuse the existing file.
                mEndingPath = PathUtils.getAssetFileNameForSdcard("ending", ".mp4");
                AssetManager asset = getAssets();
                if (!FileUtils.isExist(mEndingPath)) {
                    CoreUtils.assetRes2File(asset, "ending.mp4", mEndingPath);
                }
                initData(info);
                ArrayList<CollageInfo> collageList = mDataHandler.getCollageList();
                // Each pip with added text becomes a text row with the pip's index, start,
                // duration and cover image. mIsText is set to true so the text tab shows even when
                // the template asked for no text. Its texts are measured now, before the rows are
                // shown.
                for (int i = 0; i < collageList.size(); i++) {
                    CollageInfo collageInfo = collageList.get(i);
                    if (collageInfo.getAddTextList().size() > 0) {
                        mIsText = true;
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setTimeLineStart(collageInfo.getStart());
                        replaceMedia.setDuration(Utils.s2ms(collageInfo.getMediaObject().getDuration()));
                        replaceMedia.setPosition(i);
                        replaceMedia.setAddTextList(collageInfo.getAddTextList());
                        replaceMedia.setAddTextReplaceType(collageInfo.isAddTextReplaceType());
                        if (collageInfo.getAddTextList().size() > 0) {
                            mImmediatelyHandler.measureImmediately(collageInfo.getAddTextList());
                        }
                        replaceMedia.setCover(collageInfo.getMediaObject().getMediaPath());
                        mSubList.add(replaceMedia);
                    }
                }

                // Free captions become rows numbered by their order in the word list, which is the
                // index getWordNewInfo expects. The cover is the first media of the scene playing
                // at the caption's start.
                ArrayList<WordInfoExt> wordInfo = mDataHandler.getWordNewList();
                if (wordInfo != null && wordInfo.size() > 0) {
                    int position = 0;
                    for (WordInfoExt info : wordInfo) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoExt(info);
                        replaceMedia.setTimeLineStart(info.getStart());
                        replaceMedia.setDuration(info.getDuration());
                        replaceMedia.setPosition(position++);
                        replaceMedia.setCover(getIndexScene(info.getStart()).getAllMedia().get(0).getMediaPath());
                        mSubList.add(replaceMedia);
                    }
                }

                ArrayList<WordTemplateInfo> template = mDataHandler.getWordTemplateList();
                if (template != null && template.size() > 0) {
                    int position = 0;
                    for (WordTemplateInfo info : template) {
                        ReplaceMedia replaceMedia = new ReplaceMedia(ReplaceType.TypeWord);
                        replaceMedia.setWordInfoTemplate(info);
                        replaceMedia.setTimeLineStart(info.getStart());
                        replaceMedia.setDuration(info.getDuration());
                        replaceMedia.setPosition(position++);
                        replaceMedia.setCover(getIndexScene(info.getStart()).getAllMedia().get(0).getMediaPath());
                        mSubList.add(replaceMedia);
                    }
                }

                // Rows are sorted by start time while keeping their stored positions, so starts
                // 5000, 1200 and 3000 come out as 1200, 3000 and 5000 and still point into their
                // source lists.
                Collections.sort(mSubList, (t1, t2) -> {
                    if (t1 == null || t2 == null) {
                        return 0;
                    }
                    return t1.getTimeLineStart() - t2.getTimeLineStart();
                });
                // The adapters are filled through the Handler 200 ms later instead of from this
                // background thread.
                mHandler.sendEmptyMessageDelayed(MSG_DATA, 200);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Music controls are used only when the template has exactly one track. That track
                // is taken out of the data handler and kept as mDefaultSoundInfo, and
                // addDataSource adds the loading copy in its place. The first panel shown is media
                // when anything is replaceable, otherwise text.
                mIsMusic = mDataHandler.getMusicInfoList().size() == 1;
                initMenu();
                mPreview.setAspectRatio(mAspectRatio);
                if (mReplaceList.size() > 0) {
                    onSwitchMenu(0);
                    mEdit.setSelected(true);
                } else if (mIsText) {
                    onSwitchMenu(1);
                    mText.setSelected(true);
                }

                if (mDataHandler.getMusicInfoList().size() == 1) {
                    mIsMusic = true;
                    mDefaultSoundInfo = mDataHandler.getMusicInfoList().get(0);
                    mLoadingSoundInfo = mDefaultSoundInfo.copy();
                    mDataHandler.deleteMusic(0);
                    mTvMusicName.setText(mLoadingSoundInfo.getName());
                } else {
                    mIsMusic = false;
                }
                // With a reversed item present, the user is asked first, and both answers lead to
                // replace. Without one, replace runs now.
                if (mIsReverse) {
                    hideLoading();
                    onReverseShowAlert();
                } else {
                    replace();
                }
            }
        });
        // Single-finger touches on the preview are hit-tested against the visible captions. The
        // listener returns false, so the touch still reaches the views below.
        mPreview.setOnTouchListener((v, event) -> {
            if (event.getPointerCount() == 1) {
                clickJudgeText(event.getX(), event.getY());
            }
            return false;
        });
    }

    /**
     * Thumb code 0 means no thumb and is refused. While the video plays, thumb 3 is refused as
     * well. After a change, thumb 1 seeks to the range start, thumb 2 to the range end and thumb 3
     * to the progress value.
     */
    private final RangSeekBarBase.OnRangeSeekBarChangeListener mRangeSeekBarChangeListener = new RangSeekBarBase.OnRangeSeekBarChangeListener() {
        private int m_nCurrentThumbPressed;

        @Override
        public boolean beginTouch(int currentThumb) {
            m_nCurrentThumbPressed = currentThumb;
            if (m_nCurrentThumbPressed != 0) {
                if (mVirtualVideoView.isPlaying()) {
                    return m_nCurrentThumbPressed != 3;
                } else
                    return true;
            }
            return false;
        }

        @Override
        public void rangeSeekBarValuesChanged(long minValue, long maxValue,
                                              long leftProgress) {
            switch (m_nCurrentThumbPressed) {
                case 1:
                    onSeekTo((int) minValue, false);
                    break;
                case 2:
                    onSeekTo((int) maxValue, false);
                    break;
                case 3:
                    onSeekTo((int) leftProgress, false);
                    break;
            }
            // The thumb is cleared after each change, so a change reported without a new
            // beginTouch does not seek.
            m_nCurrentThumbPressed = 0;
        }

        @Override
        public void rangeSeekBarValuesChanging(long value) {

        }
    };

    /**
     * The counter starts at 0, and animations already on disk count at once. Each download's id is
     * its list index, so Finished looks up its AnimInfo by id. The last call covers the case where
     * nothing had to be downloaded. For example, with three animations and one on disk, two
     * callbacks raise the count to 3 and the load goes on.
     */
    private void downAnim() {
        mLoadingDialog.setProgress(getString(R.string.dialog_download_ing));
        mDownAnimNum = 0;
        for (int i = 0; i < mDownAnimList.size(); i++) {
            AnimInfo info = mDownAnimList.get(i);
            if (FileUtils.isExist(info.getLocalFilePath())) {
                mDownAnimNum++;
                continue;
            }
            // The archive is saved under the animation path with a .zip suffix, unzipped into the
            // info's local file path and then deleted. An unzip error is printed, and the info is
            // still marked as downloaded.
            String localPath = PathUtils.getAnimPath(info.getInternetFile())+".zip";
            new DownLoadUtils(this, i, info.getInternetFile(), localPath).DownFile(new IDownListener() {
                @Override
                public void Canceled(long id) {
                    mDownAnimNum++;
                    downAnimEnd();
                }

                @Override
                public void Finished(long id, String path) {
                    AnimInfo info = mDownAnimList.get((int) id);
                    try {
                        FileUtils.unzip(path, info.getLocalFilePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    FileUtils.deleteAll(path);
                    info.setDownloaded(true);
                    mDownAnimNum++;
                    downAnimEnd();
                }

                @Override
                public void onProgress(long id, int progress) {

                }

                @Override
                public void onFailed(long id, int state) {
                    mDownAnimNum++;
                    downAnimEnd();
                }
            });
        }
        downAnimEnd();
    }

    /**
     * Goes on only once every animation is counted. Each free caption with a recovered in or out
     * animation has it registered and applied with its existing group, and loadVideo then rebuilds
     * the preview with the animations in place.
     */
    private void downAnimEnd() {
        if (mDownAnimNum >= mDownAnimList.size()) {
            ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
            for (WordInfoExt wordNew : wordNewList) {
                AnimInfo in = wordNew.getRecoverInAnim();
                AnimInfo out = wordNew.getRecoverOutAnim();
                if (in == null && out == null) {
                    continue;
                }
                if (in != null) {
                    TemplateUtils.registeredAnim(in);
                }
                if (out != null) {
                    TemplateUtils.registeredAnim(out);
                }
                wordNew.setAnim(in, out, wordNew.getAnimGroup());
            }

            loadVideo();
        }
    }

    /**
     * Closes the export panel, drops any pending playback message and pauses. The ExportHandler
     * fills its own VirtualVideo through addData, using the same data as the preview but in export
     * mode. When the morph helper returns a frame rate of 0 or more, it overrides both the export
     * info and the config.
     */
    private void exportVideo(VideoConfig config) {
        mExportHandler.onBackPressed();
        mHandler.removeMessages(MSG_PLAY);
        onVideoPause();
        ExportHandler eh = new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String path) {
                Intent intent = new Intent();
                intent.putExtra("edit_result", path);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancel() {
                onToast(getString(R.string.export_canceled));
                onRefresh();
            }

            @Override
            public void addData(VirtualVideo video) {
                addDataSource(video, true);
            }
        });
        int fps = MorphHelper.fixMorphFps(mSceneList, mDataHandler.getPipSortList(), mVirtualVideoView);
        if (fps > -1) {
            mExportHandler.getExportInfo().setFps(fps);
            config.setVideoFrameRate(fps);
        }
        eh.onExport(mWithWatermark, config, false, mExportHandler.getExportInfo().getVideoType());
    }

    /**
     * Preview and export both build their video here. The same scene objects are added, analyzer
     * extras are applied, the data handler loads captions and pips in mode 0, and the loading
     * track is added last. A music error is logged and the video is built without the track.
     */
    private void addDataSource(VirtualVideo video, boolean isExport) {
        for (Scene scene : mSceneList) {
            video.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(mSceneList, isExport);
        DataManager.loadPreview(video, mDataHandler, 0, isExport);
        int fps = MorphHelper.fixMorphFps(mSceneList, mDataHandler.getPipSortList(), mVirtualVideoView);
        if (fps > -1) {
            mExportHandler.getExportInfo().setFps(fps);
        }
        if (mLoadingSoundInfo != null) {
            try {
                video.addMusic(mLoadingSoundInfo.getMusic());
            } catch (InvalidArgumentException e) {
                Log.e(TAG, "addDataSource: " + e);
            }
        }
    }

    /**
     * Each unlocked replacement with media is swapped in: scenes through replaceScene, pips
     * through replaceCollage after the new path is recorded as the pip's original image, and the
     * watermark by fitting and setting the new media. The strip is then filled and the first build
     * starts.
     */
    private void replace() {
        showLoading(getString(R.string.replacing_resources));
        mVirtualVideoView.setBackgroundColor(0xff000000);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        ArrayList<CollageInfo> collage = mDataHandler.getCollageList();
        CollageInfo water = mDataHandler.getWatermark();
        for (ReplaceMedia replaceMedia : mReplaceList) {
            if (replaceMedia.getMediaObject() == null || replaceMedia.isLocking()) {
                continue;
            }
            int index = replaceMedia.getPosition();
            if (replaceMedia.getMediaType() == ReplaceType.TypeScene) {
                replaceScene(replaceMedia.getMediaObject(), index);
            } else if (replaceMedia.getMediaType() == ReplaceType.TypePip) {
                if (index >= 0 && index < collage.size()) {
                    collage.get(index).setAddTextOriginalImageUrl(replaceMedia.getMediaObject().getMediaPath());
                    replaceCollage(replaceMedia.getMediaObject(), collage.get(index));
                }
            } else if (replaceMedia.getMediaType() == ReplaceType.TypeWater) {
                if (water != null) {
                    replaceMedia(replaceMedia.getMediaObject(), water.getMediaObject(), true);
                    water.setMedia(replaceMedia.getMediaObject(), null);
                }
            }

        }
        // The strip gets copies with covers taken from the media just placed, so later strip
        // changes do not touch mReplaceList, which onCrop and onRecorder still read for the
        // template originals.
        for (ReplaceMedia media : mReplaceList) {
            if (media != null) {
                if (media.getMediaObject() != null) {
                    media.setCover(media.getMediaObject().getMediaPath());
                }
                mMediaList.add(media.copy());
            }
        }
        // Watermark rows sort after all others and the rest go by start time, so a watermark, a
        // scene at 2000 and a pip at 500 come out as pip, scene, watermark.
        Collections.sort(mMediaList, (t1, t2) -> {
            if (t1 == null || t2 == null) {
                return 0;
            }
            if (t1.getMediaType() == ReplaceType.TypeWater) {
                return 1;
            }
            if (t2.getMediaType() == ReplaceType.TypeWater) {
                return -1;
            }
            return t1.getTimeLineStart() - t2.getTimeLineStart();
        });
        mReplaceMediaAdapter.addStyles(mMediaList);
        // This flag makes the first onPlayerPrepared after preLoad's build run resetTemplate.
        mIsFirstBuild = true;
        preLoad();
    }

    /**
     * Every item of the group gets its own copy of the new media, so the items do not share one
     * MediaObject. The view refreshes once after all copies are placed.
     */
    private void replaceGroupMedia(MediaObject editor, int group) {
        ArrayList<ReplaceMedia> list = mReplaceMediaAdapter.getGroupMedia(group);
        if (list != null && list.size() > 0) {
            for (ReplaceMedia media : list) {//直接替换，不处理其他
                replaceMedia(editor.copy(), media);
            }
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * The scene is rebuilt rather than edited. The new media is fitted over the old first media,
     * background settings are copied or set to defaults (blur -1, no path, colour 0), the
     * transition is kept, and a copy of the editor media is stored. Invalid positions or a null
     * editor do nothing.
     */
    private void replaceScene(MediaObject editor, int position) { //更换场景,重新压片
        if (editor == null || position < 0 || position >= mSceneList.size()) {
            return;
        }
        List<MediaObject> mos = mSceneList.get(position).getAllMedia();
        if (mos != null && mos.size() > 0) {
            MediaObject trueMedia1 = mos.get(0);
            replaceMedia(editor, trueMedia1, true);
            Scene oldscene = mSceneList.get(position);
            ExtSceneParam osp = (ExtSceneParam) oldscene.getTag();
            Scene newscene = VirtualVideo.createScene();
            ExtSceneParam sp = new ExtSceneParam();
            if (osp != null) {
                sp.setBgBlur(osp.getBgBlur());
                sp.setBgPath(osp.getBgPath());
                sp.setColor(osp.getColor());
            } else {
                sp.setBgBlur(-1);
                sp.setBgPath(null);
                sp.setColor(0);
            }
            newscene.setTag(sp);
            // When the old background was the blurred old media itself, matched by equal paths, a
            // new blurred background is made from the replacement at the size of the word layout.
            // Otherwise the old background image is reused when a background path is set, else the
            // old colour.
            if (oldscene.getBackground() != null && oldscene.getBackground().getMediaPath().equals(trueMedia1.getMediaPath())) {
                try {
                    MediaObject oldBg = new MediaObject(editor.getMediaPath());
                    Utils.backgroundBlur(editor, oldBg, sp.getBgBlur(),
                            mVirtualVideoView.getWordLayout().getWidth(),
                            mVirtualVideoView.getWordLayout().getHeight());
                    newscene.setBackground(oldBg);
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
            } else {
                if (!TextUtils.isEmpty(sp.getBgPath())) {
                    newscene.setBackground(oldscene.getBackground());
                } else {
                    newscene.setBackground(oldscene.getBackgroundColor());
                }
            }
            newscene.setTransition(oldscene.getTransition());
            newscene.addMedia(editor.copy());
            mSceneList.set(position, newscene);
        }
    }

    private void replaceCollageNew(MediaObject editor, CollageInfo pipInfo, boolean isCreate) {
        MediaObject media = TemplateUseHandler.replaceCollageNew(editor, pipInfo, isCreate, mAspectRatio, mDataHandler.getEffectList());
        mReplaceMediaAdapter.replace(media);
    }

    /**
     * A pip with added text is rendered in the background into a cover image of the new media with
     * its texts. On end, the old pip is taken out of the video, the cover replaces it, and it is
     * put back in its layer order. A pip without text is replaced at once.
     */
    private void replaceCollage(MediaObject editor, CollageInfo pipInfo) { //替换画中画
        if (editor == null || pipInfo == null) {
            return;
        }
        if (pipInfo.getAddTextList().size() > 0) {
            ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
                String path = null;

                @Override
                public void onBackground() {
                    for (WordInfoExt info : pipInfo.getAddTextList()) {
                        if (info.isTemplate()) {
                            info.recoverBubble();
                        }
                    }
                    // The cover uses the new media's shape, so a 1080×1920 source gives 0.5625.
                    float as = editor.getWidth() * 1.0f / editor.getHeight();
                    path = CoverUtils.getCover(TemplateUseActivity.this, as, 0, video -> {
                        addDataSource(editor.copy(), video, pipInfo.getAddTextList());
                    });
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    try {
                        MediaObject over = new MediaObject(path);
                        DataManager.removeCollage(mVirtualVideo, pipInfo, false);
                        replaceCollageNew(over, pipInfo, false);
                        upInsertCollage(pipInfo);
                        mReplaceMediaAdapter.replace(over);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            replaceCollageNew(editor, pipInfo, true);
        }

    }

    private void replaceMedia(MediaObject editor, MediaObject oldtrueMedia, boolean isDynamicPath) {
        TemplateUseHandler.replaceMedia(editor, oldtrueMedia, isDynamicPath, mAspectRatio);
    }

    /**
     * 逆转判断是否可以逆转，不可以逆转就直接读取
     */
    private void reverse(int startIndex) {
        if (startIndex < 0) {
            return;
        }
        if (startIndex >= mReplaceList.size()) {//只处理替换的素材
            replace();
            return;
        }
        ReplaceMedia tmpMedia = mReplaceList.get(startIndex);
        if (tmpMedia.getMediaObject() == null) {
            reverse(startIndex + 1);
            return;
        }
        if (tmpMedia.getMediaType() == ReplaceType.TypeScene) {
            reverseScene(startIndex, tmpMedia);
        } else if (tmpMedia.getMediaType() == ReplaceType.TypePip) {
            reverseCollage(startIndex, tmpMedia);
        } else {//水印没有逆转
            reverse(startIndex + 1);
        }
    }

    /**
     * 逆转画中画
     */
    private void reverseCollage(int startIndex, ReplaceMedia tmpMedia) {
        // When reverseMedia starts a job, the method returns and the callback continues the chain.
        // Otherwise the chain continues at once with the next index.
        int index = tmpMedia.getPosition();
        final int next = startIndex + 1;
        ArrayList<CollageInfo> collageList = mDataHandler.getCollageList();
        if (index >= 0 && index < collageList.size()) {
            List<MediaObject> objects = Collections.singletonList(collageList.get(index).getMediaObject());
            if (objects != null && objects.size() > 0) {
                if (reverseMedia(objects.get(0), tmpMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
                    @Override
                    public void onResult(MediaObject reverseMedia) {
                        if (reverseMedia != null) {
                            // The reversed media is written back into the mReplaceList entry, so
                            // the replace that ends the chain swaps in the reversed file. A null
                            // result keeps the picked media.
                            mReplaceList.get(startIndex).setMediaObject(reverseMedia);
                        }
                        reverse(next);
                    }

                    @Override
                    public void onFailed() {
                        reverse(next);
                    }
                })) {
                    return;
                }
            }
        }
        reverse(next);
    }

    /**
     * 逆转场景
     */
    private void reverseScene(int startIndex, ReplaceMedia tmpMedia) {
        // Positions outside mSceneList, or scenes without media, skip straight to the next item,
        // so the chain cannot stop on a bad entry.
        int index = tmpMedia.getPosition();
        final int next = startIndex + 1;
        if (index < 0 || index >= mSceneList.size()) {
            reverse(next);
            return;
        }
        List<MediaObject> objects = mSceneList.get(index).getAllMedia();
        if (objects == null || objects.size() <= 0) {
            reverse(next);
            return;
        }
        if (reverseMedia(objects.get(0), tmpMedia.getMediaObject(), new ReverseHandler.IReverseFailedCallback() {
            @Override
            public void onResult(MediaObject reverseMedia) {
                if (reverseMedia != null) {
                    mReplaceList.get(startIndex).setMediaObject(reverseMedia);
                }
                reverse(next);
            }

            @Override
            public void onFailed() {
                reverse(next);
            }

        })) {
            return;
        }
        reverse(next);
    }

    /**
     * Returns true only when a reverse job started. That needs mIsReverse, a non-null callback,
     * and template media whose VideoObjectPack is marked reversed; the job then uses the pack's
     * type. On true the caller must leave further work to the callback, and on false it goes on at
     * once.
     */
    private boolean reverseMedia(MediaObject videoEditor, MediaObject trueMedia, ReverseHandler.IReverseFailedCallback callback) {
        if (!mIsReverse || videoEditor == null || trueMedia == null || callback == null) {
            return false;
        }
        VideoOb videoOb = (VideoOb) videoEditor.getTag();
        if (videoOb == null) {
            return false;
        }
        VideoObjectPack op = videoOb.getVideoObjectPack();
        if (op == null || !op.isReverse) {
            return false;
        }
        ReverseHandler rh = new ReverseHandler(this);
        rh.reverseMedia(trueMedia, op.type, callback);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 607) {//从相册重新选择资源
            onResultReplace(resultCode, data);
        } else if (requestCode == 619) {
            onResultTrim(resultCode, data);
        } else if (requestCode == 620) {//在素材编辑界面裁剪图片
            onResultInterceptCrop(resultCode, data);
        } else if (requestCode == 621) {//重新录制视频
            onResultRecorder(resultCode, data);
        } else if (requestCode == 617) {
            if (mMusicFragment != null) {
                mMusicFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 622) {
            editPipText(resultCode, data);
        }
    }

    /**
     * Takes the pip text screen's result: a new media path and the edited text list, applied to
     * the pip of the selected text row. The new media takes over the old timing, and the pip is
     * taken out of the video and put back in its layer order.
     */
    private void editPipText(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            ReplaceMedia selected = mReplaceTextAdapter.getCurrentMedia();
            if (selected == null) {
                return;
            }
            int index = selected.getPosition();
            CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
            String path = data.getStringExtra("extra_pip_text");
            ArrayList<WordInfoExt> addTextList = data.getParcelableArrayListExtra("extra_pip_text_list");

            MediaObject editor = null;
            try {
                editor = new MediaObject(path);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
            if (editor == null) {
                return;
            }
            pipInfo.setAddTextList(addTextList);
            MediaObject trueMedia = pipInfo.getMediaObject();
            TemplateUseHandler.newReplaceMedia(editor, trueMedia);
            DataManager.removeCollage(mVirtualVideo, pipInfo);
            /**
             * 将新替换的资源的时间改为老的素材的时间
             */
            float d1 = trueMedia.getDuration();
            float d2 = editor.getIntrinsicDuration();
            editor.setTimeRange(0, Math.min(d1, d2));
            if (editor.getMediaType() == MediaType.MEDIA_IMAGE_TYPE) {
                editor.setClearImageDefaultAnimation(true);
            }
            int start = pipInfo.getStart();
            int end = pipInfo.getEnd();
            pipInfo.setMedia(editor, null);
            pipInfo.updateLineTime(Utils.ms2s(start), Utils.ms2s(end));

            mReplaceTextAdapter.replace(editor);
            mReplaceTextAdapterNew.replace(editor);
            upInsertCollage(pipInfo);
        }
    }

    /**
     * The pip is put back in front of the next item in the pip sort list, which keeps its layer.
     * The last item, or an item missing from the list, passes null.
     */
    private void upInsertCollage(CollageInfo pipInfo) {
        int index = mDataHandler.getPipSortList().indexOf(pipInfo);
        int length = mDataHandler.getPipSortList().size();
        IPip beforePip = null;
        if (index >= 0 && index < length - 1) {
            beforePip = mDataHandler.getPipSortList().get(index + 1);
        }
        DataManager.upInsertCollage(mVirtualVideo, pipInfo, beforePip);
    }

    /**
     * Only the first selected path is used. For a grouped item the user chooses whether to replace
     * only this item or the whole group. A false return from replaceMedia means the swap is
     * already done, so the strip and preview are refreshed here.
     */
    private void onResultReplace(int resultCode, @Nullable Intent data) { //相册选择返回的结果
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> list = data.getStringArrayListExtra("album_result");
            if (list != null && list.size() > 0) {
                MediaObject editor = null;
                try {
                    editor = new MediaObject(list.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                if (editor == null) {
                    return;
                }
                ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
                if (tmpMedia == null) {
                    return;
                }
                if (tmpMedia.getGroup() > 0) {
                    onShowReplaceAlert(editor, tmpMedia);
                } else if (!replaceMedia(editor, tmpMedia)) {
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                }
            }
        }
    }

    /**
     * The trim screen returns a scene whose first media holds the new trim start and end. They are
     * applied to the matching scene's first media or pip media, and only scene and pip items are
     * accepted.
     */
    private void onResultTrim(int resultCode, @Nullable Intent data) { //截取时长返回的结果
        if (resultCode == RESULT_OK && data != null) {
            Scene scene = data.getParcelableExtra("intent_extra_scene");
            if (scene == null) {
                return;
            }
            MediaObject editor = scene.getAllMedia().get(0);
            ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
            if (tmpMedia == null) {
                return;
            }
            int index = tmpMedia.getPosition();
            ReplaceType type = tmpMedia.getMediaType();
            if (type == ReplaceType.TypeScene) {
                if (index < 0 || index >= mSceneList.size()) {
                    return;
                }
                mSceneList.get(index).getAllMedia().get(0).setTimeRange(editor.getTrimStart(), editor.getTrimEnd());
            } else if (type == ReplaceType.TypePip) {
                CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
                if (pipInfo == null) {
                    return;
                }
                pipInfo.getMediaObject().setTimeRange(editor.getTrimStart(), editor.getTrimEnd());
            } else {
                return;
            }
            mReplaceMediaAdapter.replace(editor);
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * Handled like an album result, but the recorded file comes from "media_path_list".
     */
    private void onResultRecorder(int resultCode, Intent data) { //录制视频返回的结果
        if (resultCode == RESULT_OK && data != null) {
            MediaObject editor = null;
            ArrayList<String> list = data.getStringArrayListExtra("media_path_list");
            if (list != null && list.size() > 0) {

                try {
                    editor = new MediaObject(list.get(0));
                } catch (InvalidArgumentException e) {
                    e.printStackTrace();
                }
                if (editor == null) {
                    return;
                }
                ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
                if (tmpMedia == null) {
                    return;
                }
                if (tmpMedia.getGroup() > 0) {
                    onShowReplaceAlert(editor, tmpMedia);
                } else if (!replaceMedia(editor, tmpMedia)) {
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                }
            }
        }
    }

    /**
     * trim_start falls back to -1 when the extra is missing, and angle to 0. A grouped item asks
     * whether to crop only this item or the whole group.
     */
    private void onResultInterceptCrop(int resultCode, @Nullable Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            float trimStart = data.getFloatExtra("trim_start", -1);
            RectF showRectF = data.getParcelableExtra("show");
            RectF cropRectF = data.getParcelableExtra("crop");
            int angle = data.getIntExtra("angle", 0);
            ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
            if (tmpMedia == null) {
                return;
            }
            if (tmpMedia.getGroup() > 0) {
                onShowCropAlert(tmpMedia, cropRectF, showRectF, angle, trimStart);
            } else if (cropMedia(tmpMedia, cropRectF, showRectF, angle, trimStart)) {
                mReplaceMediaAdapter.notifyDataSetChanged();
                onRefresh();
                mVirtualVideoView.refresh();
            }
        }
    }

    /**
     * Builds the single-scene video that CoverUtils renders into a pip cover: the new media plus
     * copies of the pip's caption templates, so the cover render does not touch the live caption
     * objects.
     */
    private void addDataSource(MediaObject editor, VirtualVideo video, ArrayList<WordInfoExt> addTextList) {

        Scene s = VirtualVideo.createScene();
        s.addMedia(editor);
        video.addScene(s);
        if (addTextList.size() > 0) {
            for (WordInfoExt info : addTextList) {
                video.addSubTemplate(info.copy().getCaption());
            }
        }

    }

    private void cropGroupMedia(RectF cropRectF, RectF showRectF, int angle, float trimStart, int group) {
        ArrayList<ReplaceMedia> list = mReplaceMediaAdapter.getGroupMedia(group);
        if (list != null && list.size() > 0) {
            for (ReplaceMedia tmpMedia : list) {
                cropMedia(tmpMedia, cropRectF, showRectF, angle, trimStart);
            }
            mReplaceMediaAdapter.notifyDataSetChanged();
            onRefresh();
            mVirtualVideoView.refresh();
        }
    }

    /**
     * The crop rect arrives in the range 0 to 1 and is scaled to pixels, so left 0.25 on a
     * 1920-wide media gives 480. The show rect applies only when the media is shown by rect.
     * Videos start at trimStart and keep their unspeeded length, so 2 plus a length of 5 gives 2
     * to 7. The watermark keeps its timing. Returns false when no target is found.
     */
    private boolean cropMedia(ReplaceMedia tmpMedia, RectF cropRectF, RectF showRectF, int angle, float trimStart) {
        int index = tmpMedia.getPosition();
        ReplaceType type = tmpMedia.getMediaType();
        if (type == ReplaceType.TypeScene) {
            if (index < 0 || index >= mSceneList.size()) {
                return false;
            }
            MediaObject mediaObject = mSceneList.get(index).getAllMedia().get(0);
            if (cropRectF != null) {
                RectF cropRectF1 = new RectF(cropRectF.left * mediaObject.getWidth(), cropRectF.top * mediaObject.getHeight(),
                        cropRectF.right * mediaObject.getWidth(), cropRectF.bottom * mediaObject.getHeight());
                mediaObject.setClipRectF(cropRectF1);
            } else {
                mediaObject.setClipRectF(null);
            }

            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showRectF);
            }
            mediaObject.setShowAngle(angle);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(trimStart, mediaObject.getDurationNoneSpeed() + trimStart);
            }
        } else if (type == ReplaceType.TypePip) {
            CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
            if (pipInfo == null) {
                return false;
            }
            MediaObject mediaObject = pipInfo.getMediaObject();
            if (cropRectF != null) {
                RectF cropRectF1 = new RectF(cropRectF.left * mediaObject.getWidth(), cropRectF.top * mediaObject.getHeight(),
                        cropRectF.right * mediaObject.getWidth(), cropRectF.bottom * mediaObject.getHeight());
                mediaObject.setClipRectF(cropRectF1);
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showRectF);
            }
            mediaObject.setShowAngle(angle);
            if (mediaObject.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                mediaObject.setTimeRange(trimStart, mediaObject.getDurationNoneSpeed() + trimStart);
            }

        } else if (type == ReplaceType.TypeWater) {
            CollageInfo pipInfo = mDataHandler.getWatermark();
            if (pipInfo == null) {
                return false;
            }
            MediaObject mediaObject = pipInfo.getMediaObject();
            if (cropRectF != null) {
                RectF cropRectF1 = new RectF(cropRectF.left * mediaObject.getWidth(), cropRectF.top * mediaObject.getHeight(),
                        cropRectF.right * mediaObject.getWidth(), cropRectF.bottom * mediaObject.getHeight());
                mediaObject.setClipRectF(cropRectF1);
            } else {
                mediaObject.setClipRectF(null);
            }
            if (mediaObject.isShowByRectF()) {
                mediaObject.setShowRectF(showRectF);
            }
            mediaObject.setShowAngle(angle);
        } else {
            return false;
        }
        return true;
    }

    /**
     * A false return means the media was swapped now and the strip row updated, so the caller must
     * refresh. A true return means nothing was done, or a reverse job started whose callback
     * refreshes by itself. Scenes check reversal on the scene's first media, pips on the item's
     * own media.
     */
    private boolean replaceMedia(MediaObject editor, ReplaceMedia tmpMedia) {
        int index = tmpMedia.getPosition();
        ReplaceType type = tmpMedia.getMediaType();
        if (type == ReplaceType.TypeScene) {
            Scene scene = mSceneList.get(index);
            if (scene == null || scene.getAllMedia() == null) {
                return true;
            }
            if (reverseMedia(scene.getAllMedia().get(0), editor, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onResult(MediaObject reverseMedia) {
                    if (reverseMedia != null) {
                        replaceScene(reverseMedia, index);
                        mReplaceMediaAdapter.replace(reverseMedia);
                        onRefresh();
                        mVirtualVideoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            })) {
                return true;
            }
            replaceScene(editor, index);
        } else if (type == ReplaceType.TypePip) {
            CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
            Log.e(TAG, "replaceMedia: " + pipInfo);
            if (pipInfo == null) {
                return true;
            }
            if (reverseMedia(tmpMedia.getMediaObject(), editor, new ReverseHandler.IReverseFailedCallback() {
                @Override
                public void onResult(MediaObject reverseMedia) {
                    if (reverseMedia != null) {
                        replaceCollage(reverseMedia, pipInfo);
                        mReplaceMediaAdapter.replace(reverseMedia);
                        onRefresh();
                        mVirtualVideoView.refresh();
                    }
                }

                @Override
                public void onFailed() {
                    onToast(getString(R.string.loading_error));
                }
            })) {
                return true;
            }
            replaceCollage(editor, pipInfo);
        } else if (type == ReplaceType.TypeWater) {
            CollageInfo pipInfo = mDataHandler.getWatermark();
            if (pipInfo == null) {
                return true;
            }
            replaceMedia(editor, pipInfo.getMediaObject(), true);
            pipInfo.setMedia(editor, null);
        } else {
            return true;
        }
        mReplaceMediaAdapter.replace(tmpMedia, editor);
        return false;
    }

    /**
     * The thumbnail strip gets its own VirtualVideo built from copies of the scenes, so it never
     * shares player state with the preview. The aspect ratio comes from the preview's video size.
     */
    private void prepareThumb() {
        float as = ((float) mVirtualVideoView.getVideoWidth()) / mVirtualVideoView.getVideoHeight();
        VirtualVideo virtual = new VirtualVideo();
        for (Scene scene : mSceneList) {
            Scene newScene = scene.copy();
            virtual.addScene(newScene);
        }
        mThumbNailView.recycle();
        mThumbNailView.setVirtualVideo(as, virtual);
        mThumbNailView.setStartThumb();

        mRangeSeekBar.setDuration(mDuration);
        $(R.id.menuTime).setVisibility(View.VISIBLE);
    }

    /**
     * The button labelled cancel turns reversal off and replaces at once. The other button starts
     * the reverse chain at index 0, which also ends in replace.
     */
    private void onReverseShowAlert() { //逆转
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.use_reverse_prompt),
                getString(R.string.cancel), R.color.confirm_exits,
                (di, which) -> {
                    di.dismiss();
                    mIsReverse = false;
                    replace();
                }, getString(R.string.edit_menu_upside_down), R.color.cancel,
                (di, which) -> {
                    di.dismiss();
                    mIsReverse = true;
                    reverse(0);
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void onShowEditAlert() { //保存为草稿后编辑
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.edit_draft),
                getString(R.string.cancel), R.color.confirm_exits,
                (di, which) -> di.dismiss(), getString(R.string.sure), R.color.cancel,
                (di, which) -> {
                    di.dismiss();
                    onDraft();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The first button replaces only this item and closes the dialog only if that swap finished at
     * once. The second button replaces every item of the group.
     */
    private void onShowReplaceAlert(MediaObject editor, ReplaceMedia tmpMedia) { //按住组合件批量替换
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips), getString(R.string.replace_group_other),
                getString(R.string.cancel), R.color.confirm_exits,
                (di, which) -> {
                    if (!replaceMedia(editor, tmpMedia)) {
                        mReplaceMediaAdapter.notifyDataSetChanged();
                        onRefresh();
                        mVirtualVideoView.refresh();
                        di.dismiss();
                    }
                }, getString(R.string.sure), R.color.cancel,
                (di, which) -> {
                    replaceGroupMedia(editor, tmpMedia.getGroup());
                    di.dismiss();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * As with replacement, the first button crops only this item and leaves the dialog open when
     * no target is found. The second button applies the same crop to the whole group.
     */
    private void onShowCropAlert(ReplaceMedia tmpMedia, RectF cropRectF, RectF showRectF, int angle, float offset) { //批量剪裁
        Dialog dialog = SysAlertDialog.createAlertDialog(this, getString(R.string.dialog_tips),
                getString(R.string.replace_group_other_crop),
                getString(R.string.cancel), R.color.confirm_exits,
                (di, which) -> {
                    if (!cropMedia(tmpMedia, cropRectF, showRectF, angle, offset)) {
                        return;
                    }
                    mReplaceMediaAdapter.notifyDataSetChanged();
                    onRefresh();
                    mVirtualVideoView.refresh();
                    di.dismiss();
                }, getString(R.string.sure),
                R.color.cancel, (di, which) -> {
                    cropGroupMedia(cropRectF, showRectF, angle, offset, tmpMedia.getGroup());
                    di.dismiss();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 显示进度框
     */
    private void showLoading(String msg) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing())
            mLoadingDialog.show();
        mLoadingDialog.setProgress(msg);
    }

    /**
     * 隐藏进度框
     */
    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();
    }

    /**
     * 素材操作菜单
     */
    private void showMenu(View view, boolean hasVolume, boolean hasText) {
        if (mPopMenu != null) {
            mPopMenu.dismiss();
            mPopMenu = null;
        }
        if (view == null) {
            return;
        }
        View menu = LayoutInflater.from(this).inflate(R.layout.popup_use_menu, null);
        mPopMenu = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menu.findViewById(R.id.btn_replace).setOnClickListener(v -> {
            onReplace();
            mPopMenu.dismiss();
            mPopMenu = null;
        });
        menu.findViewById(R.id.btn_crop).setOnClickListener(v -> {
            onCrop();
            mPopMenu.dismiss();
            mPopMenu = null;
        });
        menu.findViewById(R.id.btn_recorder).setEnabled(true);
        menu.findViewById(R.id.btn_recorder).setOnClickListener(v -> {
            onRecorder();
            mPopMenu.dismiss();
            mPopMenu = null;
        });
        if (hasText) {
            menu.findViewById(R.id.btn_text).setEnabled(true);
            menu.findViewById(R.id.btn_text).setOnClickListener(v -> {
                onEditText();
                mPopMenu.dismiss();
                mPopMenu = null;
            });
        } else {
            menu.findViewById(R.id.btn_text).setEnabled(false);
        }
        if (hasVolume) {
            menu.findViewById(R.id.btn_volume).setOnClickListener(v -> {
                onVolume();
                mPopMenu.dismiss();
                mPopMenu = null;
            });
        } else {
            menu.findViewById(R.id.btn_volume).setEnabled(false);
        }
        mPopMenu.setAnimationStyle(R.style.vemultitrack_popup);
        mPopMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopMenu.setOutsideTouchable(true);
        mPopMenu.setFocusable(true);
        int[] location = PopUtils.calculatePopWindowPos(view, menu);
        location[1] -= CoreUtils.dip2px(this, 6);
        mPopMenu.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);
    }

    private void play() {
        if (isPlaying()) {
            videoPause();
        } else {
            videoStart();
        }
    }

    /**
     * Waits 500 ms so mLlContainer has its laid-out size, which the background restore needs. The
     * restore fills mDownAnimList with animations not yet downloaded, and on end animations are
     * downloaded only when the list is non-empty and the network check returns a nonzero value.
     */
    private void resetTemplate() {
        mLlContainer.postDelayed(() -> {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
                @Override
                public void onBackground() {
                    int width = mLlContainer.getWidth();
                    int height = mLlContainer.getHeight();
                    RestoreShortVideoHelper helper = new RestoreShortVideoHelper();
                    helper.restoreTemplate(TemplateUseActivity.this, mVirtualVideo, mVirtualVideoView,
                            mDataHandler, mSceneList, width, height
                    );
                    ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
                    if (wordNewList != null && wordNewList.size() > 0) {
                        for (WordInfoExt wordNew : wordNewList) {
                            AnimInfo in = wordNew.getRecoverInAnim();
                            if (in != null && !in.isDownloaded()) {
                                mDownAnimList.add(in);
                            }
                            AnimInfo out = wordNew.getRecoverOutAnim();
                            if (out != null && !out.isDownloaded()) {
                                mDownAnimList.add(out);
                            }
                        }
                    }
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mReplaceEnd = true;
                    if (mDownAnimList.size() > 0 && CoreUtils.checkNetworkInfo(TemplateUseActivity.this) != 0) {
                        downAnim();
                    } else {
                        // Setting the count to the list size makes downAnimEnd go straight on to
                        // loadVideo without downloading.
                        mDownAnimNum = mDownAnimList.size();
                        downAnimEnd();
                    }
                }
            });
        }, 500);
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onSuccess() {
        mHandler.sendEmptyMessageDelayed(MSG_PLAY, 200);
    }

    /**
     * The player seek is clamped to the range 0 to duration: with duration 8000, a position of
     * 9000 seeks to 8000. The raw position goes to onProgress, which clamps its label on its own.
     */
    @Override
    public void onSeekTo(int position, boolean fromUser) {
        int time = Math.max(0, Math.min(position, mDuration));
        if (mVirtualVideoView != null)
            mVirtualVideoView.seekTo(Utils.ms2s(time));
        onProgress(position);
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null) {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        } else {
            return 0;
        }
    }

    @Override
    public void onVideoPause() {
        videoPause();
    }

    private void onDraft() {
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public EditDataHandler getHandler() {
                return mDataHandler;
            }

            @Override
            public int getWidth() {
                return mLlContainer.getWidth();
            }

            @Override
            public int getHeight() {
                return mLlContainer.getHeight();
            }

            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public List<Scene> getScene() {
                return mSceneList;
            }

            @Override
            public void onEnd() {
                mId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);
                if (mLoadingSoundInfo != null) {
                    ArrayList<SoundInfo> musicInfos = new ArrayList<>();
                    musicInfos.add(mLoadingSoundInfo);
                    DraftManager.getInstance().getShortVideoInfoImp().setMusicInfos(musicInfos);
                }
                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp(), true);
                DraftManager.getInstance().onExit();
                Intent intent = new Intent();
                intent.putExtra("draft_edit", mId);
                setResult(RESULT_OK, intent);
                finish();
            }

        });
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    private void onEditText() { //编辑画中画的文字
        ReplaceMedia selected = mReplaceTextAdapter.getCurrentMedia();
        if (selected == null) {
            return;
        }
        if (selected.getAddTextList().size() < 1) {
            return;
        }
        int index = selected.getPosition();
        CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
        if (pipInfo == null) {
            return;
        }
        PipSubtitleActivity.newInstance(this, pipInfo, false, 622);
    }

    /**
     * The label is clamped, but the bar uses the raw ratio. Scene tracking runs only when a
     * default track exists. When the scene under the playhead changes, the volume mask and the
     * original-volume bar are updated and the matching strip row is selected.
     */
    private void onProgress(int progress) {
        int time = Math.min(progress, mDuration);
        time = Math.max(0, time);
        String current = getTime(time);
        mTvProgress.setText(current);
        mSbTime.setProgress((int) ((progress * 1.0f / mDuration) * mSbTime.getMax()));
        if (mDefaultSoundInfo != null) {//获取当前的场景
            int index = getCurrentIndex(getCurrentPosition());
            if (mIndex != index) {
                mIndex = index;//匹配出当前的scene，并确定原片时候需要显示或者隐藏
                MediaObject media = mSceneList.get(index).getAllMedia().get(0);
                if (media.getMediaType() == MediaType.MEDIA_IMAGE_TYPE || !media.isHasAudio()) {
                    mMaskVolume.setVisibility(View.VISIBLE);
                } else {
                    mMaskVolume.setVisibility(View.GONE);
                    mSbOriginalVolume.setProgress(media.getMixFactor());
                }
                // Scene rows in mMediaList are counted until the count reaches mIndex. With rows
                // pip, scene, scene and mIndex 1, the count is 0 at row 1 and 1 at row 2, so row 2
                // is selected.
                int start = -1;
                for (int i = 0; i < mMediaList.size(); i++) {//获取当前scene在可替换的数据中的位置
                    if (mMediaList.get(i).getMediaType() == ReplaceType.TypeScene) {
                        start++;
                        if (start >= mIndex) {
                            start = i;
                            break;
                        }
                    }
                }
                mReplaceMediaAdapter.setChecked(start);
                mRvMedia.scrollToPosition(mReplaceMediaAdapter.getChecked());
            }
        }
    }

    /**
     * The music fragment is made once from the SDK UI configuration and then reused. Adding a
     * track changes only the path and name of the loading copy, so its mix level stays, then
     * recycles it and rebuilds the preview.
     */
    private void onClickMusic() {
        videoPause();
        if (mMusicFragment == null) {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            mMusicFragment = MusicFragment.newInstance(config.soundTypeUrl, config.soundUrl,config.mCloudAuthorizationInfo);
            mMusicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                @Override
                public void onCancel() {
                    hideFragment();
                }

                @Override
                public void onAddMusic(SoundInfo sound) {
                    mLoadingSoundInfo.setPath(sound.getPath());
                    mLoadingSoundInfo.setName(sound.getName());
                    mLoadingSoundInfo.recycle();
                    mTvMusicName.setText(sound.getName());
                    onRefresh();
                    hideFragment();
                }
            });
        }
        changeFragment(mMusicFragment);
    }

    /**
     * A rebuild resets the player, so the playhead is saved first and restored after loadVideo.
     */
    private void onRefresh() { //重新加载并回到当前位置
        int position = getCurrentPosition();
        onProgress(position);
        videoPause();
        loadVideo();
        onSeekTo(position, false);
    }

    /**
     * Locked items cannot be replaced. The locking type selects the picker mode: 2 for image, 1
     * for video, 0 for none. The item's duration is passed along, and the result comes back under
     * request 607.
     */
    private void onReplace() { //重新选择文件
        ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (tmpMedia == null) {
            return;
        }
        if (tmpMedia.isLocking()) {//加锁的素材不允许被替换
            return;
        }
        if (tmpMedia.getLockingType() == LockingType.LockingImage) {
            SelectMediaActivity.replaceMedia(this, 2, false, tmpMedia.getDuration(), 607, false);
        } else if (tmpMedia.getLockingType() == LockingType.LockingVideo) {
            SelectMediaActivity.replaceMedia(this, 1, false, tmpMedia.getDuration(), 607, false);
        } else if (tmpMedia.getLockingType() == LockingType.LockingNone) {
            SelectMediaActivity.replaceMedia(this, 0, false, tmpMedia.getDuration(), 607, false);
        }
    }

    /**
     * The template's original media is found in mReplaceList through isSame and passed as the
     * reference. The crop screen works on a copy of the current media with animations, effects and
     * mask removed, which is added to a throwaway scene, and its result comes back under 620.
     */
    private void onCrop() { //增加剪裁功能
        ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (tmpMedia == null) {
            return;
        }
        if (tmpMedia.isLocking()) {//锁配置
            return;
        }
        int index = tmpMedia.getPosition();
        ReplaceType type = tmpMedia.getMediaType();
        MediaObject mediaObject = null;
        if (type == ReplaceType.TypeScene) {
            if (index < 0 || index >= mSceneList.size()) {
                return;
            }
            mediaObject = mSceneList.get(index).getAllMedia().get(0);
        } else if (type == ReplaceType.TypePip) {
            CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
            if (pipInfo == null) {
                return;
            }
            mediaObject = pipInfo.getMediaObject();

        } else if (type == ReplaceType.TypeWater) {
            CollageInfo pipInfo = mDataHandler.getWatermark();
            if (pipInfo == null) {
                return;
            }
            mediaObject = pipInfo.getMediaObject();
        }
        if (mediaObject == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        MediaObject ret = null;
        for (ReplaceMedia media : mReplaceList) {
            if (tmpMedia.isSame(media)) {
                ret = media.getMediaObject().copy();
                break;
            }
        }
        if (ret == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        MediaObject me = mediaObject.copy();
        VirtualVideo.createScene().addMedia(me);
        me.setAnimation_2(2, 0, 0);
        me.setAnimation_2(1, 0, 0);
        me.setEffectInfos(null);
        me.setMaskObject(null);
        me.setAnimationList_2(null);
        //跳转的新界面就是简单的裁切功能
        InterceptAndCropActivity.newInstance(this, me, Utils.s2ms(me.getDurationNoneSpeed()), ret,
                mAspectRatio, mLlContainer.getWidth(), mLlContainer.getHeight(), 620);
    }

    /**
     * The recorder mode follows the locking type, with duration 0 for images. The template's
     * video.mp4 is passed when that file exists, otherwise null, and the result comes back under
     * 621.
     */
    private void onRecorder() { //录制新的视频
        ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (tmpMedia == null) {
            return;
        }
        if (tmpMedia.isLocking()) {//锁配置
            return;
        }
        ReplaceMedia source = null;
        for (ReplaceMedia media : mReplaceList) {
            if (tmpMedia.isSame(media)) {
                source = media.copy();
                break;
            }
        }
        if (source == null) {
            onToast(getString(R.string.unknown_mistake));
            return;
        }
        int mode;
        int duration;
        if (source.getLockingType() == LockingType.LockingImage) {
            mode = 2;
            duration = 0;
        } else if (source.getLockingType() == LockingType.LockingVideo) {
            mode = 1;
            duration = source.getDuration();
        } else if (source.getLockingType() == LockingType.LockingNone) {
            mode = 0;
            duration = source.getDuration();
        } else {
            return;
        }
        String path = PathUtils.getFilePath(TemplateManager.getInstance().getTemplateInfo().getPath(), "video.mp4");
        MediaObject editor = null;
        if (FileUtils.isExist(path)) {
            try {
                editor = new MediaObject(path);
            } catch (InvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        RecorderNewActivity.onTemplate(this, editor, mode, duration, 621);
    }

    private void onMenu() {
        mEdit.setSelected(false);
        mText.setSelected(false);
        mMusic.setSelected(false);
        mDraft.setSelected(false);
    }

    /**
     * Every switch first commits any caption edit and clears all selections, then shows exactly
     * one panel: 0 media strip, 1 text list, 2 music.
     */
    private void onSwitchMenu(int status) {
        mWordHandler.onSuccess();
        mReplaceTextAdapter.setChecked(-1);
        onMenu();
        mLlMenuMusic.setVisibility(View.GONE);
        if (status == 0) {
            mRvMedia.setVisibility(View.VISIBLE);
            mRvText.setVisibility(View.GONE);
            mLlMenuMusic.setVisibility(View.GONE);
        } else if (status == 1) {
            mRvMedia.setVisibility(View.GONE);
            mRvText.setVisibility(View.VISIBLE);
            mLlMenuMusic.setVisibility(View.GONE);
        } else if (status == 2) {
            mLlMenuMusic.setVisibility(View.VISIBLE);
            mRvText.setVisibility(View.GONE);
            mRvMedia.setVisibility(View.GONE);
        }
    }

    /**
     * A full rebuild with scenes, captions, pips and music through addDataSource. It triggers
     * onPlayerPrepared again, which handles any flags still set.
     */
    private void loadVideo() { //渲染之前，先处理一些基础功能
        mVirtualVideoView.reset();
        mVirtualVideo.reset();
        mVirtualVideoView.setBackgroundColor(0xff000000);
        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo, false);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Template captions are checked before free captions, each from last to first so the top
     * caption wins, and only captions that cover the playhead count. The tap is scaled to the
     * range 0 to 1 of the preview, so (540, 960) on 1080×1920 gives (0.5, 0.5). It is then rotated
     * back by the caption angle and tested against the caption's rect.
     */
    private boolean clickJudgeText(float x, float y) { //在预览区域点击文字
        ArrayList<WordTemplateInfo> list = mDataHandler.getWordTemplateList();
        for (int index = list.size() - 1; index >= 0; index--) {
            WordTemplateInfo temp = list.get(index);
            if (temp.getStart() <= getCurrentPosition() && temp.getEnd() >= getCurrentPosition()) {
                RectF rect = temp.getShowRectF();
                Matrix mat = new Matrix();
                mat.setRotate(-temp.getAngle(), rect.centerX(), rect.centerY());
                float[] dst = new float[2];
                float[] src = new float[]{x / mPreview.getWidth(), y / mPreview.getHeight()};
                mat.mapPoints(dst, src);
                if (rect.contains(dst[0], dst[1])) {
                    onVideoPause();
                    /**
                     * 通过给定的信息，展示对应的当前编辑模型
                     */
                    mWordHandler.editWordTemplate(temp, true);
                    mReplaceTextAdapter.setChecked(index);
                    mRvText.smoothScrollToPosition(index);
                    return true;
                }
            }
        }

        ArrayList<WordInfoExt> wordList = mDataHandler.getWordNewList();
        for (int index = wordList.size() - 1; index >= 0; index--) {
            WordInfoExt ext = wordList.get(index);
            if (ext.getStart() <= getCurrentPosition() && ext.getEnd() >= getCurrentPosition()) {
                RectF rect = ext.getShowRectF();
                Matrix mat = new Matrix();
                mat.setRotate(-ext.getAngle(), rect.centerX(), rect.centerY());
                float[] dst = new float[2];
                float[] src = new float[]{x / mPreview.getWidth(), y / mPreview.getHeight()};
                mat.mapPoints(dst, src);
                if (rect.contains(dst[0], dst[1])) {
                    onVideoPause();
                    mWordHandler.editWordExt(ext, true);
                    mReplaceTextAdapter.setChecked(index);
                    mRvText.smoothScrollToPosition(index);
                    return true;
                }
            }
        }
        // When no caption is hit, the current edit is committed, the keyboard is hidden and the
        // text row selection is cleared.
        mWordHandler.onSuccess();
        mWordHandler.hideKeyboard();
        mReplaceTextAdapter.setChecked(-1);
        return false;
    }

    /**
     * 音量调节
     */
    private void onVolume() {//音量进行调节
        if (mVolumeFragment == null) {
            mVolumeFragment = VolumeNewFragment.newInstance();
            mVolumeFragment.setListener(new VolumeNewFragment.OnVolumeListener() {
                @Override
                public void onPause() {
                    onVideoPause();
                }

                @Override
                public void applyAll(int mixFactor) {
                    ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
                    if (tmpMedia == null || tmpMedia.getGroup() <= 0) {
                        return;
                    }
                    ArrayList<ReplaceMedia> list = mReplaceMediaAdapter.getGroupMedia(tmpMedia.getGroup());
                    if (list != null && list.size() > 0) {
                        for (ReplaceMedia media : list) {
                            MediaObject me = null;
                            ReplaceType type = media.getMediaType();
                            int index = media.getPosition();
                            if (type == ReplaceType.TypeScene) {
                                if (index < 0 || index >= mSceneList.size()) {
                                    continue;
                                }
                                me = mSceneList.get(index).getAllMedia().get(0);

                            } else if (type == ReplaceType.TypePip) {
                                CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
                                if (pipInfo == null) {
                                    continue;
                                }
                                me = pipInfo.getMediaObject();
                            }
                            if (me == null) {
                                continue;
                            }
                            VideoOb ob = (VideoOb) me.getTag();
                            if (ob == null) {
                                ob = VideoOb.createVideoOb(me.getMediaPath());
                                me.setTag(ob);
                            }
                            ob.setMixFactor(mixFactor);
                            me.setMixFactor(mixFactor);
                            me.refresh();
                        }
                    }
                }

                @Override
                public void onSure() {
                    hideFragment();
                }
            });
        }

        ReplaceMedia tmpMedia = mReplaceMediaAdapter.getCurrentMedia();
        if (tmpMedia == null) {
            return;
        }
        if (tmpMedia.isLocking()) {//锁配置
            return;
        }
        int index = tmpMedia.getPosition();
        ReplaceType type = tmpMedia.getMediaType();

        if (type == ReplaceType.TypeScene) {
            if (index < 0 || index >= mSceneList.size()) {
                return;
            }
            mVolumeFragment.setScene(mSceneList.get(index));
        } else if (type == ReplaceType.TypePip) {
            CollageInfo pipInfo = mDataHandler.getCollageInfo(index);
            if (pipInfo == null) {
                return;
            }
            mVolumeFragment.setCollageInfo(pipInfo);
        } else {
            return;
        }
        changeFragment(mVolumeFragment);
    }

    /**
     * The current fragment is hidden, and the target is added to ll_menu_fragment on first use or
     * just shown after that. The panel slides in from the bottom. Commits allow state loss, so a
     * switch after state saving does not throw.
     */
    private void changeFragment(BaseFragment targetFragment) { //切换功能模块
        if (targetFragment == null) {
            return;
        }
        Fragment to = targetFragment;
        FragmentManager fm = getSupportFragmentManager();
        if (mCurrentFragment != null) {
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        }
        if (!to.isAdded()) {
            fm.beginTransaction()
                    .add(R.id.ll_menu_fragment, to)
                    .show(to)
                    .commitAllowingStateLoss();
        } else {
            fm.beginTransaction()
                    .show(to)
                    .commitAllowingStateLoss();
        }
        $(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        $(R.id.ll_menu_fragment).startAnimation(animation);
        $(R.id.ll_menu_fragment).setClickable(true);
        mCurrentFragment = targetFragment;
    }

    @Override
    protected void onPermissionsSuccess() {
        // Setup waits for the permission check started in onCreate, so init runs only after it
        // succeeds.
        init();
    }

    /**
     * Back first goes to an open fragment panel, which closes when the fragment returns 0. Next
     * comes the export handler; when it returns 0, an open popup is closed, otherwise the screen
     * finishes.
     */
    @Override
    public void onBackPressed() {
        if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
            if (mCurrentFragment != null && mCurrentFragment.onBackPressed() == 0) {
                hideFragment();
            }
        } else if (mExportHandler != null) {
            if (mExportHandler.onBackPressed() == 0) {
                if (mPopMenu != null && mPopMenu.isShowing()) {
                    mPopMenu.dismiss();
                    mPopMenu = null;
                } else {
                    finish();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * The fragment is hidden and the panel set to gone only when the slide-out animation ends, so
     * the panel stays visible while it animates.
     */
    private void hideFragment() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mCurrentFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
                mCurrentFragment = null;
                $(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Null checks let this run from onPause before init has created the views.
     */
    private void videoPause() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.pause();
        }
        if (mBtnPlay != null)
            mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    private void videoStop() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.stop();
        }
        mBtnPlay.setImageResource(R.drawable.btn_edit_play);
    }

    private void videoStart() {
        mVirtualVideoView.start();
        mBtnPlay.setImageResource(R.drawable.btn_edit_pause);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPause();
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped first so that a delayed MSG_PLAY or MSG_INIT cannot touch
        // the player once it has been released below.
        mHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mThumbNailView != null) {
            mThumbNailView.recycle();
            mThumbNailView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        AnalyzerManager.getInstance().release();
    }

    /**
     * The content view and aspect setting come before the permission check, so the views exist
     * when init runs through onPermissionsSuccess.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_use);
        AppConfiguration.fixAspectRatio(this);
        checkPermission();
    }

    public Scene getCurrentScene() {
        // The index is clamped to the last scene by getCurrentIndex, so a playhead past the end
        // returns the last scene.
        int index = getCurrentIndex(getCurrentPosition());
        return mSceneList.get(index);
    }

    /**
     * Scene end times are added up and the first scene whose end is at or after ms is returned.
     * With scenes of 2 s and 3 s, 4000 ms lands in the second scene. Times past the total fall
     * back to the first scene.
     */
    public Scene getIndexScene(int ms) {
        int index = 0;
        for (Scene scene : mSceneList) {
            int time = Utils.s2ms(scene.getDuration())+index;
            index = time;
            if(ms<=time){
                return scene;
            }
        }
        return mSceneList.get(0);
    }

    /**
     * 得到当前场景
     */
    private int getCurrentIndex(int ms) {
        int scene = mSceneList.size();
        if (ms == 0) {
            ms = getCurrentPosition();
        }
        int total = 0;
        int i;
        for (i = 0; i < scene; i++) {
            total = total + Utils.s2ms(mSceneList.get(i).getDuration());
            if (ms <= total) {
                break;
            }
        }
        return Math.min(i, scene - 1);
    }

    /**
     * 得到当前场景的时间偏移和结束的时间(主要是在素材编辑处显示)
     */
    private int[] getIndexTime(int index) {
        // The index is clamped into range, and the start is the sum of the earlier scenes'
        // durations. With scenes of 2000 and 3000 ms, index 1 gives [2000, 5000].
        index = Math.max(0, Math.min(index, mSceneList.size() - 1));
        int startTime = 0;
        for (int i = 0; i < index; i++) {
            startTime = startTime + Utils.s2ms(mSceneList.get(i).getDuration());
        }
        int endTime = startTime + Utils.s2ms(mSceneList.get(index).getDuration());
        return new int[]{startTime, endTime};
    }

    @Override
    public float getPreviewAsp() {
        return mDataHandler.getAsp();
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

}
