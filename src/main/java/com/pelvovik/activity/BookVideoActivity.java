/*
 * An Android screen that edits a page-by-page book video. A template supplies an ordered list of
 * scenes, or pages, and the user turns pages, adds or deletes pages, sets page durations and swaps
 * page backgrounds. The user can also attach captions, stickers, background music and
 * text-to-speech voice-overs, then save a draft or export. Start-up runs init once permissions are
 * granted: a background task copies the ending clip, loads the scenes and prepares the page-turn
 * transition, then loadVideo builds the composition and the first prepared callback runs
 * resetTemplate to restore captions. Every edit changes mSceneList or the lists held by
 * mDataHandler and then calls onRefresh, which rebuilds the player and seeks back; page boundaries
 * in milliseconds are worked out on demand by summing scene durations.
 */
package com.pelvovik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvivik.allcommon.utils.PermissionHelper;
import com.bumptech.glide.Glide;
import com.dalrivio.publik.SelectMediaActivity;
import com.pelvovik.R;
import com.pelvovik.adapter.PageAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.contracts.ClipImageContract;
import com.pelvovik.fragment.book.DurationFragment;
import com.pelvovik.fragment.book.ModifyBackgroundFragment;
import com.pelvovik.fragment.book.MusicBackgroundFragment;
import com.pelvovik.fragment.book.TTSFragment;
import com.pelvovik.fragment.book.bean.Song;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.subtitle.AnimPaintFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.handler.BookDragHandler;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.listener.paint.ChangePaintListener;
import com.pelvovik.manager.AnalyzerManager;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.dalrivio.api.manager.ExportConfiguration;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.manager.TransitionManager;
import com.dalrivio.api.manager.UIConfiguration;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.pelvovik.model.AnimInfo;
import com.pelvovik.model.AnimPaint;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.ExtSceneParam;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.PageInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.TransitionInfo;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.pelvovik.model.template.TemplateInfo;
import com.pelvovik.model.template.TemplateUtils;
import com.pelvovik.model.timedata.TimeDataInfo;
import com.pelvovik.ui.CropMusicView;
import com.pelvovik.ui.dialog.AddTxtToAudioDialog;
import com.pelvovik.ui.dialog.AudioToastDiaog;
import com.pelvovik.ui.dialog.ClipMusicDialog;
import com.pelvovik.ui.dialog.LoadingDialog;
import com.pelvovik.ui.edit.EditAllDragView;
import com.pelvovik.ui.edit.EditDragView;
import com.pelvovik.utils.AppConfiguration;
import com.pelvovik.utils.GlideCacheUtil;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.utils.RestoreShortVideoHelper;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.helper.ReplaceHelper;
import com.pelvovik.viewmodel.BookViewModel;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.base.lib.ui.PreviewFrameLayout;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.InputUtls;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.exception.InvalidStateException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;
import com.dalrivio.publik.utils.SensorsUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Implements VideoHandlerListener so the drag handlers, the data handler and the menu fragments
 * can ask it for the player, the composition, the scene list and timeline positions, and can
 * request seeks, previews and rebuilds. Many listener methods that this screen has no use for are
 * left empty or return fixed values.
 */
public class BookVideoActivity extends BaseActivity implements VideoHandlerListener {

    /**
     * The composition that loadVideo resets and refills from mSceneList and mDataHandler on every
     * rebuild; onDestroy releases it and sets it to null.
     */
    private VirtualVideo mVirtualVideo = new VirtualVideo();
    private VirtualVideoView mVirtualVideoView;
    private PreviewFrameLayout mPreview;
    private PageAdapter mPageAdapter;
    /**
     * Set true when the background part of init finishes. The first onPlayerPrepared after that
     * hides the loading dialog, runs resetTemplate and clears the flag, so later rebuilds do not
     * restore the template again.
     */
    private boolean mIsFirstBuild = false;
    private UIConfiguration mUIConfig;
    /**
     * Pages in play order. A page's index here is also its index in the thumbnail strip, and its
     * start time is the sum of the durations before it. Captions find their page through
     * Scene.identifier, so copies and replacements must keep or assign identifiers.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    private FrameLayout mLlContainer;
    private TextView mBtnPreviousPage, mBtnNextPage;
    private EditDataHandler mDataHandler;
    private ImageView mBtnStart;
    private EditAllDragView mDragAllView;
    private EditDragView mDragView;
    private EditDragHandler mDragHandler;
    private BookDragHandler mBookDragHandler;
    private SubtitleNewFragment mSubtitleNewFragment;
    private StickerFragment mStickerFragment;
    private MusicBackgroundFragment musicBackgroundFragment;
    private ModifyBackgroundFragment modifyBackgroundFragment;
    private MusicFragment mMusicFragment;
    private AnimPaintFragment mAnimPaintFragment;

    private BaseFragment mCurrentFragment;
    private TTSFragment mTTSFragment;
    /**
     * Player for the cropped voice-over preview. releaseVoicePlayer stops and frees it, and the
     * paths that start a new crop, close the crop dialog, go back or destroy the screen call that
     * first.
     */
    private MediaPlayer peopleVoicePlayer;
    /**
     * Starts as the uncropped TTS file in onClipMusic and is replaced by the crop output in
     * upListener, so the clip dialog's confirm adds whichever file is current at that moment.
     */
    private String clipMusicPath;

    private com.dalrivio.publik.ui.dialog.LoadingDialog mLoadingDialog;
    private Transition mTransitionInfo;
    //导出耗时计时
    static float time;
    /**
     * Export timer shared by all instances of the screen. runnable reposts itself every 1000 ms
     * and adds one to time, so time holds whole seconds since exportVideo reset it; onSuccess and
     * onCancel stop it with removeCallbacks, and onSuccess reports the count.
     */
    static Handler timeHandler = new Handler();
    static Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeHandler.postDelayed(this, 1000);//设置延迟时间，此处是1秒
            //需要执行的代码
            time++;
        }
    };
    private BookViewModel mBookViewModel;
    private Song ttsAudio;
    private ClipMusicDialog clipMusicDialog;
    /**
     * Template aspect ratio read in the background part of init; it is applied to the preview
     * frame in onEnd and to the player on each loadVideo.
     */
    private float mAspectRatio;
    /**
     * Local copy of the bundled ending clip; the background task writes it only when the file is
     * missing.
     */
    private String mEndingPath;
    /**
     * Draft id taken from DraftManager when saving ends and handed back to the caller under
     * "draft_edit".
     */
    private int mId;

    /**
     * Handles the "msg_export" local broadcast once: it unregisters itself first, then exports
     * with a watermark only when both the broadcast extra (true when absent) and the SDK export
     * configuration allow one.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                boolean useWatermark = intent.getBooleanExtra("msg_export_watermark", true);
                LocalBroadcastManager.getInstance(BookVideoActivity.this).unregisterReceiver(BookVideoActivity.this.mReceiver);
                VideoConfig config = getVideoConfig();
                ExportConfiguration exportConfiguration = SdkEntry.getSdkService().getExportConfig();
                exportVideo(useWatermark && exportConfiguration.isWatermark(), config);
            }
        }
    };

    @Override
    protected void onPermissionsSuccess() {
        init();
    }

    /**
     * Order matters here. initView creates the drag views that initHandler wires into the drag
     * handlers, initHandler creates the mDataHandler that the background task fills, and initVideo
     * sets mPreview, which onEnd sizes before loadVideo runs.
     */
    private void init() {
        TemplateInfo templateInfo = TemplateManager.getInstance().getTemplateInfo();
        // Without a template there is nothing to edit, so the screen backs out before any view or
        // handler is set up.
        if (templateInfo == null) {
            this.onBackPressed();
            return;
        }
        mBookViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(BookViewModel.class);
        // The loading dialog stays up across the background task and the first build; hideLoading
        // in the first onPlayerPrepared or at the end of resetTemplate takes it down.
        showLoading(getString(R.string.recovery_template));
        AnalyzerManager.getInstance().init(this);
        initView();

        initHandler();
        initVideo();
        initViewModel();
        //开线程初始化
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // The ending clip is copied out of the assets only when the file does not exist
                // yet, so later launches skip the copy.
                mEndingPath = PathUtils.getAssetFileNameForSdcard("ending", ".mp4");
                AssetManager assetManager = BookVideoActivity.this.getAssets();
                if (!FileUtils.isExist(mEndingPath))
                    CoreUtils.assetRes2File(assetManager, "ending.mp4", mEndingPath);

                ShortVideoInfoImp shortVideoInfo = templateInfo.getShortInfoImp();
                // Only the first music entry of the template is read here. Its mix factor seeds
                // mMixFactor, and its path is kept in bgOriginalMusicPath so onComplete can put
                // the template music back after a replacement is dropped.
                if (shortVideoInfo.getMusicInfos().size() > 0) {
                    final SoundInfo soundInfo = shortVideoInfo.getMusicInfos().get(0);
                    mMixFactor = soundInfo.getMixFactor();
                    bgOriginalMusicPath = soundInfo.getPath();
                }

                // mSceneList is final and filled with addAll, so the template pages are appended
                // rather than replacing the list.
                mSceneList.addAll(shortVideoInfo.getSceneList());

                // The ending clip becomes its own last page only when the template asks for one
                // and the copy exists; a clip the engine rejects is logged and left out.
                if (shortVideoInfo.isEnding() && FileUtils.isExist(mEndingPath)) {
                    MediaObject endingObject;
                    try {
                        endingObject = new MediaObject(BookVideoActivity.this, mEndingPath);
                        mDataHandler.initEnding(endingObject);
                        Scene scene1 = VirtualVideo.createScene();
                        scene1.addMedia(endingObject);
                        mSceneList.add(scene1);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                mAspectRatio = shortVideoInfo.getProportionAsp();
                mDataHandler.setShortVideoInfo(shortVideoInfo);

                // The page-turn effect is unpacked into the effects folder only when that folder
                // is missing; if unzip throws, the exception is logged and baseDirPath keeps the
                // folder path it had.
                String baseDirPath = PathUtils.getFilePath(PathUtils.getRdEffects(), String.valueOf(-304685168));
                if (!FileUtils.isExist(baseDirPath))
                    try {
                        baseDirPath = FileUtils.unzip(BookVideoActivity.this, "asset://turnPages.zip", baseDirPath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                // Describes the bundled page-turn effect and its unpacked folder; fixTransition
                // turns it into an engine Transition, and an error result leaves mTransitionInfo
                // null, so adding a page then sets no transition on it.
                TransitionInfo transitionInfo = new TransitionInfo("asset://turnPages.zip",
                        null,
                        "翻页",
                        baseDirPath,
                        0L);
                transitionInfo.setJson();
                mTransitionInfo = TransitionManager.getInstance().fixTransition(BookVideoActivity.this, transitionInfo, transitionInfo.getId());
                if (mTransitionInfo.isIsError()) {
                    mTransitionInfo = null;
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs after the background work: sizes the preview frame, flags the first build
                // so onPlayerPrepared finishes the restore, and builds the player.
                mPreview.setAspectRatio(mAspectRatio);
                mIsFirstBuild = true;
                loadVideo();
            }
        });

    }

    /**
     * Mirrors the view model's play flag onto the play button. While a page-turn preview runs,
     * changes are ignored and the button image stays as it was.
     */
    private void initViewModel() {
        mBookViewModel.getPlayLiveData().observe(this, aBoolean -> {
            if (mIsPreview)
                return;
            if (aBoolean)
                mBtnStart.setImageResource(R.drawable.btn_edit_pause);
            else
                mBtnStart.setImageResource(R.drawable.btn_edit_play);
        });
    }

    /**
     * Two drag handlers share the input area. mDragHandler edits a single caption or sticker
     * inside mDragView, while mBookDragHandler shows all items of the current page in
     * mDragAllView. editWord, addWord and hideFragment switch which of the two views is visible.
     */
    private void initHandler() {
        mDataHandler = new EditDataHandler(this, null, null);
        mDataHandler.setListener(mOnChangeDataListener);
        mDragHandler = new EditDragHandler(this, this, $(R.id.ll_input), false, false);
        mDragHandler.setDragView(mDragView, $(R.id.dbl_view), null);
        mDragHandler.setFrameListener(new EditDragHandler.OnEditFrameListener() {
            @Override
            public void onEdit(boolean run) {
                if (run) {
                    if ($(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                        if (mSubtitleNewFragment != null) {
                            mSubtitleNewFragment.showInput();
                        }
                    }
                }
            }

            // Deletes whichever item the single-item handler holds, checking for a caption first
            // and then a sticker. For a sticker the player is rebuilt, and editStickersPosition
            // returns to -1 so a later tap on any sticker opens it.
            @Override
            public void onDelete() {
                if (mDragHandler.mWordInfoExt != null) {
                    mDragHandler.mWordInfoExt.getCaption().removeListLiteObject();
                    mDataHandler.deleteWordNewInfo(mDragHandler.mWordInfoExt);
                } else if (mDragHandler.mStickerInfo != null) {
                    mDataHandler.deleteSticker(mDragHandler.mStickerInfo);
                    if (mStickerFragment != null) {
                        mStickerFragment.setStickerSize(mDataHandler.getStickerInfo().size() - 1);
                    }
                    onRefresh();
                    editStickersPosition = -1;
                }
                // The open menu fragment gets the first chance to handle the delete as a back
                // press. Only when it returns 0, or the fragment area is hidden, is the player
                // redrawn, the drag state saved, the menu closed and the keyboard hidden.
                int intercept = $(R.id.fragment).getVisibility() == View.VISIBLE && mCurrentFragment != null ? mCurrentFragment.onBackPressed() : 0;
                if (intercept == 0) {
                    mVirtualVideoView.refresh();
                    mDragHandler.onSave();
                    onSure(false);
                    InputUtls.hideKeyboard($(R.id.et_subtitle));
                }
            }

            @Override
            public void onKeyframe(boolean isAdd) {
            }

            @Override
            public void onClickPosition(float x, float y) {

            }

            @Override
            public void onFreshData() {

            }
        });

        mBookDragHandler = new BookDragHandler(this, $(R.id.ll_input));
        mBookDragHandler.setDragView(mDragAllView, $(R.id.dbl_view));
        mBookDragHandler.setFrameListener(new BookDragHandler.OnEditFrameListener() {
            // The id is looked up among free captions first and then among template captions, and
            // the first match is removed from its caption object and from mDataHandler. Only a
            // free-caption delete limits the page overlay to the current page's time range again
            // afterwards.
            @Override
            public void onDelete(int id) {
                boolean iswodnew = false;
                for (WordInfoExt wordInfoExt : mDataHandler.getWordNewList()) {
                    if (wordInfoExt.getId() == id) {
                        wordInfoExt.getCaption().removeListLiteObject();
                        mDataHandler.deleteWordNewInfo(wordInfoExt);
                        iswodnew = true;
                        break;
                    }
                }

                if (!iswodnew) {
                    for (WordTemplateInfo wordTemplateInfo : mDataHandler.getWordTemplateList()) {
                        if (wordTemplateInfo.getId() == id) {
                            wordTemplateInfo.getCaption().removeListLiteObject();
                            mDataHandler.deleteWordTemplateInfo(wordTemplateInfo);
                            break;
                        }
                    }
                }

                if (iswodnew) {
                    int[] indexs = getIndexTime();
                    mBookDragHandler.setData(indexs[0], indexs[1]);
                }
                mVirtualVideoView.refresh();

            }

            @Override
            public void onEdit(int id) {
                if (id >= 0)
                    editWord(id);
            }

            // Stickers are tested from last to first so the one drawn on top wins, and only
            // stickers whose start equals the start of the selected page (bookPosition) count. A
            // hit is consumed so the tap does not reach the captions beneath; a miss falls through
            // to onClickVideo.
            @Override
            public void onClickPosition(float x, float y) {
                int index = mDataHandler.getStickerInfo().size();
                boolean isclick = true;
                for (int i = index - 1; i >= 0; i--) {
                    StickerInfo stickerInfo = mDataHandler.getStickerInfo().get(i);
                    RectF oldevRectF = stickerInfo.getRectOriginal();
                    if (oldevRectF.contains(x, y)) {
                        int startIndex = stickerInfo.getStart();
                        if (startIndex == getStartTime(bookPosition)) {
                            isclick = false; // 防止事件传递到了下层
                            // Tapping the sticker already being edited changes nothing; a
                            // different sticker closes the open sticker menu and opens the new
                            // one.
                            if (editStickersPosition != i) {
                                editStickersPosition = i;
                                cancelEditStickers();
                                editStickers(i);
                            }
                            break;
                        }
                    }
                }
                if (isclick) {
                    onClickVideo(x, y);
                }
            }
        });
    }

    /**
     * Index in mDataHandler's sticker list of the sticker being edited, or -1 when none. Playing,
     * tapping a thumbnail and deleting a sticker reset it to -1.
     */
    private int editStickersPosition = -1;

    private void cancelEditStickers() {
        if (mStickerFragment != null) {
            mStickerFragment.onBackPressed();
        }
    }

    /**
     * 编辑贴图
     *
     * @param position
     */
    private void editStickers(final int position) {
        // The index and the edit type 31 are passed straight to the single-item drag handler.
        mDragHandler.edit(position, 31);
    }

    /**
     * 开始进入编辑
     *
     * @param position 所点击的字
     */
    private void editWord(final int position) {
        // The same edit type 3002 is used by onClickVideo for free captions. If the handler
        // resolves no caption for the index, the views and menu are left unchanged.
        mDragHandler.edit(position, 3002);
        if (mDragHandler.mWordInfoExt == null) {
            return;
        }

        mDragView.setVisibility(View.VISIBLE);
        mDragAllView.setVisibility(View.GONE);

        // The subtitle fragment is created on first use and then reused. addWord builds it the
        // same way, so either path may be the one that creates it.
        if (mSubtitleNewFragment == null) {
            UIConfiguration mUiConfiguration = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.subUrl, mUiConfiguration.fontUrl, mUiConfiguration.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
            mSubtitleNewFragment.setTextColorpickerView($(R.id.text_color_picker));
        }
        mSubtitleNewFragment.setCurrentInfo(mDragHandler.mWordInfoExt, SubtitleNewFragment.MenuType.STYLE, true);
        // If the menu area is closed, the fragment is brought in with the slide-up animation; if
        // it is already open, only the text input is shown.
        if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {
            changeFragment(mSubtitleNewFragment);
        } else {
            mSubtitleNewFragment.showInput();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVideo() {

        mVirtualVideoView = $(R.id.vvp_video);
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {

            @Override
            public void onPlayerPrepared() {
                // Once prepared, the mask over the player is hidden and the prepared duration,
                // converted to milliseconds, is handed to mDataHandler as the editing duration.
                $(R.id.mask).setVisibility(View.GONE);
                mDataHandler.setEditingVideoDuration(Utils.s2ms(mVirtualVideoView.getDuration()));
                // A watermark, when one exists, is stretched from 0 to the full duration on every
                // build, because page edits change that duration.
                CollageInfo watermark = mDataHandler.getWatermark();
                if (watermark != null) {
                    watermark.fixMediaLine(0, mVirtualVideoView.getDuration());
                    mVirtualVideo.setWatermark(watermark.getMediaObject());
                }

                notifyPrepared();
                // Only the first build after init restores the template. The loading dialog goes,
                // and onProgress(0) sets the page indicators for the start.
                if (mIsFirstBuild) {

                    hideLoading();
                    mIsFirstBuild = false;

                    resetTemplate();
                    onProgress(0);
                }

                // After onClickModifyPage rebuilds the player, this callback plays the page-turn
                // preview queued in mModifyModel and mModifyIndex. Setting the mode back to 0
                // keeps later rebuilds from replaying it.
                if (mModifyModel == 1) { // 添加
                    turnPage(true, mModifyIndex);
                } else if (mModifyModel == 2) { // 删除
                    turnPage(false, mModifyIndex);
                }
                mModifyModel = 0;

            }

            @Override
            public void onGetCurrentPosition(float v) {
                // Engine positions arrive in seconds and are passed on in milliseconds.
                onProgress(Utils.s2ms(v));
            }

            @Override
            public void onPlayerCompletion() {
                // At the end of the video, playback is paused, any preview state is cleared and
                // the listeners are told of completion.
                onVideoPause();
                setPreview(false);
                notifyCompletion();
            }
        });

        mPreview = $(R.id.pfl_video);
    }

    /**
     * Wires the buttons of the screen. Play, the page arrows, add and delete page, thumbnails,
     * draft, add text, background and text-to-speech are refused during a page-turn preview,
     * through isNoPreview or a direct mIsPreview check.
     */
    private void initView() {

        $(R.id.btnClose).setOnClickListener(v -> {
            BookVideoActivity.this.onBackPressed();
        });

        $(R.id.btnExport).setOnClickListener(v -> {
            onClickExportVideo();
        });

        $(R.id.rl_music_bg).setOnClickListener(v -> {
            onMusicBg();
        });

        $(R.id.rl_text_edit).setOnClickListener(v -> {
            onTextEdit();
        });

        mDragView = $(R.id.dragView);
        mDragAllView = $(R.id.dragAllView);

        mBtnStart = $(R.id.btn_play);
        mBtnStart.setOnClickListener(view -> {
            if (mIsPreview)
                return;
            editStickersPosition = -1;
            cancelEditStickers();
            if (mVirtualVideoView.isPlaying()) {
                onVideoPause();
                onRefresh();

            } else {
                // Before playing, the stored mix factors are written back onto the music objects.
                // The first track gets mMixFactor and a second track, if any, gets
                // replaceProgress, so volumes set in the music menu are heard.
                if (mDataHandler.getMusicInfoList().size() > 1) {
                    mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
                    mDataHandler.getMusicInfoList().get(1).getMusic().setMixFactor(replaceProgress);
                } else if (mDataHandler.getMusicInfoList().size() > 0) {
                    mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
                }

                onVideoStart();
            }
        });
        mBtnPreviousPage = $(R.id.btnPreviousPage);
        mBtnNextPage = $(R.id.btnNextPage);
        // The arrows turn from the page under the playhead, not from bookPosition; see
        // onClickTurnPage.
        mBtnPreviousPage.setOnClickListener(view -> {
            onClickTurnPage(false);
            mDragAllView.setCheckedPosition();
        });
        mBtnNextPage.setOnClickListener(view -> {
            onClickTurnPage(true);
            mDragAllView.setCheckedPosition();
        });

        // Deleting and adding also act on the page under the playhead, through onClickModifyPage.
        $(R.id.ll_delete_page).setOnClickListener(view -> {
            onClickModifyPage(false);
            mDragAllView.setCheckedPosition();
        });
        $(R.id.ll_add_page).setOnClickListener(view -> {
            onClickModifyPage(true);
            mDragAllView.setCheckedPosition();
        });

        mLlContainer = $(R.id.linear_container);

        RecyclerView rvScene = $(R.id.rvScene);

        mPageAdapter = new PageAdapter(this, Glide.with(this));
        rvScene.setLayoutManager(new WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvScene.setAdapter(mPageAdapter);
        // Tapping a thumbnail previews the turn into that page from the side the playhead is on.
        // Example: with the playhead on page 3, tapping page 1 gives 3 > 1, so turnPage(false, 2)
        // turns back from page 2 into page 1. With the playhead on page 0, tapping page 2 gives
        // turnPage(true, 1), a forward turn from page 1 into page 2.
        mPageAdapter.setOnItemClickListener((position, pageInfo) -> {
            if (mIsPreview)
                return;
            cancelEditStickers();
            editStickersPosition = -1;
            onVideoPause();
            bookPosition = position;
            showTurnPage(position, false);
            if (getIndex(Utils.ms2s(getCurrentPosition())) > position) {
                turnPage(false, position + 1);
            } else {
                turnPage(true, position - 1);
            }

        });
        $(R.id.btn_draft).setOnClickListener(view -> {
            if (isNoPreview()) {
                onShowAlert();
            }
        });

        $(R.id.ll_add_text).setOnClickListener(view -> {
            if (isNoPreview()) {
                addWord();
            }
        });
        $(R.id.ll_long_time).setOnClickListener(view -> {
            if (mVirtualVideoView.isPlaying()) {
                onVideoPause();
            }
            // A duration change needs a valid selected page; -1 or an index past the end shows a
            // toast instead of the menu.
            if ((bookPosition == -1) || (bookPosition >= mSceneList.size())) {
                Toast.makeText(this, getString(R.string.vemultitrack_book_select_edit_page), Toast.LENGTH_SHORT).show();

            } else {
                setDuration();
            }
        });

        $(R.id.ll_change_bg).setOnClickListener(view -> {
            if (isNoPreview()) {
                // typeFragment 1 marks a background edit, so a back press from that menu puts the
                // saved background path back (see onBackPressed).
                typeFragment = 1;
                modifyBackground();
                mDragAllView.setCheckedPosition();
            }
        });

        $(R.id.ll_add_image).setOnClickListener(view -> {
            onSticker();
        });

        // Text to speech needs the caption selected in the page overlay (mDragAllView.wordId) to
        // have non-empty text. Only free captions are searched, so a selected template caption
        // leads to the toast.
        $(R.id.ll_txt_to_voice).setOnClickListener(view -> {

                mDragAllView.setVisibility(View.VISIBLE);
                onVideoPause();

                ArrayList<WordInfoExt> mWordList = mDataHandler.getWordNewList();
                int wordId = mDragAllView.wordId;
                String content = "";
                for (int i = 0; i < mWordList.size(); i++) {
                    WordInfoExt wordInfoExt = mWordList.get(i);
                    if (wordInfoExt.getId() == wordId) {
                        content = wordInfoExt.getCaption().getText();
                        break;
                    }
                }
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, getString(R.string.vemultitrack_book_select_sub_text), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNoPreview()) {
                    // When a voice-over already starts at the page's start, a dialog lets the user
                    // remove it or make a new one; otherwise the TTS menu opens directly.
                    if (isExistenceTxtToAudio(bookPosition)) {
                        AddTxtToAudioDialog addTxtToAudioDialog = new AddTxtToAudioDialog(this);
                        String finalContent = content;
                        addTxtToAudioDialog.setOnButtonClickChangeListenr(new AddTxtToAudioDialog.OnButtonClickChangeListener() {
                            @Override
                            public void onCloseAudio() {
                                // Removes the first sound whose start equals the page start, the
                                // same exact match isExistenceTxtToAudio uses, then rebuilds the
                                // player and refreshes the indicators and thumbnails.
                                int mstart = getStartTime(bookPosition);
                                int sound = -1;
                                for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
                                    SoundInfo soundInfo = mDataHandler.getSoundInfoList().get(i);
                                    if (soundInfo.getStart() == mstart) {
                                        sound = i;
                                        break;
                                    }
                                }
                                if (sound != -1)
                                    mDataHandler.getSoundInfoList().remove(sound);
                                onRefresh();
                                showTurnPage(0, true);
                                showModifyPage();
                            }

                            @Override
                            public void onNewAdd() {
                                txtToVoice(finalContent);
                            }
                        });

                        addTxtToAudioDialog.show();
                        // Set after show(), the dialog window's width is made the full screen
                        // width.
                        WindowManager.LayoutParams params = addTxtToAudioDialog.getWindow().getAttributes();
                        params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
                        addTxtToAudioDialog.getWindow().setAttributes(params);
                    } else {
                        txtToVoice(content);
                    }
                }
        });
        mDragAllView.setCheckedStart();
    }

    /**
     * 刷新播放效果
     */
    private void onRefresh() {
        // The position is read before loadVideo resets the player and is sought back afterwards.
        // onSeekTo clamps it if the rebuilt video is now shorter.
        int currentPosition = getCurrentPosition();
        onProgress(currentPosition);
        onVideoPause();
        loadVideo();
        onSeekTo(currentPosition, false);
    }

    /**
     * 保存草稿并退出
     */
    private void onDraft() {

        // Music entries are stretched over the whole current duration before saving. DraftManager
        // pulls the player, data, scenes and container size through the listener. When saving
        // ends, the draft is marked as a template to be applied afresh and stored, and its id goes
        // back to the caller before the screen closes.
        for (SoundInfo info : mDataHandler.getMusicInfoList()) {
            info.setLineTime(0, getDuration());
        }
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public EditDataHandler getHandler() {
                return mDataHandler;
            }

            @Override
            public int getHeight() {
                return mLlContainer.getHeight();
            }

            @Override
            public List<Scene> getScene() {
                return mSceneList;
            }

            @Override
            public int getWidth() {
                return mLlContainer.getWidth();
            }

            @Override
            public void onEnd() {
                mId = DraftManager.getInstance().getShortVideoInfoImp().getId();
                DraftManager.getInstance().getShortVideoInfoImp().setTemplate(true);
                DraftManager.getInstance().getShortVideoInfoImp().setAfreshApply(true);
                DraftManager.getInstance().update(DraftManager.getInstance().getShortVideoInfoImp(), true);
                DraftManager.getInstance().onExit();
                Intent intent = new Intent();
                intent.putExtra("draft_edit", mId);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        // The stored short-video info is cleared right before the forced save that ends in onEnd
        // above.
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * Asks before saving a draft. Confirming sets the UI configuration's books flag and calls
     * onDraft; cancelling or touching outside just dismisses.
     */
    private void onShowAlert() {
        Dialog dialog = SysAlertDialog.createAlertDialog(
                this, getString(R.string.dialog_tips),
                this.getString(R.string.edit_draft),
                this.getString(R.string.cancel),
                R.color.confirm_exits,
                (dialog1, which) -> {
                    dialog1.dismiss();
                },
                this.getString(R.string.sure),
                R.color.cancel,
                (dialog12, which) -> {
                    dialog12.dismiss();
                    SdkEntry.getSdkService().getUIConfig().setBooks(true);
                    onDraft();
                }, false, null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }



    /**
     * Opens this screen for a result with a fade transition; when a draft was saved, the result
     * carries its id under "draft_edit".
     */
    public static void newInstance(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, BookVideoActivity.class);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Opens the first free caption whose start lies inside the selected page's range [start, end);
     * with none there, nothing happens. Example: pages of 4 s and 3 s with bookPosition 1 give
     * [4000, 7000), so a caption starting at 4000 qualifies and one starting at 7000 does not.
     */
    private void onTextEdit() {
        int[] times = getIndexTime(bookPosition);
        int editpoi;
        ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
        for (int i = 0; i < wordNewList.size(); i++) {
            WordInfoExt wordInfoExt = wordNewList.get(i);
            int startTime = wordInfoExt.getStart();
            editpoi = i;
            if (startTime >= times[0] && startTime < times[1]) {
                editWord(editpoi);
                break;
            }
        }
    }

    /**
     * Any item being edited is saved first. The single-item view then replaces the page overlay
     * while the new caption is entered.
     */
    private void addWord() {
        mDragHandler.onSave();
        mDragView.setVisibility(View.VISIBLE);
        mDragAllView.setVisibility(View.GONE);
        if (mSubtitleNewFragment == null) {
            UIConfiguration mUiConfiguration = SdkEntry.getSdkService().getUIConfig();
            mSubtitleNewFragment = SubtitleNewFragment.newInstance(mUiConfiguration.mResTypeUrl, mUiConfiguration.subUrl, mUiConfiguration.fontUrl, mUiConfiguration.mMinVerSub, false);
            mSubtitleNewFragment.setLlText($(R.id.ll_menu_fragment), null);
            mSubtitleNewFragment.setDragHandler(mDragHandler);
            mSubtitleNewFragment.setTextColorpickerView($(R.id.text_color_picker));
        }
        change2SubTitleFragment();
    }

    /**
     * The subtitle fragment opens the animation picker through this callback, and the picker
     * returns to it when done.
     */
    private void change2SubTitleFragment() {
        mSubtitleNewFragment.setCallback(animInfo -> changePaintImp(animInfo, mSubtitleNewFragment));
        changeFragment(mSubtitleNewFragment);
    }

    /**
     * A new animation fragment is made on each call. Picks are forwarded to last. On confirm the
     * picker is removed, and last, when it is a fragment, is shown again and becomes the current
     * menu, because changeFragment had only hidden it.
     */
    private void changePaintImp(AnimInfo animInfo, ChangePaintListener last) {
        mAnimPaintFragment = AnimPaintFragment.newInstance();
        mAnimPaintFragment.setCallback(new AnimPaintFragment.Callback() {
            @Override
            public void onItem(AnimPaint paint) {
                if (last != null) {
                    last.onPaint(paint);
                }
            }

            @Override
            public AnimInfo getParent() {
                return animInfo;
            }

            @Override
            public void onSure() {
                if (mAnimPaintFragment != null) {
                    FragmentManager fm = getSupportFragmentManager();
                    if (last instanceof Fragment) {
                        fm.beginTransaction().remove(mAnimPaintFragment).show((Fragment) last).commitAllowingStateLoss();
                        mCurrentFragment = (BaseFragment) last;
                    } else {
                        fm.beginTransaction().remove(mAnimPaintFragment).commitAllowingStateLoss();
                    }
                    mAnimPaintFragment = null;
                }
            }
        });
        changeFragment(mAnimPaintFragment);
    }

    /**
     * Keeps one menu fragment visible in ll_menu_fragment: the current one is hidden, the new one
     * is added on first use or simply shown, and it becomes mCurrentFragment. A null fragment is
     * ignored. commitAllowingStateLoss lets these transactions run even after the activity state
     * has been saved.
     */
    private void changeFragment(final BaseFragment baseFragment) {
        if (baseFragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (mCurrentFragment != null)
            fm.beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
        if (!baseFragment.isAdded())
            fm.beginTransaction().add(R.id.ll_menu_fragment, baseFragment).show(baseFragment).commitAllowingStateLoss();
        else
            fm.beginTransaction().show(baseFragment).commitAllowingStateLoss();
        findViewById(R.id.ll_menu_fragment).setVisibility(View.VISIBLE);
        Animation animationUp = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        findViewById(R.id.ll_menu_fragment).startAnimation(animationUp);
        findViewById(R.id.ll_menu_fragment).setClickable(true);
        mCurrentFragment = baseFragment;
    }

    @Override
    public void setAsp(float asp) {

    }

    @Override
    public void onVideoStart() {
        // Starts playback and tells the view model that playback is running.
        mVirtualVideoView.start();
        mBookViewModel.setDraftStatue(true);
    }

    @Override
    public boolean isPlaying() {
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void changeTheme() {
    }

    @Override
    public int getCurrentIndex() {
        // Page index under the playhead; the playhead in milliseconds is turned into seconds for
        // getIndex.
        return getIndex(Utils.ms2s(getCurrentPosition()));
    }


    /**
     * Also cancels the shared SysAlertDialog loading dialog, so both kinds of loading indicator go
     * down together.
     */
    private void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing())
            mLoadingDialog.dismiss();

        SysAlertDialog.cancelLoadingDialog();
    }

    /**
     * The dialog is made once and reused; each call updates its message and shows it only if it is
     * hidden.
     */
    private void showLoading(String message) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new com.dalrivio.publik.ui.dialog.LoadingDialog.Builder(this)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
        mLoadingDialog.setProgress(message);
    }

    /**
     * Seeks are clamped to the video length in seconds. While the player reports a length of 0,
     * the raw time is used so the seek is not forced to 0. Listeners still get the unclamped
     * msTime: 12500 ms on a 10 s video seeks to 10.0 s and reports 12500.
     */
    @Override
    public void onSeekTo(int msTime, boolean isPreview) {
        if (mVirtualVideoView != null) {
            float newTime = Math.min(Utils.ms2s(msTime), getDuration());
            if (getDuration() == 0) {
                newTime = Utils.ms2s(msTime);
            }
            mVirtualVideoView.seekTo(newTime);
            onProgress(msTime);

        }
    }

    /**
     * Length of the audio at path in milliseconds, found by preparing a MediaPlayer synchronously
     * on the calling thread. Any failure gives 0, and the player is released in every case.
     */
    public int getAudioTime(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        int duration = 0;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration();
        } catch (Exception e) {
        } finally {
            mediaPlayer.release();
        }
        return duration;
    }

    @Override
    public VirtualVideoView getEditor() {
        return mVirtualVideoView;
    }

    @Override
    public VirtualVideo getEditorVideo() {
        return mVirtualVideo;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public List<Scene> getSceneList() {
        return mSceneList;
    }

    @Override
    public int getSceneNum() {
        return mSceneList.size();
    }

    @Override
    public List<CollageInfo> getCollageList() {
        return mDataHandler.getCollageList();
    }

    /**
     * Returns 0 when the view is absent, as before initVideo or after onDestroy.
     */
    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null)
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());

        return 0;
    }

    /**
     * Pausing also leaves preview mode, which sets both mix factors back to 100 if a preview was
     * running. Nothing happens before the player and the view model exist.
     */
    @Override
    public void onVideoPause() {
        if (mVirtualVideoView != null && mBookViewModel != null) {
            mVirtualVideoView.pause();
            mBookViewModel.setDraftStatue(false);
            notifyPlayPause();
            setPreview(false);
        }

    }

    /**
     * Closing a menu asks GlideCacheUtil to clear the image caches, hides the menu and resets the
     * page overlay's checked item.
     */
    @Override
    public void onSure(boolean show) {
        GlideCacheUtil.getInstance().clearImageAllCache(this);
        hideFragment();
        mDragAllView.setCheckedPosition();
    }

    /**
     * 隐藏菜单Fragment
     */
    private void hideFragment() {
        // The fragment is hidden and mCurrentFragment cleared only when the slide-down animation
        // ends, so during the animation the old fragment is still current. Right away, edit mode
        // goes to 0, preview mode ends, the single-item edit is saved and the page overlay comes
        // back, limited to the current page's time range.
        mDataHandler.setEditMode(0);
        Animation animationDown = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        $(R.id.ll_menu_fragment).startAnimation(animationDown);
        animationDown.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mCurrentFragment != null)
                    getSupportFragmentManager().beginTransaction().hide(mCurrentFragment).commitAllowingStateLoss();
                mCurrentFragment = null;
                findViewById(R.id.ll_menu_fragment).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        setPreview(false);
        mDragHandler.onSave();
        mDragView.setVisibility(View.GONE);
        mDragAllView.setVisibility(View.VISIBLE);
        int[] indexs = getIndexTime();
        mBookDragHandler.setData(indexs[0], indexs[1]);
    }

    /**
     * Composition and player are both reset before the data is added again, so nothing from the
     * last build stays in them. A build that throws InvalidStateException is only logged.
     */
    private void loadVideo() {
        mVirtualVideo.reset();
        mVirtualVideoView.reset();
        mVirtualVideoView.setBackgroundColor(Color.BLACK);

        mVirtualVideoView.setPreviewAspectRatio(mAspectRatio);
        addDataSource(mVirtualVideo);
        try {
            mVirtualVideo.build(mVirtualVideoView);
        } catch (InvalidStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Callbacks from mDataHandler. Refresh and seek requests are sent to this activity, and
     * position, container, player and scenes are supplied from its fields. The other callbacks are
     * empty, and isMenuShow reports false.
     */
    private final EditDataHandler.OnChangeDataListener mOnChangeDataListener = new EditDataHandler.OnChangeDataListener() {
        @Override
        public void onRefresh(boolean isUp) {
            BookVideoActivity.this.onRefresh();
        }

        @Override
        public void onUndoReduction(int type, boolean isReduction) {

        }

        @Override
        public void onSeekTo(int msTime, boolean isPreview) {
            BookVideoActivity.this.onSeekTo(msTime, isPreview);
        }

        @Override
        public void updateDate(TimeDataInfo timeDataInfo, int type) {

        }

        @Override
        public int getCurrentTime() {
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        }

        @Override
        public boolean isMenuShow() {
            return false;
        }

        @Override
        public FrameLayout getContainer() {
            return mLlContainer;
        }

        @Override
        public VirtualVideoView getEditor() {
            return mVirtualVideoView;
        }

        @Override
        public VirtualVideo getEditorVideo() {
            return mVirtualVideo;
        }

        @Override
        public void pipInvalidate() {

        }

        @Override
        public void onSelectData(int position) {

        }

        @Override
        public void onFreshCover() {

        }

        @Override
        public void onChange(boolean is_change) {
        }

        @Override
        public List<Scene> getSceneList() {
            return mSceneList;
        }

        @Override
        public void setAsp(float asp) {

        }

        @Override
        public void setSceneList(ArrayList<Scene> sceneList) {

        }
    };

    /**
     * Exports the span from startTime to endTime, in seconds, of the file at path to outputPath.
     * The listener receives progress and the result. An InvalidArgumentException from the engine
     * is only logged.
     */
    public void cropMusic(String path, final String outputPath, Float startTime, Float endTime, final ExportListener listener) {
        VirtualAudio media = new VirtualAudio(BookVideoActivity.this);
        try {
            Music addMusic = media.addMusic(path);
            addMusic.setSpeed(1f);
            media.build();
            addMusic.setTimeRange(startTime, endTime);
            AudioConfig audioConfig = new AudioConfig();
            audioConfig.setAudioEncodingParameters(2, 44100, 128000);
            media.addMusic(addMusic);
            media.export(this, outputPath, audioConfig, listener);
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }

    }

    // 当前属于第几页翻页
    private int bookPosition = 0;
    // 1：添加 2：删除
    private int mModifyModel = 0;
    /**
     * mModifyModel is 1 after adding and 2 after deleting a page. mModifyIndex is the index
     * onPlayerPrepared then passes to turnPage once the rebuild is ready.
     */
    private int mModifyIndex = 0;

    /**
     * The template's own music path, put back when the music menu completes without a replacement.
     */
    private String bgOriginalMusicPath = "";
    /**
     * Mix factor of the first music track, seeded from the template and changed by the music
     * menu's slider; it is written back before play and export.
     */
    private int mMixFactor = 100;
    /**
     * Replacement music path. Empty means none is chosen, which onComplete and onReplace test
     * against "".
     */
    private String bgMusicPath = "";
    /**
     * Mix factor for the second, replacement music track; reset to 100 when that track is removed.
     */
    private int replaceProgress = 100;

    /**
     * Expected total length in ms after an add or delete, computed before the rebuild and used to
     * decide whether the old playhead lies past the new end.
     */
    private int mMaxDuration = 0;

    /**
     * Pauses and turns from the page under the playhead in the chosen direction.
     */
    private void onClickTurnPage(boolean isNext) {
        if (isNoPreview()) {
            onVideoPause();
            int index = getCurrentIndex();
            turnPage(isNext, index);
        }
    }


    /**
     * Adds a copy of the page under the playhead right after it, or deletes that page, keeping
     * time-based items in step with the changed timeline. The player is rebuilt at the end, and
     * the page-turn preview into the new or neighbouring page is queued in mModifyModel for the
     * next prepared callback.
     */
    private void onClickModifyPage(boolean isAdd) {
        if (isNoPreview()) {

            onVideoPause();
            int index = getCurrentIndex();
            int[] indexTimes = getIndexTime(index);
            int newPosition;

            if (isAdd) {
                // Example: with pages of 4 s, 3 s and 5 s and the playhead on page 1, indexTimes
                // is [4000, 7000]. The copy lasts 3 s, so items from 7000 to the old end of 12000
                // move 3000 ms later and the video grows to 15000 ms.
                Scene scene = mSceneList.get(index);

                // The copy gets a fresh random identifier, so captions bound to it are told apart
                // from those of the original page.
                Scene s1 = scene.copy();
                s1.identifier = Utils.getRandom();

                // Later items are shifted before the copies are made, so the copies placed at
                // [7000, 10000] in the example are not shifted along with them.
                mDataHandler.addOffsetTime(indexTimes[1], getDuration(), Utils.s2ms(s1.getDuration()));
                // The original page takes the page-turn transition, so the turn plays between it
                // and its copy. When no transition was prepared, the page keeps whatever
                // transition it had.
                if (mTransitionInfo != null) {
                    scene.setTransition(mTransitionInfo.copy());
                }
                // Free captions bound to the original page are cloned with a new id and caption
                // id, timed over the copy and bound to it. The clones are collected in temp and
                // added after the loop, because adding to an ArrayList while its iterator is
                // running throws ConcurrentModificationException.
                if (mDataHandler.getWordNewList().size() > 0) {
                    Iterator iterator = mDataHandler.getWordNewList().iterator();
                    ArrayList<WordInfoExt> temp = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordInfoExt wordInfoExt = (WordInfoExt) iterator.next();
                        String identifierScene = wordInfoExt.getIdentifierScene();
                        if (TextUtils.isEmpty(identifierScene))
                            continue;

                        if (identifierScene.equals(scene.identifier)) {
                            WordInfoExt wordInfoExtCopy = wordInfoExt.copy();
                            wordInfoExtCopy.setId(Utils.getId());
                            wordInfoExtCopy.getCaption().setId(UUID.randomUUID().toString());
                            wordInfoExtCopy.setTimeline(indexTimes[1], indexTimes[1] + Utils.s2ms(s1.getDuration()));
                            wordInfoExtCopy.setApplyScene(s1, true);
                            temp.add(wordInfoExtCopy);
                        }
                    }
                    if (temp.size() > 0) {
                        for (WordInfoExt wordInfoExtCopy : temp) {
                            wordInfoExtCopy.setChecked(false);
                            mDataHandler.addWordNewInfo(wordInfoExtCopy, false);
                        }
                    }
                }
                // Template captions bound to the original page get the same cloning and binding as
                // free captions.
                if (mDataHandler.getWordTemplateList().size() > 0) {
                    Iterator iterator = mDataHandler.getWordTemplateList().iterator();
                    ArrayList<WordTemplateInfo> temp = new ArrayList<>();
                    while (iterator.hasNext()) {
                        WordTemplateInfo wordInfoExt = (WordTemplateInfo) iterator.next();
                        String identifierScene = wordInfoExt.getIdentifierScene();
                        if (TextUtils.isEmpty(identifierScene))
                            continue;

                        if (identifierScene.equals(scene.identifier)) {
                            WordTemplateInfo wordInfoExtCopy = wordInfoExt.copy();
                            wordInfoExtCopy.setId(Utils.getId());
                            wordInfoExtCopy.getCaption().setId(UUID.randomUUID().toString());
                            wordInfoExtCopy.setTimeline(indexTimes[1], indexTimes[1] + Utils.s2ms(s1.getDuration()));
                            wordInfoExtCopy.setApplyScene(s1, true);
                            temp.add(wordInfoExtCopy);
                        }
                    }
                    if (temp.size() > 0) {
                        for (WordTemplateInfo wordInfoExtCopy : temp) {
                            wordInfoExtCopy.setChecked(false);
                            mDataHandler.addWordTemplateInfo(wordInfoExtCopy, false);
                        }
                    }
                }
                // Stickers, filters and effects are matched by start time within the page rather
                // than by identifier, and each copy moves one page length later. Stickers and
                // filters are offset in milliseconds, effects in seconds.
                if (mDataHandler.getStickerInfo().size()>0) {
                    ArrayList<StickerInfo> temp = new ArrayList<>();
                    for (StickerInfo stickerInfo: mDataHandler.getStickerInfo()){
                        if (stickerInfo.getStart()>=indexTimes[0]&&stickerInfo.getStart()<indexTimes[1]) {
                            StickerInfo copy=stickerInfo.copy();
                            copy.offset(Utils.s2ms(s1.getDuration()));
                            temp.add(copy);
                        }
                    }
                    if(temp.size()>0){
                        for (StickerInfo info:temp){
                            mDataHandler.addSticker(info, false);
                        }
                    }
                }

                if (mDataHandler.getFilterList().size()>0) {
                    ArrayList<FilterInfo> temp = new ArrayList<>();
                    for (FilterInfo filterInfo: mDataHandler.getFilterList()){
                        if (filterInfo.getStartTime()>=indexTimes[0]&&filterInfo.getStartTime()<indexTimes[1]) {
                            FilterInfo copy=filterInfo.copy();
                            copy.offset(Utils.s2ms(s1.getDuration()));
                            temp.add(copy);
                        }
                    }
                    if(temp.size()>0){
                        for (FilterInfo info:temp){
                            mDataHandler.addFilterInfo(info, true);
                        }
                    }
                }
                if (mDataHandler.getEffectList().size()>0) {
                    ArrayList<EffectInfo> temp = new ArrayList<>();
                    for (ExtEffectInfo effectInfo: mDataHandler.getEffectList()){
                        if (effectInfo.getStartTime()>=indexTimes[0]&&effectInfo.getStartTime()<indexTimes[1]) {
                            EffectInfo copy=effectInfo.copy();
                            copy.offset(s1.getDuration());
                            temp.add(copy);
                        }
                    }
                    if(temp.size()>0){
                        for (EffectInfo info:temp){
                            mDataHandler.addEffect((ExtEffectInfo) info, false);
                        }
                    }
                }

                // The copy goes right after the original, and the preview queued below turns
                // forward from index into it.
                newPosition = index + 1;
                mSceneList.add(newPosition, s1);

                mModifyModel = 1;
                mModifyIndex = index;
                // Both lengths are the old length plus the copy, because the player still holds
                // the old build at this point.
                mDataHandler.setEditingVideoDuration(Utils.s2ms(mVirtualVideoView.getDuration() + s1.getDuration()));
                mMaxDuration = getDuration() + Utils.s2ms(s1.getDuration());
            } else {
                // The last remaining page cannot be deleted.
                if (mSceneList.size() <= 1) {
                    return;
                }
                // Items after the page are moved earlier; the last argument is the page length as
                // a negative number (start minus end).
                mDataHandler.deleteOffsetTime(indexTimes[0], indexTimes[1], indexTimes[1], getDuration(), indexTimes[0] - indexTimes[1]);

                ArrayList<CollageInfo> collageInfos = mDataHandler.getCollageList();
                // Collages starting inside the deleted page are removed, and later ones move
                // earlier by the page length in seconds. The index steps back after a removal so
                // the element that slid into slot j is not skipped.
                if (collageInfos != null && collageInfos.size() > 0) {
                    for (int j = 0; j < collageInfos.size(); j++) {
                        CollageInfo effectInfo = collageInfos.get(j);
                        if (effectInfo.getStart() >= indexTimes[0] && effectInfo.getStart() < indexTimes[1]) {
                            collageInfos.remove(effectInfo);
                            j = j - 1;
                        } else if (effectInfo.getStart() >= indexTimes[1] && effectInfo.getStart() < getDuration()) {
                            effectInfo.offset(Utils.ms2s(indexTimes[0] - indexTimes[1]));
                        }
                    }
                }

                // Captions bound to the removed page by identifier go with it; iterator.remove
                // keeps the loop valid while deleting.
                Scene scene = mSceneList.remove(index);
                if (scene != null) {
                    if (mDataHandler.getWordNewList().size() > 0) {
                        Iterator iterator = mDataHandler.getWordNewList().iterator();
                        while (iterator.hasNext()) {
                            WordInfoExt wordInfoExt = (WordInfoExt) iterator.next();
                            String identifierScene = wordInfoExt.getIdentifierScene();
                            if (TextUtils.isEmpty(identifierScene))
                                continue;

                            if (identifierScene.equals(scene.identifier)) {
                                iterator.remove();
                            }
                        }
                    }
                    if (mDataHandler.getWordTemplateList().size() > 0) {
                        Iterator iterator = mDataHandler.getWordTemplateList().iterator();
                        while (iterator.hasNext()) {
                            WordTemplateInfo wordInfoExt = (WordTemplateInfo) iterator.next();
                            String identifierScene = wordInfoExt.getIdentifierScene();
                            if (TextUtils.isEmpty(identifierScene))
                                continue;
                            if (identifierScene.equals(scene.identifier)) {
                                iterator.remove();
                            }
                        }
                    }
                    mMaxDuration = getDuration() - Utils.s2ms(scene.getDuration());
                }
                // The selection falls back to the previous page, or to 0. Example: deleting page 2
                // of four gives newPosition 1 and mModifyIndex 2, so the queued turnPage(false, 2)
                // turns back into page 1.
                newPosition = Math.max(index - 1, 0);
                mModifyModel = 2;
                mModifyIndex = newPosition + 1;
            }

            // After a delete, the old playhead can lie past the new end. It is then moved to the
            // start of page index - 1, or to 0 when index is 1 or less.
            int position = getCurrentPosition();
            onRefresh();

            if (position > mMaxDuration) {
                if (index > 1)
                    onSeekTo(getIndexTime(index - 1)[0], false);
                else
                    onSeekTo(0, false);
            }
            bookPosition = newPosition;
            showTurnPage(newPosition, true);
            showModifyPage();

        }
    }


    /**
     * Video length in milliseconds as the player currently reports it.
     */
    @Override
    public int getDuration() {
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public void onTransition(ArrayList<Transition> transitionInfos) {

    }

    /**
     * The music menu is built once and receives mMixFactor only at that point. Its callbacks edit
     * the first track, the template music, and an optional second track that holds the
     * replacement.
     */
    private void onMusicBg() {

        if (musicBackgroundFragment == null) {
            musicBackgroundFragment = MusicBackgroundFragment.newInstance(mMixFactor);
            musicBackgroundFragment.setClickListenr(new MusicBackgroundFragment.ClickListener() {
                @Override
                public void onClose() {
                    onSure(false);
                }

                // Opens the music picker in the separate musicfragment container. A pick only
                // records bgMusicPath and shows its name; the track list changes later, in
                // onReplace.
                @Override
                public void onAddMusic() {
                    mMusicFragment = MusicFragment.newInstance(
                            mUIConfig.soundTypeUrl,
                            mUIConfig.soundUrl,
                            mUIConfig.mCloudAuthorizationInfo, true);

                    mMusicFragment.setMusicListener(new MusicFragment.OnMusicListener() {
                        @Override
                        public void onAddMusic(SoundInfo info) {

                            musicBackgroundFragment.setAddMusicVG(false);
                            bgMusicPath = info.getPath();
                            musicBackgroundFragment.setPathInfoVG(true);
                            musicBackgroundFragment.setPathInfo(info.getName());

                        }

                        @Override
                        public void onCancel() {
                            exitMusicFragment();
                        }
                    });
                    $(R.id.musicfragment).setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().replace(R.id.musicfragment, mMusicFragment).commitAllowingStateLoss();
                }

                // A second track, when present, gets the new path and a fresh Music at
                // replaceProgress. Otherwise, if a replacement was chosen, a second track is
                // added, copied from the first track when there is one so it keeps that track's
                // settings. Then the player is rebuilt and the menu closes.
                @Override
                public void onReplace() {
                    if (mDataHandler.getMusicInfoList().size() > 1) {
                        SoundInfo soundInfo = mDataHandler.getMusicInfoList().get(1);
                        soundInfo.setPath(bgMusicPath);
                        Music music = BaseVirtual.createMusic(bgMusicPath);
                        music.setMixFactor(replaceProgress);
                        soundInfo.setMusic(music);
                    } else {
                        if (!"".equals(bgMusicPath)) {
                            Music music = BaseVirtual.createMusic(bgMusicPath);
                            music.setMixFactor(replaceProgress);
                            SoundInfo soundInfo1 = mDataHandler.getMusicInfoList().size() > 0 ? mDataHandler.getMusicInfoList().get(0).copy() : new SoundInfo();
                            soundInfo1.setPath(bgMusicPath);
                            soundInfo1.setMusic(music);
                            mDataHandler.getMusicInfoList().add(soundInfo1);
                        }
                    }
                    onRefresh();
                    showTurnPage(0, true);
                    showModifyPage();
                    onSure(false);

                }

                // Dropping the replacement removes the second track, rebuilding only if there was
                // one, and resets the path and its mix factor.
                @Override
                public void onCloseMusic() {
                    musicBackgroundFragment.setAddMusicVG(true);
                    if (mDataHandler.getMusicInfoList().size() > 1) {
                        mDataHandler.getMusicInfoList().remove(1);
                        onRefresh();
                    }
                    bgMusicPath = "";
                    replaceProgress = 100;
                }

                // With no replacement chosen, the first track is set back to the template's music
                // and mix factor; otherwise the replacement is applied through onReplace.
                @Override
                public void onComplete() {
                    if ("".equals(bgMusicPath) && mDataHandler.getMusicInfoList().size() > 0) {
                        SoundInfo soundInfo = mDataHandler.getMusicInfoList().get(0);
                        soundInfo.setPath(bgOriginalMusicPath);
                        Music music = BaseVirtual.createMusic(bgOriginalMusicPath);
                        music.setMixFactor(mMixFactor);
                        soundInfo.setMusic(music);
                        onRefresh();
                        showTurnPage(0, true);
                        showModifyPage();
                        onSure(false);
                    } else {
                        onReplace();
                    }
                }

                // Slider changes pause playback and set the mix factor on the existing Music
                // object without a rebuild. The value is kept in replaceProgress, so the next play
                // or export writes it again.
                @Override
                public void onReplaceLoading(int progress) {
                    replaceProgress = progress;
                    onVideoPause();
                        if (mDataHandler.getMusicInfoList().size() > 1) {
                            SoundInfo soundInfo = mDataHandler.getMusicInfoList().get(1);
                            Music music = soundInfo.getMusic();

                            music.setMixFactor(progress);

                        }

                }

                // Same as the replacement slider but for the first track, only when it exists; the
                // value is kept in mMixFactor.
                @Override
                public void onLoading(int progress) {
                    if (mDataHandler.getMusicInfoList().size() > 0) {
                        mMixFactor = progress;
                        onVideoPause();
                            SoundInfo soundInfo = mDataHandler.getMusicInfoList().get(0);
                            Music music = soundInfo.getMusic();
                            music.setMixFactor(progress);
                    }

                }
            });
        }
        changeFragment(musicBackgroundFragment);
    }

    /**
     * Removes the picker, hides its container and drops the reference. onBackPressed calls this
     * before anything else whenever the container is visible.
     */
    private void exitMusicFragment() {
        getSupportFragmentManager().beginTransaction().remove(mMusicFragment).commitAllowingStateLoss();
        $(R.id.musicfragment).setVisibility(View.GONE);
        mMusicFragment = null;
    }

    /**
     * Saves the page's current media path in bgPath so closing the menu or going back can restore
     * it. The playhead moves 1 s into the page: with pages of 4 s and 3 s and bookPosition 2, time
     * is 7.0 and the seek goes to 8000 ms.
     */
    public void modifyBackground() {

        String path = ((MediaObject) mSceneList.get(bookPosition).getAllMedia().get(0)).getMediaPath();
        bgPath = path;
        float time = 0;
        for (int i = 0; i < bookPosition; i++) {
            time += mSceneList.get(i).getDuration();
        }

        onSeekTo((int) ((time * 1000) + 1000), false);
        if (mVirtualVideoView.isPlaying()) {
            onVideoPause();
        }

        if (modifyBackgroundFragment == null) {
            modifyBackgroundFragment = ModifyBackgroundFragment.newInstance();
            modifyBackgroundFragment.setClickListener(new ModifyBackgroundFragment.ClickListener() {
                // Closing restores the saved background and closes the menu. Picking an item
                // applies it at once, and confirming keeps what was last applied.
                @Override
                public void onClose() {
                    setBookBg(bgPath);
                    mDragAllView.setCheckedPosition();
                    onSure(false);
                }

                @Override
                public void onItemImage(String path) {
                    setBookBg(path);
                    mDragAllView.setCheckedPosition();
                }

                @Override
                public void onComplete() {
                    onSure(false);
                }

                @Override
                public void onLocalImage() {
                    addBookBg();
                    mDragAllView.setCheckedPosition();
                }
            });
        }

        changeFragment(modifyBackgroundFragment);
    }

    /**
     * Opens the media picker for the selected page with its duration in ms. The pick comes back
     * through onActivityResult under request code 607 and is handled by onReplace(Intent).
     */
    private void addBookBg() {
        if ((bookPosition >= 0) && (bookPosition < mSceneList.size())) {
            SelectMediaActivity.replaceMedia(BookVideoActivity.this, 0, false, Utils.s2ms(mSceneList.get(bookPosition).getDuration()), 607, true);
        }
    }

    /**
     * 替换当前页的媒体
     */
    private void onReplace(Intent data) {
        // Puts the first picked item from "album_result" in place of the selected page's first
        // media. A new scene is built rather than editing the old one. It carries over the tag's
        // blur, background path and colour (with defaults of -1, null and 0 when there is no tag),
        // plus the transition and identifier, so captions bound to the page stay bound.
        if (data != null) {
            float time = 0;
            for (int i = 0; i < bookPosition; i++) {
                time += mSceneList.get(i).getDuration();
            }
            onSeekTo((int) ((time * 1000) + 1000), false);
            if (mVirtualVideoView.isPlaying()) {
                onVideoPause();
            }
            MediaObject mediaObject = (MediaObject) data.getParcelableArrayListExtra("album_result").get(0);
            if (mediaObject != null) {
                if ((bookPosition >= 0) && (bookPosition < mSceneList.size())) {
                    MediaObject oldMedia = (MediaObject) mSceneList.get(bookPosition).getAllMedia().get(0);
                    ReplaceHelper.replaceMedia(mediaObject, oldMedia, mDataHandler.getAsp(), true);
                    Scene scene = mSceneList.get(bookPosition);
                    ExtSceneParam oldParam = (ExtSceneParam) scene.getTag();
                    Scene newScene = VirtualVideo.createScene();
                    ExtSceneParam param = new ExtSceneParam();
                    if (oldParam != null) {
                        param.setBgBlur(oldParam.getBgBlur());
                        param.setBgPath(oldParam.getBgPath());
                        param.setColor(oldParam.getColor());
                    } else {
                        param.setBgBlur(-1.0f);
                        param.setBgPath(null);
                        param.setColor(0);
                    }
                    newScene.setTag(param);
                    // A background made from the old media itself (same path) is rebuilt as a
                    // blurred copy of the new media at the container size. A background taken from
                    // another file is kept, and without one the background colour is reused.
                    if (scene.getBackground() != null && scene.getBackground().getMediaPath().equals(oldMedia.getMediaPath())) {
                        try {
                            MediaObject background = new MediaObject(mediaObject.getMediaPath());
                            param.setBgPath(background.getMediaPath());
                            Utils.backgroundBlur(mediaObject, background, param.getBgBlur(), mLlContainer.getWidth(), mLlContainer.getHeight());
                            newScene.setBackground(background);
                        } catch (InvalidArgumentException e) {
                            e.printStackTrace();
                        }
                    } else if (!TextUtils.isEmpty(param.getBgPath())) {
                        newScene.setBackground(scene.getBackground());
                    } else {
                        newScene.setBackground(scene.getBackgroundColor());
                    }
                    newScene.addMedia(mediaObject);
                    newScene.setTransition(scene.getTransition());
                    newScene.identifier = scene.identifier;
                    mSceneList.set(bookPosition, newScene);
                    // freshBindWord relinks free captions to the scene objects now in mSceneList,
                    // since the page object was replaced.
                    ReplaceHelper.freshBindWord(mDataHandler.getWordNewList(), mSceneList);
                    onRefresh();
                    showModifyPage();
                }
            }
        }
    }

    /**
     * Swaps the selected page's first media for the file at path, in place, and keeps the page's
     * length by giving the new media the page duration as its intrinsic duration. A file the
     * engine rejects is logged, and only the seek and pause have happened.
     */
    public void setBookBg(String path) {
        float time = 0;
        for (int i = 0; i < bookPosition; i++) {
            time += mSceneList.get(i).getDuration();
        }
        onSeekTo((int) ((time * 1000) + 1000), false);
        if (mVirtualVideoView.isPlaying()) {
            onVideoPause();
        }
        try {
            float duration = mSceneList.get(bookPosition).getDuration();
            MediaObject mediaObject = new MediaObject(path);
            mediaObject.setIntrinsicDuration(duration);
            mSceneList.get(bookPosition).getAllMedia().set(0, mediaObject);
            ReplaceHelper.freshBindWord(mDataHandler.getWordNewList(), mSceneList);
            onRefresh();
            showTurnPage(bookPosition, true);
            showModifyPage();
        } catch (InvalidArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加贴图
     */
    private void onSticker() {
        // Any sticker being edited is closed and the player rebuilt before the sticker menu opens.
        // The fragment is created once, but its album callback, add mode and drag handler are set
        // on every open. The album callback launches mImageClipLauncher, whose result goes to
        // albumSticker.
        cancelEditStickers();
        onRefresh();
        if (mStickerFragment == null) {
            mStickerFragment = StickerFragment.newInstance(mUIConfig.soundTypeUrl, mUIConfig.stickerUrl, mUIConfig.mMinVerSticker, false);
        }

        mStickerFragment.setClickListenr(type -> mImageClipLauncher.launch(type));
        mStickerFragment.setIsAdd();
        mStickerFragment.setDragHandler(mDragHandler);
        changeFragment(mStickerFragment);
    }


    ////////////////////////////////////////////文字转音频
    public void txtToVoice(String content) {
        // The TTS menu is created once with the caption text; later calls pass the new text and
        // reset the menu. A finished voice-over goes to onTTSAudio after the crop player is
        // released.
        int time = 0;
        if (bookPosition > 0) {
            for (int i = 0; i < bookPosition; i++) {
                time += mSceneList.get(i).getDuration();
            }
        }
        if (mTTSFragment == null) {
            mTTSFragment = TTSFragment.newInstance();
            mTTSFragment.setClickListenr(content, new com.pelvovik.fragment.book.TTSFragment.ClickListener() {
                @Override
                public void onClose() {
                    releaseVoicePlayer();
                    onSure(false);
                }

                @Override
                public void onUseDubbing(String voicePath) {
                    releaseVoicePlayer();
                    onTTSAudio(voicePath);

                }
            });
        } else {
            mTTSFragment.setContent(content);
            mTTSFragment.reset();
        }
        changeFragment(mTTSFragment);
    }

    /**
     * True while a page-turn preview plays. mPreviewEndTime is where the preview stops, and
     * mPreviewReturnTime is where the playhead is put afterwards, both in ms.
     */
    private boolean mIsPreview = false;
    private int mPreviewEndTime = 0;
    private int mPreviewReturnTime = 0;

    @Override
    public boolean isNoPreview() {
        return !mIsPreview;
    }

    private void setPreview(boolean isPreview) {
        // Leaving a preview turns the sound muted for it back on.
        if (mIsPreview && !isPreview && mVirtualVideo != null) {
            mVirtualVideo.setOriginalMixFactor(100);
            mVirtualVideo.setMusicMixFactor(100);
        }
        mIsPreview = isPreview;
        // mDragHandler is told of both entering and leaving preview.
        mDragHandler.onPreview(isPreview);
    }

    /**
     * Parameters are the rest point, the seek point and the window end, all in ms. Original and
     * music mix are both muted for the preview, and leaving the preview (the window end reached in
     * onProgress, a pause or a stop) sets them back to 100.
     */
    @Override
    public void onPreview(int position, int seekTime, int endTime) {
        // Pausing comes first because onVideoPause calls setPreview(false); doing it after
        // entering preview would end the preview at once. Playback then runs from seekTime until
        // onProgress sees endTime.
        onVideoPause();
        mPreviewReturnTime = position;
        mPreviewEndTime = endTime;
        setPreview(true);
        mVirtualVideo.setOriginalMixFactor(0);
        mVirtualVideo.setMusicMixFactor(0);
        onSeekTo(seekTime, false);
        onVideoStart();
    }


    /**
     * Resets and starts the shared seconds counter, stops playback (which also leaves any preview)
     * and hands the export to ExportHandler. ExportHandler fills its own composition through
     * addData with the same addDataSource the preview uses. Success opens the next screen and
     * reports the seconds counted; cancel stops the counter, shows a toast and rebuilds the
     * preview.
     */
    private void exportVideo(boolean useWatermark, VideoConfig config) {
        time = 0;
        timeHandler.postDelayed(runnable, 1000);//设置延迟时间，此处是1秒
        onVideoStop();
        ExportHandler handler = new ExportHandler(this, (ExportHandler.ExportStatueCallBack) new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String path) {
                ExportHandler.gotoNext(BookVideoActivity.this, path);
                timeHandler.removeCallbacks(runnable);
                SensorsUtil.sendTask(BookVideoActivity.this, "MP4", time, 1);
            }

            @Override
            public void addData(VirtualVideo virtualVideo) {
                addDataSource(virtualVideo);
            }

            @Override
            public void onCancel() {
                timeHandler.removeCallbacks(runnable);
                onToast(getString(R.string.export_canceled));
                BookVideoActivity.this.onRefresh(true);
            }
        });
        handler.isBookVideoExport = true;
        handler.onExport(useWatermark, config, false, 0);
    }

    /**
     * 导出
     */
    private void onClickExportVideo() {
        // Applies the same mix-factor write-back as the play button so the export uses the menu's
        // volumes; this path always exports without a watermark.
        onVideoStop();
        if (mDataHandler.getMusicInfoList().size() > 1) {
            mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
            mDataHandler.getMusicInfoList().get(1).getMusic().setMixFactor(replaceProgress);
        } else if (mDataHandler.getMusicInfoList().size() > 0) {
            mDataHandler.getMusicInfoList().get(0).getMusic().setMixFactor(mMixFactor);
        }

        VideoConfig config = getVideoConfig();
        exportVideo(false, config);

    }

    /**
     * Like onVideoPause but stops the player, and it has no null checks, so it must only run after
     * init has created the player and view model.
     */
    private void onVideoStop() {
        mVirtualVideoView.stop();
        mBookViewModel.setDraftStatue(false);
        notifyPlayPause();
        setPreview(false);
    }

    /**
     * Export size comes from the configured minimum side and the preview video's width-to-height
     * ratio. Bit rate and frame rate come from the SDK export configuration, and the background is
     * black.
     */
    public VideoConfig getVideoConfig() {
        ExportConfiguration exportConfiguration = SdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        config.setAspectRatio(exportConfiguration.getVideoMinSide(), getPreviewAsp());
        config.setVideoEncodingBitRate(exportConfiguration.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfiguration.getVideoFrameRate());
        config.setBackgroundColor(Color.BLACK);
        return config;
    }

    /**
     * Used for preview builds and exports alike, so both get the same pages, music and sounds.
     * Scenes are added in list order. Each music track gets line and trim times of 0 and repeat
     * enabled. A voice-over that ends past the last page's end is cut back to the current video
     * length.
     */
    private void addDataSource(VirtualVideo virtualVideo) {
        for (Scene scene : mSceneList) {
            virtualVideo.addScene(scene);
        }
        AnalyzerManager.getInstance().extraMedia(mSceneList, false);

        for (SoundInfo info : mDataHandler.getMusicInfoList()) {
            info.setLineTime(0, 0);
            info.setTrimTime(0, 0);
            info.getMusic().setEnableRepeat(true);
        }
        for (SoundInfo info : mDataHandler.getSoundInfoList()) {
            if (info.getEnd() > getIndexTime(mSceneList.size() - 1)[1]) {
                info.setLineTime(info.getStart(), getDuration());
            }
        }

        DataManager.loadPreview(virtualVideo, mDataHandler, 0, false);
    }

    /**
     * Multiplying by 1.0f makes this a float division: 720 by 1280 gives 0.5625 instead of 0.
     */
    private float getPreviewAsp() {
        return mVirtualVideoView.getVideoWidth() * 1.0f / mVirtualVideoView.getVideoHeight();
    }


    /**
     * Runs for every position update and every seek. Nothing happens until the player reports a
     * positive length.
     */
    private void onProgress(int msTime) {
        if (mVirtualVideoView.getDuration() <= 0)
            return;
        // At the end of a preview window, playback pauses (clearing the preview flag), the
        // playhead returns to the rest point and both mixes are restored. Because the flag is
        // already cleared, the nested onProgress from that seek does not re-enter this branch. A
        // transition that turnPage reversed for a backward turn is set forward again on the page
        // holding the rest point, which is the page it was reversed on.
        if (mIsPreview && msTime >= mPreviewEndTime) {
            onVideoPause();
            onSeekTo(mPreviewReturnTime, false);
            mVirtualVideo.setOriginalMixFactor(100);
            mVirtualVideo.setMusicMixFactor(100);
            Scene scene = mSceneList.get(getIndex(Utils.ms2s(mPreviewReturnTime)));
            Transition transition = scene.getTransition();
            if (transition != null && transition.isReverse()) {
                transition.setReverse(false);
                mVirtualVideo.updateScene(scene);
            }
        }
        // Listeners hear every position. Outside previews, the arrows and the thumbnail selection
        // follow the page under the playhead.
        notifyPosition(msTime);
        if (isNoPreview())
            showTurnPage(getCurrentIndex(), true);
    }

    /**
     * Opens a new duration menu each time, seeded with the selected page's media duration.
     * Applying to all sets every page from the first to the last to that duration; otherwise only
     * the selected page changes. Either way the player is rebuilt.
     */
    public void setDuration() {
        DurationFragment fragment = DurationFragment.newInstance(((MediaObject) mSceneList.get(bookPosition).getAllMedia().get(0)).getDuration());
        fragment.setClickListenr(new DurationFragment.ClickListener() {
            @Override
            public void onClose() {
                onSure(false);
            }

            @Override
            public void onComplete(boolean isAll, float duration) {

                if (isAll) {
                    setPageTurningDuration(0, duration, true);
                } else {
                    setPageTurningDuration(bookPosition, duration, false);
                }
                onRefresh();
                showTurnPage(bookPosition, true);
                showModifyPage();
                onSure(false);
            }
        });
        changeFragment(fragment);
    }

    /**
     * Sets the page's media to the new duration and moves items timed after the page by the
     * difference. Example: page [4000, 7000] set to 5 s gives an offset of 2000. A caption from
     * 9000 to 10000 moves to 11000–12000, and one starting at 4000 now spans 4000 to 9000.
     */
    public void setPageTurningDuration(int position, float duration, boolean isNext) {
        int[] times = getIndexTime(position);
        MediaObject object = (MediaObject) mSceneList.get(position).getAllMedia().get(0);
        object.setIntrinsicDuration(duration);
        mSceneList.get(position).getAllMedia().set(0, object);
        // 翻页后的字和音乐要在修改下
        int offset = Utils.s2ms(duration) - (times[1] - times[0]);
        for (int i = 0; i < mDataHandler.getWordNewList().size(); i++) {
            WordInfoExt wordInfoExt = mDataHandler.getWordNewList().get(i);
            if (wordInfoExt.getStart() == times[0]) {
                wordInfoExt.setTimeline(times[0], times[0] + Utils.s2ms(duration));
                mDataHandler.getWordNewList().set(i, wordInfoExt);
            } else if (wordInfoExt.getStart() > times[0]) {
                wordInfoExt.setTimeline(wordInfoExt.getStart() + offset, wordInfoExt.getEnd() + offset);
                mDataHandler.getWordNewList().set(i, wordInfoExt);
            }
        }
        for (int i = 0; i < mDataHandler.getWordTemplateList().size(); i++) {
            WordTemplateInfo wordTemplateInfo = mDataHandler.getWordTemplateList().get(i);
            if (wordTemplateInfo.getStart() == times[0]) {
                wordTemplateInfo.setTimeline(times[0], times[0] + Utils.s2ms(duration));
                mDataHandler.getWordTemplateList().set(i, wordTemplateInfo);
            } else if (wordTemplateInfo.getStart() > times[0]) {
                wordTemplateInfo.setTimeline(wordTemplateInfo.getStart() + offset, wordTemplateInfo.getEnd() + offset);
                mDataHandler.getWordTemplateList().set(i, wordTemplateInfo);
            }
        }

        // A voice-over at the page start ends at the shorter of the new page length and the audio
        // itself. On a 5 s page, a 6500 ms file ends at start + 5000 and a 3000 ms file at start +
        // 3000. Later sounds shift by the offset.
        for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
            int ts = mDataHandler.getSoundInfoList().get(i).getStart();
            if (ts == times[0]) {
                SoundInfo soundInfo = mDataHandler.getSoundInfoList().get(i);
                int sa = getAudioTime(soundInfo.getPath());
                if (Utils.s2ms(duration) > sa) {
                    soundInfo.setEnd(soundInfo.getStart() + sa);
                } else {
                    soundInfo.setEnd(soundInfo.getStart() + Utils.s2ms(duration));
                }
                mDataHandler.getSoundInfoList().set(i, soundInfo);
            } else if (ts > times[0]) {
                SoundInfo soundInfo = mDataHandler.getSoundInfoList().get(i);
                soundInfo.setStart(soundInfo.getStart() + offset);
                soundInfo.setEnd(soundInfo.getEnd() + offset);
                mDataHandler.getSoundInfoList().set(i, soundInfo);
            }
        }

        // With isNext set, the call repeats on the following page until the last page is done.
        if (isNext) {
            if (position + 1 < mSceneList.size()) {
                setPageTurningDuration(position + 1, duration, true);
            }
        }
    }


    /**
     * Background media path saved by modifyBackground. It is restored by the menu's close and by a
     * back press while typeFragment is 1.
     */
    private String bgPath = "";
    private int typeFragment = 0; //0是其他


    /**
     * The music picker closes first. While a preview plays, back presses do nothing beyond
     * releasing the crop player. With a menu open, its fragment handles the press first, and only
     * a 0 result closes the menu; with no menu open, the screen finishes.
     */
    @Override
    public void onBackPressed() {

        if ($(R.id.musicfragment).getVisibility() == View.VISIBLE) {
            exitMusicFragment();
            return;
        }

        releaseVoicePlayer();

        if (isNoPreview()) {
            if (findViewById(R.id.ll_menu_fragment).getVisibility() == View.VISIBLE) {
                if (mCurrentFragment != null && mCurrentFragment.onBackPressed() == 0) {
                    hideFragment();

                    if (typeFragment == 1) {
                        typeFragment = 0;
                        //视频背景 返回
                        setBookBg(bgPath);
                        mDragAllView.setCheckedPosition();
                    }
                }
            } else {
                finish();
            }
        }
    }

    private final CropMusicView.UpListener upListener = new CropMusicView.UpListener() {

        @Override
        public void onUp(float lengthProgress, float startProgress) {
            // Any earlier crop preview is stopped and released before a new crop starts.
            releaseVoicePlayer();
            // The progress values are fractions applied to the TTS duration in ms, which gives
            // seconds. Example: a 20000 ms file and lengthProgress 0.4 give 8.0 s. The displayed
            // length is cut to one decimal by integer steps, so 8.37 s shows as 8.3.
            float length = ttsAudio.getDuration() * lengthProgress / 1000;
            clipMusicDialog.setMusicTime((int) (length * 1000) / 100 / 10f);

            // Crops shorter than 3 s are refused, after the displayed length has been updated.
            if (length < 3) {
                Toast.makeText(BookVideoActivity.this, getString(R.string.duikouxing_min3), Toast.LENGTH_SHORT).show();
                return;
            }

            float start = ttsAudio.getDuration() * startProgress / 1000;

            // 创建路径
            clipMusicPath = PathUtils.getTempFileNameForSdcard("audio_crop", "mp3");
            // The crop goes to a new temp file whose path has replaced clipMusicPath, so a later
            // confirm adds the cropped file.
            LoadingDialog loadingDialog = new LoadingDialog(BookVideoActivity.this);
            loadingDialog.setText(getString(R.string.vemultitrack_book_trim_music));
            loadingDialog.show();
            cropMusic(ttsAudio.getPath(), clipMusicPath, start, start + length, new ExportListener() {
                @Override
                public void onExportStart() {
                }

                @Override
                public boolean onExporting(int progress, int max) {
                    return true;
                }

                @Override
                public void onExportEnd(int error, int extra, String path) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    releaseVoicePlayer();
                    // The new player is captured in player, and the delayed start runs only if it
                    // is still the current one. A release or another crop during the 1000 ms wait
                    // therefore skips the start.
                    peopleVoicePlayer = new MediaPlayer();
                    MediaPlayer player = peopleVoicePlayer;
                    try {
                        peopleVoicePlayer.setDataSource(clipMusicPath);
                        peopleVoicePlayer.prepareAsync();
                        new Handler().postDelayed(() -> {
                            if (player == peopleVoicePlayer) {
                                player.start();
                            }
                        }, 1000);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(BookVideoActivity.this, "播放异常，请重新操作", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    };

    /**
     * Does nothing when no player exists. Otherwise it stops the player if it is playing, releases
     * it and clears the field, which also makes a pending delayed start skip.
     */
    private void releaseVoicePlayer() {
        if (peopleVoicePlayer != null) {
            if (peopleVoicePlayer.isPlaying()) {
                peopleVoicePlayer.stop();
            }
            peopleVoicePlayer.release();
            peopleVoicePlayer = null;
        }
    }

    /**
     * Opens the full-screen crop dialog for ttsAudio, showing the page length and the audio length
     * in seconds. Until a crop is made, confirming adds the whole TTS file.
     */
    public void onClipMusic(CropMusicView.UpListener upListener) {

        clipMusicPath = ttsAudio.getPath();
        clipMusicDialog = new ClipMusicDialog(BookVideoActivity.this, upListener);
        // The page duration is cut to whole milliseconds before being shown in seconds.
        int v = (int) (mSceneList.get(bookPosition).getDuration() * 1000);
        clipMusicDialog.setPageDuration(v / 1000f);
        clipMusicDialog.setMusicTime(ttsAudio.getDuration() / 1000f);

        clipMusicDialog.setOnButtonClickChangeListenr(new ClipMusicDialog.OnButtonClickChangeListener() {
            @Override
            public void onClickSure() {
                releaseVoicePlayer();
                if (!TextUtils.isEmpty(clipMusicPath)) {
                    onAddTxtToAudio(clipMusicPath);
                }
            }

            @Override
            public void onClose() {
                releaseVoicePlayer();
            }
        });

        clipMusicDialog.show();
        WindowManager.LayoutParams params = clipMusicDialog.getWindow().getAttributes();
        params.width = Resources.getSystem().getDisplayMetrics().widthPixels;
        params.height = Resources.getSystem().getDisplayMetrics().heightPixels;
        clipMusicDialog.getWindow().setAttributes(params);

    }

    /**
     * Audio longer than the selected page asks first. The user can use it whole if it lasts 60 s
     * or less (longer audio shows a warning), or crop it. Audio no longer than the page is added
     * at once.
     */
    public void onTTSAudio(String path) {

        // 判断下音频是否大于场景时长 如果大于提示用户是否去截取
        final int duration = getAudioTime(path);
        final String audioPath = path;
        // Example: on a 5 s page, a 7000 ms file opens the dialog, while a 4800 ms file is added
        // directly.
        if (duration > mSceneList.get(bookPosition).getDuration() * 1000) {
            AudioToastDiaog audioToastDiaog = new AudioToastDiaog(this);
            audioToastDiaog.setOnButtonClickChangeListenr(new AudioToastDiaog.OnButtonClickChangeListener() {
                @Override
                public void onClickSure() {
                    if (duration > 60 * 1000) {
                        audioToastDiaog.setWarning();
                        return;
                    }
                    onAddTxtToAudio(audioPath);
                    audioToastDiaog.dismiss();
                }

                @Override
                public void onClipAudio() {
                    ttsAudio = new Song();
                    ttsAudio.setPath(audioPath);
                    ttsAudio.setDuration(duration);
                    onClipMusic(upListener);
                }
            });
            audioToastDiaog.show();
        } else {
            onAddTxtToAudio(audioPath);
        }
    }

    @Override
    public void onEffect(ExtEffectInfo effectInfo, String path, int id) {
    }

    @Override
    public boolean onFreeze(EffectInfo effectInfo, String path, boolean isAdd) {

        return false;
    }

    @Override
    public void onSpeed(boolean isChangeCurve, int[] speeds) {

    }

    @Override
    public void onOriginalMixFactor() {

    }

    @Override
    public void onKadian() {

    }

    @Override
    public void onChangeEffectFilter() {

    }

    @Override
    public boolean isBind() {
        return true;
    }

    @Override
    public void enabledHsvTime(boolean isVisibilityShow) {

    }

    @Override
    public int getTransitionIndex() {
        return 0;
    }

    /**
     * Registered in onCreate, because the Activity Result API requires registration before the
     * activity is started. Its result goes to the sticker menu when one exists.
     */
    private ActivityResultLauncher<String> mImageClipLauncher;

    /**
     * The UI configuration is read before the layout and permission request, since the menus
     * opened later read its URLs; init runs from the permission callback.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mUIConfig = SdkEntry.getSdkService().getUIConfig();
        setContentView(R.layout.vemultitrack_book_video_layout);
        mImageClipLauncher = registerForActivityResult(new ClipImageContract(), uri -> {
            if (mStickerFragment != null)
                mStickerFragment.albumSticker(uri);
        });
        AppConfiguration.fixAspectRatio(this);
        PermissionHelper.requestWithOptions(this, true, false, false, "2", () -> init());
    }

    /**
     * After a 500 ms delay, a background task restores the template's data into the player, data
     * handler and scenes using the container's size. When it ends, recovered caption animations
     * are registered and applied, and free and template captions are bound to the scene with the
     * same identifier. Then thumbnails, indicators and the player are rebuilt before the loading
     * dialog goes.
     */
    private void resetTemplate() {
        mLlContainer.postDelayed(() -> {
            ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {

                @Override
                public void onBackground() {
                    int width = mLlContainer.getWidth();
                    int height = mLlContainer.getHeight();
                    RestoreShortVideoHelper restoreShortVideoHelper = new RestoreShortVideoHelper();
                    restoreShortVideoHelper.restoreTemplate(BookVideoActivity.this,
                            mVirtualVideo,
                            mVirtualVideoView,
                            mDataHandler,
                            mSceneList,
                            width,
                            height);
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    for (WordInfoExt wordInfo : mDataHandler.getWordNewList()) {
                        AnimInfo inAnim = wordInfo.getRecoverInAnim();
                        AnimInfo outAnim = wordInfo.getRecoverOutAnim();
                        if (inAnim == null && outAnim == null) {
                            continue;
                        }

                        if (inAnim != null) {
                            TemplateUtils.registeredAnim(inAnim);
                        }
                        if (outAnim != null) {
                            TemplateUtils.registeredAnim(outAnim);
                        }
                        wordInfo.setAnim(inAnim, outAnim, wordInfo.getAnimGroup());
                    }

                    for (Scene scene : mSceneList) {
                        for (WordInfoExt wordInfo : mDataHandler.getWordNewList()) {
                            if (wordInfo.isBindScene() && wordInfo.getIdentifierScene().equals(scene.identifier)) {
                                wordInfo.setApplyScene(scene, true);
                            }
                        }
                        for (WordTemplateInfo wordInfo : mDataHandler.getWordTemplateList()) {
                            if (wordInfo.isBindScene() && wordInfo.getIdentifierScene().equals(scene.identifier)) {
                                wordInfo.setApplyScene(scene, true);
                            }
                        }
                    }
                    showModifyPage();
                    showTurnPage(0, true);
                    loadVideo();
                    hideLoading();
                }
            });
        }, 500);
    }

    /**
     * Adds the voice-over at the selected page's start, or replaces the one already starting
     * there. Example: with pages of 4 s and 3 s, bookPosition 1 and a 4500 ms file, start is 4000
     * and end is 8500. The page grows to 4.5 s, moving later items 1500 ms.
     */
    public void onAddTxtToAudio(String audioPath) {
        int start = 0;
        int end = 0;
        if (bookPosition > 0) {
            for (int i = 0; i < bookPosition; i++) {
                start += (int) (mSceneList.get(i).getDuration() * 1000);
            }
        }
        end = start;
        int length = getAudioTime(audioPath);
        if (length > mSceneList.get(bookPosition).getDuration() * 1000) {
            end += length;
            // 重新设置页面时长
            setPageTurningDuration(bookPosition, length / 1000f, false);
        } else {
            end += length;
        }
        // 判断是否存在音频
        boolean isExistenceTxtToAudio = true;
        int soundpoi = -1;
        // The loop has no break, so when several sounds share that start, the last of them is
        // replaced.
        for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
            int ts = mDataHandler.getSoundInfoList().get(i).getStart();
            if (start == ts) {
                isExistenceTxtToAudio = false;
                soundpoi = i;
            }
        }

        SoundInfo soundInfo = null;
        Music music = BaseVirtual.createMusic(audioPath);
        music.setMixFactor(100);
        // The new entry is copied from the first music track when one exists, so it keeps that
        // track's settings, then gets the path, times and a Music at full mix.
        soundInfo = mDataHandler.getMusicInfoList().size() > 0 ? mDataHandler.getMusicInfoList().get(0).copy() : new SoundInfo();
        soundInfo.setPath(audioPath);
        soundInfo.setStart(start);
        soundInfo.setEnd(end);
        soundInfo.setMusic(music);
        //如果不存在加入
        if (isExistenceTxtToAudio) {
            mDataHandler.getSoundInfoList().add(soundInfo);
        }
        //存在替换
        else {
            mDataHandler.getSoundInfoList().set(soundpoi, soundInfo);
        }
        onRefresh();
        showTurnPage(0, true);
        showModifyPage();
        onSure(false);
    }

    /**
     * Leaving the screen pauses playback and dismisses the loading dialogs.
     */
    @Override
    protected void onPause() {
        super.onPause();
        onVideoPause();
        hideLoading();
    }

    /**
     * Only RESULT_OK results are handled. 607 comes from addBookBg and replaces the page media;
     * 201 records a chosen music file for the music menu; 202 sets a page background from an image
     * path; 617 goes to the music picker fragment if it is open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 607:
                    onReplace(data);
                    break;
                case 201:
                    //单个音乐
                    musicBackgroundFragment.setAddMusicVG(false);
                    bgMusicPath = data.getStringExtra("filepath");
                    musicBackgroundFragment.setPathInfoVG(true);
                    musicBackgroundFragment.setPathInfo(bgMusicPath);
                    break;

                case 202:

                    setBookBg(data.getStringExtra("imgPath"));
                    modifyBackgroundFragment.setListRecovery();
                    break;

                case 617:
                    if (mMusicFragment != null) {
                        mMusicFragment.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing during a preview. The previous arrow hides on the first page and the next arrow
     * on the last, and with one page both hide. With isCursor set, the page overlay is limited to
     * the page's time range. It also sets bookPosition, which many edits use to index mSceneList.
     */
    private void showTurnPage(int position, boolean isCursor) {
        if (mIsPreview)
            return;
        int size = mSceneList.size();
        if (size > 1) {
            if (position <= 0) {
                mBtnPreviousPage.setVisibility(View.INVISIBLE);
                mBtnNextPage.setVisibility(View.VISIBLE);
            } else if (position >= size - 1) {
                mBtnPreviousPage.setVisibility(View.VISIBLE);
                mBtnNextPage.setVisibility(View.INVISIBLE);
            } else {
                mBtnPreviousPage.setVisibility(View.VISIBLE);
                mBtnNextPage.setVisibility(View.VISIBLE);
            }
        } else {
            mBtnPreviousPage.setVisibility(View.INVISIBLE);
            mBtnNextPage.setVisibility(View.INVISIBLE);
        }
        // A position equal to the thumbnail count is skipped for the overlay range; the selection
        // still moves to it.
        if (isCursor && position != mPageAdapter.getItemCount()) {
            int[] indexs = getIndexTime(position);
            mBookDragHandler.setData(indexs[0], indexs[1]);
        }
        bookPosition = position;
        mPageAdapter.setChecked(position);
        mDragAllView.setCheckedPosition();
    }

    /**
     * Rebuilds the thumbnail data. Each page gets the free and template captions bound to its
     * identifier, and a page without an identifier gets none.
     */
    private void showModifyPage() {
        ArrayList<PageInfo> pageInfos = new ArrayList<>();
        for (Scene scene : mSceneList) {
            PageInfo pageInfo = new PageInfo(scene);
            if (TextUtils.isEmpty(scene.identifier)) {
                pageInfos.add(pageInfo);
                continue;
            }
            ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
            if (wordNewList.size() > 0) {
                ArrayList<WordInfoExt> pageWords = new ArrayList<>();
                for (WordInfoExt wordInfoExt : wordNewList) {
                    if (scene.identifier.equals(wordInfoExt.getIdentifierScene())) {
                        pageWords.add(wordInfoExt);
                    }
                }
                pageInfo.addWordList(pageWords);
            }
            ArrayList<WordTemplateInfo> wordTemplateList = mDataHandler.getWordTemplateList();
            if (wordTemplateList.size() > 0) {
                ArrayList<WordTemplateInfo> pageTemplates = new ArrayList<>();
                for (WordTemplateInfo wordTemplateInfo : wordTemplateList) {
                    if (scene.identifier.equals(wordTemplateInfo.getIdentifierScene())) {
                        pageTemplates.add(wordTemplateInfo);
                    }
                }
                pageInfo.addWordTemplateList(pageTemplates);
            }
            pageInfos.add(pageInfo);
        }
        mPageAdapter.addDataList(pageInfos);
    }


    /**
     * 翻页：在两页交界处前后各预览500毫秒的翻页效果
     */
    private void turnPage(boolean isNext, int index) {
        // index is the page being left. Going forward, the boundary is the end of index; going
        // back, it is the end of target = index - 1, and target's transition is reversed so the
        // turn plays backwards. Example: pages of 4 s and 3 s with turnPage(true, 0) give seek
        // 3500, end 4500 and target 1.
        int seekTime;
        int endTime;
        int target;
        if (isNext) {
            int[] times = getIndexTime(index);
            seekTime = times[1] - 500;
            endTime = times[1] + 500;
            target = Math.min(index + 1, mSceneList.size());
        } else {
            target = Math.max(index - 1, 0);
            int[] times = getIndexTime(target);
            seekTime = times[1] - 500;
            endTime = times[1] + 500;
            Scene scene = mSceneList.get(target);
            Transition transition = scene.getTransition();
            if (transition != null) {
                transition.setReverse(true);
                mVirtualVideo.updateScene(scene);
            }
        }
        int[] times = getIndexTime(target);
        Scene scene = mSceneList.get(target);
        // The rest point after the preview is 50 ms into the target page. When the page before it
        // has a transition, it is half that transition's length, capped at the target's duration:
        // a 1 s transition into a page starting at 4000 gives 4500.
        int stopTime = times[0] + 50;
        if (target > 0) {
            Transition transition = mSceneList.get(target - 1).getTransition();
            if (transition != null) {
                stopTime = times[0] + Utils.s2ms(Math.min(transition.getDuration() / 2.0f, scene.getDuration()));
            }
        }
        showTurnPage(target, false);
        // With one page there is no turn, so only the indicators and selection are updated.
        if (mSceneList.size() > 1) {
            onPreview(stopTime, seekTime, endTime);
        }
    }

    /**
     * Frees the crop player, the player view, the composition, both drag handlers and the
     * analyzer. The null checks cover the case where init never ran.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseVoicePlayer();
        if (mVirtualVideoView != null) {
            mVirtualVideoView.cleanUp();
            mVirtualVideoView = null;
        }
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
            mVirtualVideo = null;
        }
        if (mDragHandler != null) {
            mDragHandler.release();
        }
        if (mBookDragHandler != null) {
            mBookDragHandler.release();
        }
        AnalyzerManager.getInstance().release();
    }


    /**
     * Redraws the current frame when the screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mVirtualVideoView != null)
            mVirtualVideoView.refresh();
    }

    @Override
    public FrameLayout getContainer() {
        return mLlContainer;
    }

    /**
     * Sends every position to all registered listeners; the other notifiers reach only
     * PreviewListener instances.
     */
    private void notifyPosition(int msTime) {
        if (mPositionListenerList == null)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            mPositionListenerList.valueAt(i).onGetPosition(msTime);
        }
    }

    private void notifyPrepared() {
        if (mPositionListenerList == null)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onPrepared();
        }

    }

    private void notifyCompletion() {
        if (mPositionListenerList == null)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onCompletion();
        }

    }

    private void notifyPlayPause() {
        if (mPositionListenerList == null)
            return;
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onPlayPause(isPlaying());
        }

    }

    /**
     * Listeners keyed by hashCode, so registering the same listener twice keeps one entry, and
     * unregistering removes by the same key.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null) {
            mPositionListenerList.append(listener.hashCode(), listener);
        }
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        if (mPositionListenerList != null) {
            mPositionListenerList.remove(listener.hashCode());
        }
    }

    @Override
    public void onSelectData(int position) {

    }

    @Override
    public void onEditSelectData(int position) {

    }

    @Override
    public void freshDataGroup() {

    }

    /**
     * Works only while no menu is open. Template captions are tested before free ones, each from
     * last to first so the top item wins, and only items showing at the playhead count. The tap is
     * scaled to 0..1 of the preview size and rotated by minus the caption's angle around its
     * centre, so it can be tested against the unrotated rectangle. A template hit is selected with
     * type 3001 and returns at once; a free caption uses 3002.
     */
    @Override
    public boolean onClickVideo(float x, float y) {
        boolean isOnclick = false;
            if ($(R.id.ll_menu_fragment).getVisibility() == View.GONE) {

                ArrayList<WordTemplateInfo> wordTemplateList = mDataHandler.getWordTemplateList();
                for (int i = wordTemplateList.size() - 1; i >= 0; i--) {
                    WordTemplateInfo wordTemplateInfo = wordTemplateList.get(i);
                    if (wordTemplateInfo.getStart() <= getCurrentPosition() && wordTemplateInfo.getEnd() >= getCurrentPosition()) {

                        RectF rectF = wordTemplateInfo.getShowRectF();

                        Matrix am = new Matrix();//绕着图片中心旋转X°
                        am.setRotate(-wordTemplateInfo.getAngle(), rectF.centerX(), rectF.centerY());
                        float[] clickPoints = new float[2];
                        float x1 = x / mPreview.getWidth();
                        float y1 = y / mPreview.getHeight();
                        am.mapPoints(clickPoints, new float[]{x1, y1});
                        if (rectF.contains(clickPoints[0], clickPoints[1])) {
                            isOnclick = true;
                            onVideoPause();
                            mBookDragHandler.setCheckedIndex(i, 3001);
                            return isOnclick;
                        }
                    }
                }
                ArrayList<WordInfoExt> wordNewList = mDataHandler.getWordNewList();
                for (int i = wordNewList.size() - 1; i >= 0; i--) {
                    WordInfoExt wordInfoExt = wordNewList.get(i);
                    if (wordInfoExt.getStart() <= getCurrentPosition() && wordInfoExt.getEnd() >= getCurrentPosition()) {
                        RectF rectF = wordInfoExt.getShowRectF();

                        Matrix am = new Matrix();//绕着图片中心旋转X°
                        am.setRotate(-wordInfoExt.getAngle(), rectF.centerX(), rectF.centerY());
                        float[] clickPoints = new float[2];
                        float x1 = x / mPreview.getWidth();
                        float y1 = y / mPreview.getHeight();
                        am.mapPoints(clickPoints, new float[]{x1, y1});
                        if (rectF.contains(clickPoints[0], clickPoints[1])) {
                            isOnclick = true;
                            onVideoPause();
                            mBookDragHandler.setCheckedIndex(i, 3002);
                            break;
                        }
                    }
                }
            }
        return isOnclick;
    }

    /**
     * Returns [start, end) in ms of a page, clamping position into the list. With pages of 4 s, 3
     * s and 5 s, position 1 gives [4000, 7000], 7 gives [7000, 12000] and -1 gives [0, 4000].
     */
    private int[] getIndexTime(int position) {
        position = Math.max(0, Math.min(position, mSceneList.size() - 1));
        int[] indexs = new int[2];

        for (int i = 0; i < position; i++) {
            indexs[0] += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        indexs[1] = indexs[0] + Utils.s2ms(mSceneList.get(position).getDuration());
        return indexs;
    }

    @Override
    public int[] getIndexTime() {
        return getIndexTime(getCurrentIndex());
    }

    @Override
    public void onRefresh(boolean isUp) {
        onRefresh();
    }

    /**
     * Takes seconds and returns the first page whose running end, summed from getTimeLineDuation,
     * exceeds value. A time on a boundary belongs to the later page, and anything past the end
     * belongs to the last page. With 4, 3 and 5: 4.0 gives 1, 3.99 gives 0 and 20 gives 2.
     */
    public int getIndex(float value) {
        float time = 0;
        for (int i = 0; i < mSceneList.size(); i++) {
            time += mSceneList.get(i).getTimeLineDuation();
            if (time > value) {
                return i;
            }
        }
        return mSceneList.size() - 1;
    }

    /**
     * Page start in ms, with each page's duration truncated to whole milliseconds before summing;
     * voice-over and sticker matching compare against this value.
     */
    public int getStartTime(int position) {
        int start = 0;
        for (int i = 0; i < position; i++) {
            start += (int) (mSceneList.get(i).getDuration() * 1000);
        }
        return start;
    }

    /**
     * True when any sound starts exactly at the page start. The match is exact, so a sound shifted
     * by even 1 ms is not found.
     */
    public boolean isExistenceTxtToAudio(int position) {
        int start = getStartTime(position);
        // 判断是否存在音频
        boolean isExistenceTxtToAudio = false;
        for (int i = 0; i < mDataHandler.getSoundInfoList().size(); i++) {
            int ts = mDataHandler.getSoundInfoList().get(i).getStart();
            if (start == ts) {
                isExistenceTxtToAudio = true;
            }
        }
        return isExistenceTxtToAudio;
    }

    @Override
    public void updateName(int index, String songItem) {

    }

    @Override
    public void addMedia(String path) {

    }

    @Override
    public boolean isCanAdd(int scene) {
        return true;
    }

    /**
     * The scene under the playhead, by the same lookup as getCurrentIndex.
     */
    @Override
    public Scene getCurrentScene() {
        return mSceneList.get(getCurrentIndex());
    }
}
