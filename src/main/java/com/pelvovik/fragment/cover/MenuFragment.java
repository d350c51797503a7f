/*
 * Drives the cover-choice menu of a video editor, switching between picking a frame from a
 * scrollable video thumbnail strip and using an imported photo as the cover. The host must call
 * init first, because onCreateView wires every view through the Callback and VideoHandlerListener
 * it supplies. onViewCreated then schedules prepared, which sizes the strip to the video duration
 * and starts loading thumbnails. While playback is stopped, scrolling the strip seeks the host to
 * that position. Photo picking and editing go to the host's CoverCallback, and a cropped result
 * comes back through setCropPhoto.
 */
package com.pelvovik.fragment.cover;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.ui.edit.ThumbHorizontalScrollView;
import com.pelvovik.ui.edit.ThumbNailLineGroup;
import com.pelvovik.utils.EditValueUtils;
import com.pelvovik.utils.SysAlertDialog;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.glide.GlideUtils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The callback returns false, so posted Runnables run normally; this handler only delays UI
     * switches and prepared by 100 ms.
     */
    private Handler mHandler = new Handler(msg -> false);
    private VideoHandlerListener mVideoHandlerListener;
    private Callback mCallback;

    private ImageView ivCover;
    private RadioGroup mRGCover;
    private View ll_scroll;
    private ThumbHorizontalScrollView mHsvThumb;
    private ThumbNailLineGroup mNailLine;

    /**
     * Width of ll_scroll in pixels; it stays 0 until the post in initView runs or setThumbWidth
     * measures it.
     */
    private int widthPixels;


    public static MenuFragment newInstance() {
        Bundle args = new Bundle();
        MenuFragment fragment = new MenuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onLocalCoverUI() {
        $(R.id.cover_thumbnail).setVisibility(View.GONE);
        $(R.id.cover_import).setVisibility(View.VISIBLE);
    }

    private void onVideoFrameUI() {
        $(R.id.cover_thumbnail).setVisibility(View.VISIBLE);
        $(R.id.cover_import).setVisibility(View.GONE);
    }

    private void selectImage() {
        CoverCallback callback = mCallback.getCoverListener();
        if (null != callback) {
            callback.onAddPhoto();
        }
    }

    /**
     * The thumbnail width is the duration in seconds divided by ITEM_TIME, times THUMB_WIDTH,
     * rounded up; with, say, ITEM_TIME 1 and THUMB_WIDTH 100, 2500 ms gives ceil(2.5 * 100) = 250
     * px.
     */
    private void setThumbWidth(int duration) {
        int nailWidth = (int) Math.ceil(Utils.ms2s(duration) / EditValueUtils.ITEM_TIME * EditValueUtils.THUMB_WIDTH);
        // The strip is one view width wider than its thumbnails, using widthPixels as it is on
        // entry, before the fallback below.
        int lineWidth = widthPixels + nailWidth;

        // Covers a call that comes before the posted measurement in initView has run.
        if (widthPixels == 0) {
            widthPixels = ll_scroll.getWidth();
            mNailLine.setScreenWidth(widthPixels);
        }
        mHsvThumb.setDuration(duration);
        mHsvThumb.setLineWidth(nailWidth);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mNailLine.getLayoutParams();
        layoutParams.width = lineWidth;
        mNailLine.setLayoutParams(layoutParams);
    }

    /**
     * mHsvThumb.getScrollX converts x to a scroll offset; the null check lets callers use this
     * before the view exists or after it has been created.
     */
    public void appScrollTo(int x) {
        if (null != mHsvThumb) {
            mHsvThumb.appScrollTo(mHsvThumb.getScrollX(x), false);
        }
    }

    /**
     * Must run before onCreateView, since initView and onViewCreated dereference both references
     * without null checks.
     */
    public void init(Callback callback, VideoHandlerListener videoHandlerListener) {
        mCallback = callback;
        mVideoHandlerListener = videoHandlerListener;
    }

    public void initView() {
        mRGCover = $(R.id.rgCover);
        ivCover = $(R.id.ivImport);
        ll_scroll = $(R.id.ll_scroll);
        mHsvThumb = $(R.id.hsv_timeline2);
        mNailLine = $(R.id.thumbnail2);
        mNailLine.setTips(false);

        $(R.id.btnVideoFrame).setOnClickListener(this);
        $(R.id.btnImport).setOnClickListener(this);

        // A clamped scroll pauses playback first. Only when nothing is playing does the strip seek
        // the host to its progress, reload thumbnails (seek mode when onlyShow, otherwise two
        // screens) and report the player's current position.
        mHsvThumb.setScrollViewListener((x, clampedX, onlyShow) -> {
            if (clampedX) {
                mVideoHandlerListener.onVideoPause();
            }
            if (!mVideoHandlerListener.isPlaying()) {
                mCallback.seekTo(mHsvThumb.getProgress());
                if (onlyShow)
                    mNailLine.startLoadPictureSeek();
                else
                    mNailLine.startLoadPicture(2);
                mCallback.notifyPosition(mVideoHandlerListener.getCurrentPosition());
            }
        });

        // The container's width is unknown until layout, so it is read in a posted Runnable and
        // then handed to the nail line.
        ll_scroll.post(() -> {
            widthPixels = ll_scroll.getWidth();
            mNailLine.setScreenWidth(widthPixels);
        });

        mNailLine.setSceneList(mCallback.getSceneList());
        mNailLine.setBase(true);
        // Most callbacks here do nothing. Long-press actions pause playback, seeks are forwarded
        // to the host, and the scene list comes from the host on each call.
        mNailLine.setListener(new ThumbNailLineGroup.OnThumbNailListener() {
            @Override
            public boolean isShowMenu() {
                return true;
            }

            @Override
            public boolean onLongBegin(int index) {
                mVideoHandlerListener.onVideoPause();
                return false;
            }

            @Override
            public void onLongSort(int selIndex, int moveIndex) {
                mVideoHandlerListener.onVideoPause();
            }

            @Override
            public void onLongUp(boolean begin, int start) {

            }

            @Override
            public void onTransition(int index) {
            }

            @Override
            public void onScene(int index) {
            }

            @Override
            public void onMute(boolean mute) {
            }

            @Override
            public void onEnding() {
            }

            @Override
            public void onSaveDraft(int index) {

            }

            @Override
            public void onSaveMediaStep(String key, int t) {

            }

            @Override
            public void onLoad(int width, boolean add) {
            }

            @Override
            public void onSeekTo(int value) {
                mCallback.seekTo(value);
            }

            @Override
            public int getIndexStartTime(int index) {
                return 0;
            }

            @Override
            public ArrayList<Float> getTimeList() {
                return null;
            }

            @Override
            public void onClickCover() {
            }

            @Override
            public CaptionLiteObject getCover() {
                return null;
            }

            @Override
            public boolean isCanvasCover() {
                return false;
            }

            @Override
            public List<Scene> getSceneList() {
                return mCallback.getSceneList();
            }

            @Override
            public ThumbHorizontalScrollView getScroll() {
                return mHsvThumb;
            }

            @Override
            public MediaObject getEnding() {
                return null;
            }

            @Override
            public void registerPositionListener(PreviewPositionListener previewPositionListener) {
                // The host stores position listeners keyed by hashCode, so unregister removes the
                // entry under the same key.
                mCallback.append(previewPositionListener.hashCode(), previewPositionListener);
            }

            @Override
            public void unregisterPositionListener(PreviewPositionListener previewPositionListener) {
                mCallback.remove(previewPositionListener.hashCode());
            }
        });

        $(R.id.ivEdit).setOnClickListener(v -> {
            // Edits the photo currently stored in MediaCoverInfo; nothing happens when the host
            // returns no CoverCallback.
            String path = mCallback.getMediaCoverInfo().getPhotoPath();
            CoverCallback listener = mCallback.getCoverListener();
            if (listener != null) {
                listener.onEditPhoto(path);
            }
        });

        $(R.id.ivReplace).setOnClickListener(v -> {
            selectImage();
        });

        $(R.id.tvAddText).setOnClickListener(v -> {
            mCallback.onAddTextClick();
        });

        $(R.id.tvAddSticker).setOnClickListener(v -> {
            mCallback.onAddStickerClick();
        });

        $(R.id.tvAddTemplate).setOnClickListener(v -> {
            mCallback.onAddTemplateClick();
        });
    }

    /**
     * False when the views are not created yet, so callers can use it before onCreateView.
     */
    public boolean isImport() {
        return mRGCover != null && mRGCover.getCheckedRadioButtonId() == R.id.btnImport;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();

        // Both branches wait 100 ms before changing the visible panel and notifying the host.
        if (i == R.id.btnVideoFrame) {
            mHandler.postDelayed(() -> {
                onVideoFrameUI();
                mCallback.onVideo();
            }, 100);
        } else if (i == R.id.btnImport) {
            // With no photo yet, Import opens the picker instead of switching panels; the switch
            // happens later through setCropPhoto and onPhotoUI.
            if (TextUtils.isEmpty(mCallback.getMediaCoverInfo().getPhotoPath())) {
                selectImage();
            } else {
                mHandler.postDelayed(() -> {
                    onLocalCoverUI();
                    mCallback.onPhoto();
                }, 100);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_cover_menu_layout, container, false);
        initView();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing mRoot turns onPhotoUI into a no-op once the view is gone.
        mRoot = null;
        if (mNailLine != null) mNailLine.recycler();
    }

    /**
     * Shows the import panel and loads the stored photo into ivCover through GlideUtils.setCover,
     * passing 5; the loading dialog is dismissed afterwards.
     */
    public void onPhotoUI() {
        if (mRoot == null) return;
        onLocalCoverUI();
        GlideUtils.setCover(Glide.with(this), ivCover, mCallback.getMediaCoverInfo().getPhotoPath(), 5);
        SysAlertDialog.cancelLoadingDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The duration is read 100 ms after view creation, not now.
        mHandler.postDelayed(() -> prepared(mVideoHandlerListener.getDuration()), 100);
        // Restores import mode when a saved cover exists and is not a video frame, so a returning
        // user sees their photo and the Import button checked.
        if (mCallback.getMediaCoverInfo().getCover() != null && !mCallback.getMediaCoverInfo().isCoverVideo()) {
            onPhotoUI();
            mRGCover.check(R.id.btnImport);
        }
    }

    public void prepared(int duration) {
        // Returns early only when the strip view is missing and Import is not checked; otherwise
        // it sizes the strip, loads thumbnails for the host's scenes and hides the hint view.
        if (mHsvThumb == null && !isImport()) return;
        setThumbWidth(duration);
        mNailLine.startLoadPicture(mCallback.getSceneList());
        $(R.id.word_hint_view).setVisibility(View.GONE);
    }

    public void reset() {
        reset2VideoFrame();
    }

    /**
     * Falls back to video-frame mode only when no photo path is stored; if a photo exists, the
     * current mode is kept.
     */
    public void reset2VideoFrame() {
        if (mCallback.getMediaCoverInfo().getPhotoPath() == null) {
            mRGCover.check(R.id.btnVideoFrame);
            onVideoFrameUI();
        }
    }

    /**
     * A non-null path is stored through the host and shown; a null path reverts to frame mode,
     * subject to the check in reset2VideoFrame.
     */
    public void setCropPhoto(String path) {
        if (path != null) {
            mCallback.onCoverPhotoResult(path);
            onPhotoUI();
        } else {
            reset2VideoFrame();
        }
    }

    /**
     * Null-safe, so it can be called when the view does not exist.
     */
    public void startLoadPicture(int screens) {
        if (mNailLine != null)
            mNailLine.startLoadPicture(screens);
    }

    /**
     * Implemented by the host. It owns the cover data, playback seeking, the scene list, the
     * position-listener registry and the add-text, add-sticker and add-template actions that this
     * menu only triggers.
     */
    public interface Callback {

        MediaCoverInfo getMediaCoverInfo();

        void onCoverPhotoResult(String path);

        void onVideo();

        void onPhoto();

        void seekTo(int position);

        List<Scene> getSceneList();

        /**
         * Stores a position listener under its hashCode; remove takes the same key.
         */
        void append(int hashCode, PreviewPositionListener previewPositionListener);

        void remove(int hashCode);

        void notifyPosition(int position);

        CoverCallback getCoverListener();

        void onAddTextClick();

        void onAddStickerClick();

        void onAddTemplateClick();
    }
}
