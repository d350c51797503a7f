/*
 * Hosts one editing tool over a live preview of the scenes it is given, then exports the result.
 * onCreate builds the views in code and opens the panel for the tool. It then fills the shared
 * VirtualVideo through addDataSource, which the export and every rebuild (onRefresh) also call, so
 * all three carry the same content. The panels drive the preview through the VideoHandlerListener
 * methods. Player progress flows through onProgress to the registered position listeners, which is
 * also how a muted preview window ends itself. A normal export runs through ExportHandler, the
 * draft save and ExportHandler.gotoNext; the compress run skips the draft.
 */
package com.pelvovik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.PlayerControl;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.Transition;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.caption.CaptionLiteObject;
import com.dalrivio.api.manager.CompressConfiguration;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.api.manager.VideoMetadataRetriever;
import com.dalrivio.api.manager.UIConfiguration;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.VolumeNewFragment;
import com.pelvovik.contracts.ClipImageContract;
import com.pelvovik.database.DraftData;
import com.pelvovik.fragment.AdjustFragment;
import com.pelvovik.fragment.cover.CoverCallback;
import com.pelvovik.fragment.cover.MenuFragment;
import com.pelvovik.fragment.edit.EffectsFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.fragment.edit.StickerFragment;
import com.pelvovik.fragment.subtitle.SubtitleNewFragment;
import com.pelvovik.fragment.subtitle.TextToSpeechFragment;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.handler.edit.EditDragHandler;
import com.pelvovik.handler.edit.EditTextHandler;
import com.pelvovik.handler.task.AsrTask;
import com.pelvovik.handler.task.BaseTask;
import com.pelvovik.listener.PreviewListener;
import com.pelvovik.listener.PreviewPositionListener;
import com.pelvovik.listener.VideoHandlerListener;
import com.pelvovik.manager.DataManager;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.AdjustMenu;
import com.pelvovik.model.ExtEffectInfo;
import com.pelvovik.model.FilterInfo;
import com.pelvovik.model.MediaCoverInfo;
import com.pelvovik.model.SoundInfo;
import com.pelvovik.model.ShortVideoInfoImp;
import com.pelvovik.utils.IMediaParamImp;
import com.pelvovik.utils.helper.SoundHelper;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.ui.edit.EditDragView;
import com.solnero.androidvideochanger.rdsdk.dalrivio.asr.AsrActivity;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.api.ICompressVideoCallback;
import com.dalrivio.publik.SelectMediaActivity;
import com.dalrivio.publik.utils.Utils;

import app.toast.PrefsStore;
import app.user.UserHelper;
import util.AsrModelPrefs;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The editor: previews the scenes it is given under "intent_extra_scene" and exports them. The
 * export asks the app first (SdkEntryHandler.onExportClick); the app's answer arrives as
 * "msg_export" and says whether the watermark goes on. The exported path goes back under
 * "edit_result", after the edit is saved as a draft (DraftManager). With "intent_extra_compress"
 * "intent_extra_tool" names the tool it was opened for: "videoDubbing" shows the music panel, then the volume panel;
 * "videoStiker" the sticker panel, "videoTon" the colour-tone panel, "videoCover" the cover menu. The panels call it back as their VideoHandlerListener.
 * With "intent_extra_compress" the export is the lite SDK's compress run instead, behind the compress trial
 * (BaseSdkEntry.requestExport with request 1: result 3 while the free try is unused, else 4).
 */
public class EditActivity extends AppCompatActivity implements VideoHandlerListener {

    /**
     * Filled once in onCreate. Once onCreate gets past its check, the list is never empty, which
     * showVolumePanel, compressVideo and getCurrentScene rely on.
     */
    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mVirtualVideo;
    private FrameLayout mLlContainer;
    private EditDataHandler mDataHandler;
    /**
     * Read only by exportVideo. Only the app's "msg_export" answer sets it, so the export without
     * a custom guide always passes false.
     */
    private boolean mWithWatermark = false;
    private boolean mCompress;

    /**
     * Registered only in onExportClick, on the custom-export path.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // One answer starts one export; the watermark extra defaults to true.
            if (TextUtils.equals(intent.getAction(), "msg_export")) {
                mWithWatermark = intent.getBooleanExtra("msg_export_watermark", true);
                LocalBroadcastManager.getInstance(EditActivity.this).unregisterReceiver(mReceiver);
                exportVideo(getVideoConfig());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no scenes the screen closes before any view or VirtualVideo exists, so
        // mVirtualVideo is still null when onDestroy runs.
        ArrayList<Scene> scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        if (scenes == null || scenes.isEmpty()) {
            finish();
            return;
        }
        mSceneList.addAll(scenes);
        mCompress = getIntent().getBooleanExtra("intent_extra_compress", false);

        // The layout is stacked in one FrameLayout: the preview, the overlay container, the export
        // button at the top end, then the bottom panel container. The panel container is added
        // last, so it is drawn over the others.
        FrameLayout root = new FrameLayout(this);
        mVirtualVideoView = new VirtualVideoView(this);
        root.addView(mVirtualVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The panels' overlays over the preview (a panel may clear them all).
        mLlContainer = new FrameLayout(this);
        root.addView(mLlContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button export = new Button(this);
        export.setId(R.id.btnExport);
        export.setText(R.string.veliteuisdk_export);
        root.addView(export, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        export.setOnClickListener(v -> onExportClick());
        FrameLayout panel = new FrameLayout(this);
        // Every panel's fragment transaction targets this id. The container joins the view tree
        // before the switch below commits any fragment.
        panel.setId(R.id.fragmentParent);
        root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The panel of the tool the editor was opened for; a tool without one edits in the preview alone.
        String tool = getIntent().getStringExtra("intent_extra_tool");
        // A missing extra becomes "" and takes the default branch, which hides the panel
        // container.
        switch (tool == null ? "" : tool) {
            case "videoDubbing":
                showMusicPanel(panel);
                break;
            case "videoStiker":
                showStickerPanel();
                break;
            case "videoTon":
                showTonePanel();
                break;
            case "videoSubtitle":
                showSubtitleBar(root);
                showSubtitlePanel(panel);
                break;
            case "videoEffect":
                showEffectsPanel();
                break;
            case "videoCover":
                showCoverPanel();
                break;
            default:
                panel.setVisibility(View.GONE);
                break;
        }

        // mDataHandler must exist before addDataSource, which hands it to DataManager.loadPreview.
        mVirtualVideo = new VirtualVideo();
        mDataHandler = new EditDataHandler(this, mVirtualVideo, null);
        if (getIntent().hasExtra("draft_edit")) {
            // A reopened draft: its music at its volume goes under the video again (the scenes bring the clips' volume).
            DraftData.getInstance().initilize(this);
            // A reopened draft is looked up by the id in the "draft_edit" extra. The default of 0
            // is used only if the extra holds no int.
            mDataHandler.setShortVideoInfo(DraftData.getInstance().getDraft(getIntent().getIntExtra("draft_edit", 0)));
        }
        mVirtualVideoView.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                notifyPrepared();
            }

            @Override
            public void onPlayerCompletion() {
                notifyCompletion();
            }

            @Override
            public void onGetCurrentPosition(float position) {
                // The player reports seconds, which are turned into ms for onProgress. For
                // example, 1.25 s becomes 1250 ms.
                onProgress(Utils.s2ms(position));
            }
        });
        // The data goes in first, then the video is built into the view, and only then does
        // playback start.
        addDataSource(mVirtualVideo);
        mVirtualVideo.build(mVirtualVideoView);
        mVirtualVideoView.start();
    }

    private void onExportClick() {
        // The preview is paused before either export path begins.
        mVirtualVideoView.pause();
        if (mCompress) {
            // 4 once the compress-once flag is stored, otherwise 3. The callback receives the
            // watermark choice and runs compressVideo with it.
            int result = PrefsStore.getBoolean(UserHelper.INSTANCE.getCompressOnceKey()) ? 4 : 3;
            BaseSdkEntry.requestExport(this, 1, result, this::compressVideo);
            return;
        }
        boolean customExport = SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide();
        if (customExport) {
            // The receiver is registered before the app is asked, so an answer sent during
            // onExportClick is still received.
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("msg_export"));
            SdkEntryHandler.getInstance().onExportClick(this);
        } else {
            exportVideo(getVideoConfig());
        }
    }

    /**
     * Only the bit rate and frame rate come from the export configuration; the rest of VideoConfig
     * keeps its defaults.
     */
    private VideoConfig getVideoConfig() {
        ExportConfiguration exportConfiguration = SdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        config.setVideoEncodingBitRate(exportConfiguration.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfiguration.getVideoFrameRate());
        return config;
    }

    /**
     * Called for the preview in onCreate and onRefresh, and for the export's own VirtualVideo
     * through ExportHandler's addData. The order is fixed: the scenes, then a photo cover as
     * picture-in-picture, then the editing data through DataManager.
     */
    private void addDataSource(VirtualVideo video) {
        for (Scene scene : mSceneList) {
            video.addScene(scene);
        }
        // Only a photo cover is drawn. A video-frame cover, which is the initial state, adds
        // nothing.
        if (mCoverInfo.getCover() != null && !mCoverInfo.isCoverVideo()) {
            MediaObject cover = new MediaObject(mCoverInfo.getCover().getPath());
            cover.setShowRectF(mCoverInfo.getCover().getShowRectF());
            video.addPIPMediaObject(cover);
        }
        DataManager.loadPreview(video, mDataHandler, 0, false);
    }

    /** The music panel: the picked music goes under the video; the panel closes after a pick. */
    private void showMusicPanel(View panel) {
        MusicFragment music = MusicFragment.newInstance(null, null, null, true);
        music.setMusicListener(new MusicFragment.OnMusicListener() {
            @Override
            public void onCancel() {
                // Cancel on the music panel leads on to the volume panel in the same container.
                showVolumePanel(panel);
            }

            @Override
            public void onAddMusic(SoundInfo sound) {
                // A pick replaces any earlier music. Afterwards the handler's list and the video
                // each hold exactly this one sound.
                mDataHandler.getMusicInfoList().clear();
                mDataHandler.getMusicInfoList().add(sound);
                mVirtualVideo.clearMusic();
                mVirtualVideo.addMusic(sound.getMusic());
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, music).commitAllowingStateLoss();
    }

    /**
     * Set by showStickerPanel. The clip result therefore goes to whichever sticker panel was shown
     * last.
     */
    private StickerFragment mSticker;
    /** The clip screen of the sticker panel's picture, registered before the screen starts (the cover menu opens the panel later). */
    private final ActivityResultLauncher<String> mStickerClip = registerForActivityResult(new ClipImageContract(),
            uri -> mSticker.albumSticker(uri));

    /** The sticker panel: a picked picture is clipped, then put on the video as a sticker. */
    private void showStickerPanel() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        StickerFragment sticker = StickerFragment.newInstance(config.soundTypeUrl, config.stickerUrl, config.mMinVerSticker, false);
        mSticker = sticker;
        sticker.setClickListenr(mStickerClip::launch);
        sticker.setIsAdd();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, sticker).commitAllowingStateLoss();
    }

    /** The effects panel ("videoEffect"): the resource server's picture effects; a tap puts one on the video at the playhead. */
    private void showEffectsPanel() {
        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        EffectsFragment effects = EffectsFragment.newInstance(config.mResTypeUrl, config.mEffectUrl, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, effects).commitAllowingStateLoss();
    }

    /**
     * The colour-tone panel: brightness, contrast, saturation and temperature of the whole video,
     * one toning filter over it, added with the first change; a slider let go redraws the video.
     */
    private void showTonePanel() {
        // Each opening of the panel gets one tone parameter object and one filter, and the
        // listener below captures both.
        IMediaParamImp tone = new IMediaParamImp();
        FilterInfo filter = new FilterInfo(tone);
        AdjustFragment adjust = AdjustFragment.newInstance();
        adjust.setListener(new AdjustFragment.OnAdjustListener() {
            @Override
            public void onChange(AdjustMenu model, boolean isUp) {
                // The filter joins the edit on the first slider change. The contains check keeps
                // later changes from adding it again.
                if (!mDataHandler.getFilterList().contains(filter)) {
                    mDataHandler.addFilterInfo(filter, true);
                    mVirtualVideo.addPip(filter.getPip(), null, false);
                }
                float value = model.getValue();
                // Any mark other than the three named here sets the temperature.
                switch (model.getMark()) {
                    case "brightness":
                        tone.setBrightness(value);
                        break;
                    case "contrast":
                        tone.setContrast(value);
                        break;
                    case "saturation":
                        tone.setSaturation(value);
                        break;
                    default:
                        tone.setTemperature(value);
                        break;
                }
                // A moving slider only updates the values. The picture is redrawn through
                // updatePip only once isUp is true.
                if (isUp) {
                    mVirtualVideo.updatePip(filter.getPip(), true);
                }
            }

            @Override
            public void onSure() {
                EditActivity.this.onSure(false);
            }

            @Override
            public void onReset() {
                // Reset sets all four values to 0 and redraws at once, without waiting for a
                // slider release.
                tone.setBrightness(0);
                tone.setContrast(0);
                tone.setSaturation(0);
                tone.setTemperature(0);
                mVirtualVideo.updatePip(filter.getPip(), true);
            }

            @Override
            public ArrayList<AdjustMenu> getMenuList() {
                // The menu is built from the current values on each call, so reopening it shows
                // what was set before.
                ArrayList<AdjustMenu> menuList = new ArrayList<>();
                menuList.add(new AdjustMenu("brightness", getString(R.string.tone_brightness), tone.getBrightness()));
                menuList.add(new AdjustMenu("contrast", getString(R.string.tone_contrast), tone.getContrast()));
                menuList.add(new AdjustMenu("saturation", getString(R.string.tone_saturation), tone.getSaturation()));
                menuList.add(new AdjustMenu("temperature", getString(R.string.tone_temperature), tone.getTemperature()));
                return menuList;
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, adjust).commitAllowingStateLoss();
    }

    /** The volume panel of the first clip, after the music panel; sure closes it. */
    private void showVolumePanel(View panel) {
        VolumeNewFragment volume = VolumeNewFragment.newInstance();
        // The panel edits the first scene; mSceneList is never empty past onCreate.
        volume.setScene(mSceneList.get(0));
        volume.setListener(new VolumeNewFragment.OnVolumeListener() {
            @Override
            public void onPause() {
                mVirtualVideoView.pause();
            }

            @Override
            public void applyAll(int mixFactor) {
                // Apply-all sets one mix factor on every media object of every scene, not only on
                // the first scene's.
                for (Scene scene : mSceneList) {
                    for (MediaObject media : scene.getAllMedia()) {
                        media.setMixFactor(mixFactor);
                    }
                }
            }

            @Override
            public void onSure() {
                // Sure only hides the container; the volume fragment stays attached.
                panel.setVisibility(View.GONE);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, volume).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The cover album's result is handled here and not forwarded. A cancel, or a result
        // without data, reaches onCoverPhotoPicked as null.
        if (requestCode == REQUEST_COVER_PHOTO) {
            onCoverPhotoPicked(resultCode == RESULT_OK && data != null ? data.getStringArrayListExtra("album_result") : null);
            return;
        }
        // The panels start their pickers from this activity; their results go back to them.
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
        if (panel != null) {
            panel.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void exportVideo(VideoConfig config) {
        ExportHandler handler = new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String path) {
                // On success the draft is saved first. The path goes on only from the draft
                // listener's onEnd.
                saveDraft(path);
            }

            @Override
            public void onCancel() {
                Toast.makeText(EditActivity.this, R.string.export_canceled, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void addData(VirtualVideo video) {
                // The export builds a VirtualVideo of its own and fills it the same way as the
                // preview.
                addDataSource(video);
            }
        });
        handler.onExport(mWithWatermark, config, false, 0);
    }

    private void compressVideo(boolean withWatermark) {
        // The compress run works on the first media object of the first scene only.
        MediaObject media = mSceneList.get(0).getAllMedia().get(0);
        String path = media.getMediaPath();
        // The run compresses to the export's shorter side, video bit rate and frame rate, none above the source's.
        ExportConfiguration export = SdkEntry.getSdkService().getExportConfig();
        // For example, a 1920x1080 source with an export short side of 720 gives scale = min(1,
        // 720/1080) ≈ 0.667, so 1280x720. A source whose short side is already under 720 keeps
        // scale 1. The max(1, …) guards against a zero size.
        float scale = Math.min(1f, export.getVideoMinSide() / (float) Math.max(1, Math.min(media.getWidth(), media.getHeight())));
        VideoMetadataRetriever retriever = new VideoMetadataRetriever();
        retriever.setDataSource(path);
        String bitRate = retriever.extractMetadata(VideoMetadataRetriever.METADATA_KEY_BIT_RATE);
        String fps = retriever.extractMetadata(VideoMetadataRetriever.METADATA_KEY_FRAME_RATE);
        // The builder takes Mbps, so 4,000,000 bps becomes 4.0. The source's rate is converted the
        // same way, and the smaller of the two is used. The size is rounded and then cut to an
        // even number, so 853 becomes 852.
        float mbps = export.getVideoBitRateBps() / 1e6f;
        BaseSdkEntry.getSdkService().initCompressConfiguration(new CompressConfiguration.Builder()
                .setVideoSize(Math.round(media.getWidth() * scale) / 2 * 2, Math.round(media.getHeight() * scale) / 2 * 2)
                // The video's own bit rate where the file says it; else the file's, which holds the sound's too, less the sound's.
                .setBitRate(bitRate != null ? Math.min(mbps, videoBitRate(path, Integer.parseInt(bitRate)) / 1e6f) : mbps)
                .setFrameRate(fps != null ? Math.min(export.getVideoFrameRate(), Integer.parseInt(fps)) : export.getVideoFrameRate()).get());
        com.dalrivio.lite.api.SdkEntry.onCompressVideo(this, path, withWatermark, new ICompressVideoCallback() {
            @Override
            public void onCompressStart() {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onCompressComplete(String path) {
                // The compressed file goes on directly; no draft is saved on this path.
                ExportHandler.gotoNext(EditActivity.this, path);
            }

            @Override
            public void onCompressError(String err) {
                Toast.makeText(EditActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The bit rate (bps) of the file's video: its track's where it says, else the file's less its sound's. */
    private static int videoBitRate(String path, int fileBitRate) {
        MediaExtractor extractor = new MediaExtractor();
        int sound = 0;
        try {
            extractor.setDataSource(path);
            // The first video track that states a bit rate wins at once. The sound rate kept is
            // the last non-video track's that states one. For example, a file of 2,128,000 bps
            // with a 128,000 bps audio track and a video track that states nothing gives
            // 2,000,000.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_BIT_RATE)) {
                    if (format.getString(MediaFormat.KEY_MIME).startsWith("video/")) {
                        return format.getInteger(MediaFormat.KEY_BIT_RATE);
                    }
                    sound = format.getInteger(MediaFormat.KEY_BIT_RATE);
                }
            }
        } catch (IOException e) {
            // If the file can't be opened for track reading, the whole file's rate is used.
            return fileBitRate;
        } finally {
            // This runs on every path, including the early return from the loop, so the extractor
            // is always released.
            extractor.release();
        }
        return fileBitRate - sound;
    }

    /** Saves the edit as a draft (a reopened draft, "draft_edit" its id, in place), then hands the exported file back. */
    private void saveDraft(String path) {
        // DraftManager reads the live editor state through this listener. onEnd runs once the save
        // is done and only then passes the path on.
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
            public int getWidth() {
                return mVirtualVideoView.getWidth();
            }

            @Override
            public int getHeight() {
                return mVirtualVideoView.getHeight();
            }

            @Override
            public List<Scene> getScene() {
                return mSceneList;
            }

            @Override
            public void onEnd() {
                DraftManager.getInstance().onExit();
                ExportHandler.gotoNext(EditActivity.this, path);
            }
        });
        // A new edit passes null. A reopened draft is rebuilt under its id from the current scenes
        // and the current music list.
        ShortVideoInfoImp draft = null;
        if (getIntent().hasExtra("draft_edit")) {
            draft = new ShortVideoInfoImp();
            draft.setId(getIntent().getIntExtra("draft_edit", 0));
            draft.getSceneList().addAll(mSceneList);
            draft.getMusicInfos().addAll(mDataHandler.getMusicInfoList());
        }
        DraftManager.getInstance().setShortInfo(draft);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    /**
     * Set by onPreview and cleared by endPreview. While it is set, onProgress watches for
     * mPreviewEndTime.
     */
    private boolean mIsPreview = false;
    private int mPreviewEndTime = 0;
    private int mPreviewReturnTime = 0;
    /**
     * Keyed by hash code. SparseArray keeps one value per key, so a listener whose hash code
     * matches an existing one replaces it.
     */
    private final SparseArray<PreviewPositionListener> mPositionListenerList = new SparseArray<>();

    /** Rebuilds the preview from the scenes and the editing data, keeping the playhead. */
    private void onRefresh() {
        // The playhead is read before the pause and the reset, then restored by the seek once the
        // video is rebuilt.
        int currentPosition = getCurrentPosition();
        onVideoPause();
        mVirtualVideo.reset();
        mVirtualVideoView.reset();
        addDataSource(mVirtualVideo);
        mVirtualVideo.build(mVirtualVideoView);
        onSeekTo(currentPosition, false);
    }

    /** A preview window ends back at its rest point with the sound on again. */
    private void onProgress(int msTime) {
        // Until the video has a duration, nothing is checked or passed to the listeners.
        if (mVirtualVideoView.getDuration() <= 0)
            return;
        // onVideoPause clears mIsPreview and restores the sound first. The onProgress that
        // onSeekTo calls next therefore does not stop playback a second time.
        if (mIsPreview && msTime >= mPreviewEndTime) {
            onVideoPause();
            onSeekTo(mPreviewReturnTime, false);
            mVirtualVideo.setOriginalMixFactor(100);
            mVirtualVideo.setMusicMixFactor(100);
        }
        notifyPosition(msTime);
    }

    private void notifyPosition(int msTime) {
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            mPositionListenerList.valueAt(i).onGetPosition(msTime);
        }
    }

    private void notifyPrepared() {
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            // Only PreviewListener implementations get prepared, completion and play-pause events;
            // plain position listeners get positions only.
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onPrepared();
        }
    }

    private void notifyCompletion() {
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onCompletion();
        }
    }

    private void notifyPlayPause() {
        for (int i = 0; i < mPositionListenerList.size(); i++) {
            PreviewPositionListener listener = mPositionListenerList.valueAt(i);
            if (listener instanceof PreviewListener)
                ((PreviewListener) listener).onPlayPause(isPlaying());
        }
    }

    /** The scene under this time (s); a boundary belongs to the next scene. */
    private int getIndex(float value) {
        // For scenes of 3 s and 4 s: 2.9 gives 0, 3.0 gives 1 (3 > 3 fails, 7 > 3 holds), and 8
        // gives 1 because a time past the end maps to the last scene.
        float time = 0;
        for (int i = 0; i < mSceneList.size(); i++) {
            time += mSceneList.get(i).getTimeLineDuation();
            if (time > value) {
                return i;
            }
        }
        return mSceneList.size() - 1;
    }

    /** The scene's [start, end] in ms. */
    private int[] getIndexTime(int position) {
        // An out-of-range index is clamped. For scenes of 3 s and 4.5 s, index 1 (or 5) gives
        // [3000, 7500].
        position = Math.max(0, Math.min(position, mSceneList.size() - 1));
        int[] indexs = new int[2];
        for (int i = 0; i < position; i++) {
            indexs[0] += Utils.s2ms(mSceneList.get(i).getDuration());
        }
        indexs[1] = indexs[0] + Utils.s2ms(mSceneList.get(position).getDuration());
        return indexs;
    }

    @Override
    public boolean isPlaying() {
        // Returns false when onCreate ended before the view was made.
        return mVirtualVideoView != null && mVirtualVideoView.isPlaying();
    }

    @Override
    public void onSeekTo(int msTime, boolean isPreview) {
        if (mVirtualVideoView != null) {
            // The target is clamped to the video's length in seconds. For example, 9000 ms on a
            // 7.5 s video seeks to 7.5.
            float newTime = Math.min(Utils.ms2s(msTime), mVirtualVideoView.getDuration());
            // Before the video has a duration, clamping would force every seek to 0, so the
            // requested time is used unclamped.
            if (getDuration() == 0) {
                newTime = Utils.ms2s(msTime);
            }
            mVirtualVideoView.seekTo(newTime);
            // The listeners hear the new position at once, without waiting for the player's next
            // report.
            onProgress(msTime);
        }
    }

    @Override
    public int getDuration() {
        // Seconds become ms with the fraction truncated, so 12.3456 s gives 12345.
        return Utils.s2ms(mVirtualVideoView.getDuration());
    }

    @Override
    public int getCurrentPosition() {
        if (mVirtualVideoView != null)
            return Utils.s2ms(mVirtualVideoView.getCurrentPosition());
        return 0;
    }

    @Override
    public void onVideoPause() {
        if (mVirtualVideoView != null) {
            mVirtualVideoView.pause();
            // The play-pause listeners are told first. Any running preview window is then ended,
            // which turns the sound back on.
            notifyPlayPause();
            endPreview();
        }
    }

    /** Leaves the preview window with the sound on again. */
    private void endPreview() {
        if (mIsPreview) {
            mVirtualVideo.setOriginalMixFactor(100);
            mVirtualVideo.setMusicMixFactor(100);
        }
        mIsPreview = false;
    }

    @Override
    public EditDataHandler getParamHandler() {
        return mDataHandler;
    }

    @Override
    public void setAsp(float asp) {
        mVirtualVideoView.setPreviewAspectRatio(asp);
    }

    @Override
    public void onVideoStart() {
        mVirtualVideoView.start();
        notifyPlayPause();
    }

    @Override
    public void changeTheme() {
    }

    @Override
    public int getCurrentIndex() {
        return getIndex(Utils.ms2s(getCurrentPosition()));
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
     * A panel is done: it closes (the cover menu's text and sticker panels go back to the menu), and
     * the preview leaves its preview window.
     */
    @Override
    public void onSure(boolean show) {
        // The edit mode goes back to 0, and any preview window ends, before the panel closes.
        mDataHandler.setEditMode(0);
        endPreview();
        // mCoverMenu is set only for the cover tool. In that tool every "done" goes back to the
        // menu, and the container stays visible.
        if (mCoverMenu != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, mCoverMenu).commitAllowingStateLoss();
            return;
        }
        Fragment panel = getSupportFragmentManager().findFragmentById(R.id.fragmentParent);
        if (panel != null) {
            // The panel is hidden, not removed, and its container is set to GONE.
            getSupportFragmentManager().beginTransaction().hide(panel).commitAllowingStateLoss();
        }
        View parent = findViewById(R.id.fragmentParent);
        if (parent != null) {
            parent.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTransition(ArrayList<Transition> transitionInfos) {
    }

    @Override
    public boolean isNoPreview() {
        return !mIsPreview;
    }

    /**
     * Plays the window from seekTime to endTime without sound, then goes back to position (all ms).
     */
    @Override
    public void onPreview(int position, int seekTime, int endTime) {
        // Pausing first ends any earlier window, so its sound is restored before the new one mutes
        // it.
        onVideoPause();
        mPreviewReturnTime = position;
        mPreviewEndTime = endTime;
        mIsPreview = true;
        mVirtualVideo.setOriginalMixFactor(0);
        mVirtualVideo.setMusicMixFactor(0);
        // For example, onPreview(5000, 2000, 4000) plays 2000–4000 ms muted, then onProgress
        // pauses and seeks back to 5000. A seekTime at or past endTime ends the window inside this
        // very seek.
        onSeekTo(seekTime, false);
        onVideoStart();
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

    @Override
    public FrameLayout getContainer() {
        return mLlContainer;
    }

    @Override
    public void registerPositionListener(PreviewPositionListener listener) {
        // This is the same list the cover menu fills through its append callback.
        mPositionListenerList.append(listener.hashCode(), listener);
    }

    @Override
    public void unregisterPositionListener(PreviewPositionListener listener) {
        mPositionListenerList.remove(listener.hashCode());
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

    @Override
    public boolean onClickVideo(float x, float y) {
        return false;
    }

    @Override
    public int[] getIndexTime() {
        // The [start, end] in ms of the scene under the playhead.
        return getIndexTime(getCurrentIndex());
    }

    @Override
    public void onRefresh(boolean isUp) {
        // Every refresh rebuilds the whole preview, whatever isUp says.
        onRefresh();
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

    @Override
    public Scene getCurrentScene() {
        // The scene under the playhead. getIndex never returns past the last scene.
        return mSceneList.get(getCurrentIndex());
    }

    @Override
    protected void onDestroy() {
        // This also covers an export whose answer never came. LocalBroadcastManager ignores a
        // receiver that is not registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        // Running recognition tasks are cancelled before the video is released.
        cancelSubtitleTasks();
        // Null when onCreate closed the screen before building anything.
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
        }
        super.onDestroy();
    }

    // ---- The subtitle panel (tool "videoSubtitle"): typed captions and AI subtitles ----

    /** The speech-model chooser, opened from the subtitle panel. */
    private static final int REQUEST_ASR_MODEL = 800;
    /**
     * Created in onAiSubtitles and kept while any of its tasks are still running.
     */
    private EditTextHandler mEditTextHandler;
    private TextToSpeechFragment mTextToSpeech;
    private SubtitleNewFragment mSubtitle;
    /**
     * Filled and emptied through the handler's registerTask and unRegisterTask. When the list is
     * empty, onAiSubtitles makes a fresh handler.
     */
    private final ArrayList<BaseTask> mSubtitleTasks = new ArrayList<>();

    /**
     * Over the preview "AI subtitles" (the clips' speech recognised into captions), the speech
     * model the recognition uses and the caption's voice.
     */
    private void showSubtitleBar(FrameLayout root) {
        LinearLayout bar = new LinearLayout(this);
        Button ai = new Button(this);
        ai.setText(R.string.home_item_video_ai_zm);
        ai.setOnClickListener(v -> onAiSubtitles());
        bar.addView(ai);
        Button model = new Button(this);
        model.setText(R.string.asr_model);
        model.setOnClickListener(v -> openAsrModel());
        bar.addView(model);
        Button speech = new Button(this);
        speech.setText(R.string.sub_menu_text_to_speech);
        speech.setOnClickListener(v -> onTextToSpeech());
        bar.addView(speech);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
    }

    /** In the panel the caption input (a typed text adds a caption); opened again, the same panel with its input. */
    private void showSubtitlePanel(FrameLayout panel) {
        // A second opening, such as from the cover menu, shows the same fragment and its input
        // again, without a second drag view.
        if (mSubtitle != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, mSubtitle).commitAllowingStateLoss();
            return;
        }
        EditDragView dragView = new EditDragView(this);
        // The drag view starts hidden in the overlay container over the preview.
        dragView.setVisibility(View.GONE);
        mLlContainer.addView(dragView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        EditDragHandler dragHandler = new EditDragHandler(this, this, null, false, false);
        dragHandler.setDragView(dragView, null, null);

        UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
        SubtitleNewFragment subtitle = SubtitleNewFragment.newInstance(config.mResTypeUrl, config.subUrl, config.fontUrl,
                config.mMinVerSub, false);
        // The panel container is handed to the subtitle fragment, which uses it for its text
        // input.
        subtitle.setLlText(panel, null);
        subtitle.setDragHandler(dragHandler);
        subtitle.setCurrentInfo(null, SubtitleNewFragment.MenuType.STYLE, true);
        mSubtitle = subtitle;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, subtitle)
                .commitAllowingStateLoss();
    }

    /** The caption voice panel for the last caption: its speech in the picked voice goes into the edit as a dubbing. */
    private void onTextToSpeech() {
        List<WordInfoExt> words = mDataHandler.getWordNewList();
        // With no captions there is nothing to voice, and the panel stays as it is.
        if (words.isEmpty()) {
            return;
        }
        WordInfoExt word = words.get(words.size() - 1);
        // The voice fragment is added once and only shown afterwards. It is added, not replaced,
        // so the fragment already in the container stays attached.
        if (mTextToSpeech == null) {
            mTextToSpeech = TextToSpeechFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.fragmentParent, mTextToSpeech).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mTextToSpeech).commitAllowingStateLoss();
        }
        mTextToSpeech.setText(null, word, SoundHelper.query(mDataHandler.getFictitiousCvList(), word.getText()));
        // The container is made visible again because onSure may have set it to GONE.
        findViewById(R.id.fragmentParent).setVisibility(View.VISIBLE);
    }

    private void openAsrModel() {
        // The chooser's result goes through onActivityResult to the panel fragment. The pick
        // itself is read back from AsrModelPrefs when the next recognition starts.
        startActivityForResult(new Intent(this, AsrActivity.class), REQUEST_ASR_MODEL);
    }

    /**
     * Recognises the speech of the clips into captions. A new recognition takes the model picked
     * last in the chooser: a downloaded local model runs on the device, else the audio is uploaded.
     */
    private void onAiSubtitles() {
        // The chosen model is read, and a new handler made, only when no recognition is running.
        // Otherwise the running handler is reused.
        if (mSubtitleTasks.isEmpty()) {
            SdkEntry.getSdkService().getUIConfig().setWhisperModel(AsrModelPrefs.getSelectedModelPath(this));
            mEditTextHandler = new EditTextHandler(this, this);
            mEditTextHandler.setListener(new EditTextHandler.OnTextListener() {
                @Override
                public void onHideAI(int state) {
                    // The model can't run here: the user picks another one.
                    if (state == EditTextHandler.ASR_MODEL) {
                        openAsrModel();
                    }
                }

                @Override
                public void onSuccess(ArrayList<WordInfoExt> arrayList, boolean isClear) {
                    // New captions take ids after the highest existing one, with 1 as the lowest.
                    // Existing ids 2 and 5 give 6, 7, and so on.
                    int id = 1;
                    for (WordInfoExt word : mDataHandler.getWordNewList()) {
                        id = Math.max(id, word.getId() + 1);
                    }
                    for (WordInfoExt info : arrayList) {
                        info.setId(id++);
                        mDataHandler.addWordNewInfo(info, false);
                    }
                    // The preview is rebuilt so the new captions are shown.
                    onRefresh(true);
                }

                @Override
                public void registerTask(AsrTask task) {
                    mSubtitleTasks.add(task);
                }

                @Override
                public void unRegisterTask(AsrTask task) {
                    mSubtitleTasks.remove(task);
                }
            });
        }
        // Each call recognises all scenes, together with the current collage list.
        mEditTextHandler.aiIdentifySubtitles(mSceneList, getCollageList(), null, false);
    }

    private void cancelSubtitleTasks() {
        // A copy is walked, so a task that removes itself through unRegisterTask while being
        // cancelled cannot disturb the loop.
        for (BaseTask task : new ArrayList<>(mSubtitleTasks)) {
            task.cancelTask();
        }
        mSubtitleTasks.clear();
    }

    // ---- The cover menu (tools "videoCover", "videoCoverNew"): a picture of the album, clipped, is the video's cover ----

    private static final int REQUEST_COVER_PHOTO = 801;
    /**
     * The initial state has no picture and counts as a video-frame cover, so addDataSource adds no
     * cover.
     */
    private MediaCoverInfo mCoverInfo = new MediaCoverInfo(null, null, true);
    private MenuFragment mCoverMenu;
    private ActivityResultLauncher<String> mCoverClip;

    /** The cover in the editing data: a video frame, or the picture chosen in the cover menu. */
    public MediaCoverInfo getMediaCoverInfo() {
        return mCoverInfo;
    }

    /** The cover menu: the album for pictures gives the picture, the clip screen crops it, and it becomes the cover. */
    private void showCoverPanel() {
        mCoverMenu = MenuFragment.newInstance();
        // Registered here, while onCreate runs; registerForActivityResult must be called before
        // the activity is started. A null crop result reaches the menu as a null path.
        mCoverClip = registerForActivityResult(new ClipImageContract(),
                uri -> mCoverMenu.setCropPhoto(uri == null ? null : uri.getPath()));
        CoverCallback coverListener = new CoverCallback() {
            @Override
            public void onAddPhoto() {
                onVideoPause();
                // The album's answer returns under REQUEST_COVER_PHOTO to onActivityResult and
                // then to onCoverPhotoPicked.
                SelectMediaActivity.replaceMedia(EditActivity.this, 2, true, 0, REQUEST_COVER_PHOTO, false);
            }

            @Override
            public void onEditPhoto(String path) {
                mCoverClip.launch(path);
            }
        };
        mCoverMenu.init(new MenuFragment.Callback() {
            @Override
            public MediaCoverInfo getMediaCoverInfo() {
                return mCoverInfo;
            }

            @Override
            public void onCoverPhotoResult(String path) {
                // The picture covers the whole frame at the start of the video.
                CaptionLiteObject cover = new CaptionLiteObject(path);
                cover.setShowRectF(new RectF(0, 0, 1, 1));
                mCoverInfo = new MediaCoverInfo(path, cover, false);
                // The rebuild adds the new photo cover through addDataSource.
                onRefresh();
            }

            @Override
            public void onVideo() {
                // Switching between video and photo keeps the picture and only flips the flag. The
                // preview is not rebuilt here; the next onRefresh or export reads the flag.
                mCoverInfo = new MediaCoverInfo(mCoverInfo.getPhotoPath(), mCoverInfo.getCover(), true);
            }

            @Override
            public void onPhoto() {
                mCoverInfo = new MediaCoverInfo(mCoverInfo.getPhotoPath(), mCoverInfo.getCover(), false);
            }

            @Override
            public void seekTo(int position) {
                onSeekTo(position, false);
            }

            @Override
            public List<Scene> getSceneList() {
                return mSceneList;
            }

            @Override
            public void append(int hashCode, PreviewPositionListener previewPositionListener) {
                // These share mPositionListenerList with registerPositionListener.
                mPositionListenerList.append(hashCode, previewPositionListener);
            }

            @Override
            public void remove(int hashCode) {
                mPositionListenerList.remove(hashCode);
            }

            @Override
            public void notifyPosition(int position) {
                EditActivity.this.notifyPosition(position);
            }

            @Override
            public CoverCallback getCoverListener() {
                return coverListener;
            }

            /** A title on the cover: the caption panel. */
            @Override
            public void onAddTextClick() {
                // Opens the same subtitle panel, reused if it was shown before.
                showSubtitlePanel(findViewById(R.id.fragmentParent));
            }

            @Override
            public void onAddStickerClick() {
                showStickerPanel();
            }

            /** No panel of cover templates in this build: the button does nothing. */
            @Override
            public void onAddTemplateClick() {
            }
        }, this);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, mCoverMenu).commitAllowingStateLoss();
    }

    /** The album's picture goes to the clip screen; none picked is a cancelled crop. */
    private void onCoverPhotoPicked(ArrayList<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            // Only the first picture picked goes to the clip screen.
            mCoverClip.launch(paths.get(0));
        } else {
            mCoverMenu.setCropPhoto(null);
        }
    }
}
