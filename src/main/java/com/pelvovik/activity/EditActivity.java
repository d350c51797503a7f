package com.pelvovik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.manager.ExportConfiguration;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.fragment.VolumeNewFragment;
import com.pelvovik.fragment.edit.MusicFragment;
import com.pelvovik.handler.ExportHandler;
import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.manager.DraftManager;
import com.pelvovik.model.SoundInfo;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.lite.api.ICompressVideoCallback;

import app.toast.PrefsStore;
import app.user.UserHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The editor: previews the scenes it is given under "intent_extra_scene" and exports them. The
 * export asks the app first (SdkEntryHandler.onExportClick); the app's answer arrives as
 * "msg_export" and says whether the watermark goes on. The exported path goes back under
 * "edit_result", after the edit is saved as a draft (DraftManager). With "intent_extra_compress"
 * "intent_extra_tool" names the tool it was opened for: "videoDubbing" shows the music panel, then the volume panel.
 * With "intent_extra_compress" the export is the lite SDK's compress run instead, behind the compress trial
 * (BaseSdkEntry.requestExport with request 1: result 3 while the free try is unused, else 4).
 */
public class EditActivity extends AppCompatActivity {

    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mVirtualVideo;
    private boolean mWithWatermark = false;
    private boolean mCompress;
    private SoundInfo mSoundInfo;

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
        ArrayList<Scene> scenes = getIntent().getParcelableArrayListExtra("intent_extra_scene");
        if (scenes == null || scenes.isEmpty()) {
            finish();
            return;
        }
        mSceneList.addAll(scenes);
        mCompress = getIntent().getBooleanExtra("intent_extra_compress", false);

        FrameLayout root = new FrameLayout(this);
        mVirtualVideoView = new VirtualVideoView(this);
        root.addView(mVirtualVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        Button export = new Button(this);
        export.setId(R.id.btnExport);
        export.setText(R.string.veliteuisdk_export);
        root.addView(export, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        export.setOnClickListener(v -> onExportClick());
        if (TextUtils.equals(getIntent().getStringExtra("intent_extra_tool"), "videoDubbing")) {
            FrameLayout panel = new FrameLayout(this);
            panel.setId(R.id.fragmentParent);
            root.addView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showMusicPanel(panel);
        }

        mVirtualVideo = new VirtualVideo();
        addDataSource(mVirtualVideo);
        mVirtualVideo.build(mVirtualVideoView);
        mVirtualVideoView.start();
    }

    private void onExportClick() {
        mVirtualVideoView.pause();
        if (mCompress) {
            int result = PrefsStore.getBoolean(UserHelper.INSTANCE.getCompressOnceKey()) ? 4 : 3;
            BaseSdkEntry.requestExport(this, 1, result, this::compressVideo);
            return;
        }
        boolean customExport = SdkEntry.getSdkService().getExportConfig().isUseCustomExportGuide();
        if (customExport) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, new IntentFilter("msg_export"));
            SdkEntryHandler.getInstance().onExportClick(this);
        } else {
            exportVideo(getVideoConfig());
        }
    }

    private VideoConfig getVideoConfig() {
        ExportConfiguration exportConfiguration = SdkEntry.getSdkService().getExportConfig();
        VideoConfig config = new VideoConfig();
        config.setVideoEncodingBitRate(exportConfiguration.getVideoBitRateBps());
        config.setVideoFrameRate(exportConfiguration.getVideoFrameRate());
        return config;
    }

    private void addDataSource(VirtualVideo video) {
        for (Scene scene : mSceneList) {
            video.addScene(scene);
        }
        if (mSoundInfo != null) {
            video.addMusic(mSoundInfo.getMusic());
        }
    }

    /** The music panel: the picked music goes under the video; the panel closes after a pick. */
    private void showMusicPanel(View panel) {
        MusicFragment music = MusicFragment.newInstance(null, null, null, true);
        music.setMusicListener(new MusicFragment.OnMusicListener() {
            @Override
            public void onCancel() {
                showVolumePanel(panel);
            }

            @Override
            public void onAddMusic(SoundInfo sound) {
                mSoundInfo = sound;
                mVirtualVideo.clearMusic();
                mVirtualVideo.addMusic(sound.getMusic());
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, music).commitAllowingStateLoss();
    }

    /** The volume panel of the first clip, after the music panel; sure closes it. */
    private void showVolumePanel(View panel) {
        VolumeNewFragment volume = VolumeNewFragment.newInstance();
        volume.setScene(mSceneList.get(0));
        volume.setListener(new VolumeNewFragment.OnVolumeListener() {
            @Override
            public void onPause() {
                mVirtualVideoView.pause();
            }

            @Override
            public void applyAll(int mixFactor) {
                for (Scene scene : mSceneList) {
                    for (MediaObject media : scene.getAllMedia()) {
                        media.setMixFactor(mixFactor);
                    }
                }
            }

            @Override
            public void onSure() {
                panel.setVisibility(View.GONE);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentParent, volume).commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                saveDraft(path);
            }

            @Override
            public void onCancel() {
                Toast.makeText(EditActivity.this, R.string.export_canceled, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void addData(VirtualVideo video) {
                addDataSource(video);
            }
        });
        handler.onExport(mWithWatermark, config, false, 0);
    }

    private void compressVideo(boolean withWatermark) {
        String path = mSceneList.get(0).getAllMedia().get(0).getMediaPath();
        com.dalrivio.lite.api.SdkEntry.onCompressVideo(this, path, withWatermark, new ICompressVideoCallback() {
            @Override
            public void onCompressStart() {
            }

            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onCompressComplete(String path) {
                ExportHandler.gotoNext(EditActivity.this, path);
            }

            @Override
            public void onCompressError(String err) {
                Toast.makeText(EditActivity.this, err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Saves the edit as a new draft, then hands the exported file back. */
    private void saveDraft(String path) {
        DraftManager.getInstance().setListener(new DraftManager.OnDraftListener() {
            @Override
            public VirtualVideoView getEditor() {
                return mVirtualVideoView;
            }

            @Override
            public EditDataHandler getHandler() {
                return null;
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
        DraftManager.getInstance().setShortInfo(null);
        DraftManager.getInstance().onSaveDraftAllCompulsory();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
        }
        super.onDestroy();
    }
}
