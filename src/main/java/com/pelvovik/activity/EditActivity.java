package com.pelvovik.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;
import com.dalrivio.api.manager.ExportConfiguration;
import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.api.SdkEntryHandler;
import com.pelvovik.handler.ExportHandler;

import java.util.ArrayList;

/**
 * The editor: previews the scenes it is given under "intent_extra_scene" and exports them. The
 * export asks the app first (SdkEntryHandler.onExportClick); the app's answer arrives as
 * "msg_export" and says whether the watermark goes on. The exported path goes back under
 * "edit_result".
 */
public class EditActivity extends AppCompatActivity {

    private final ArrayList<Scene> mSceneList = new ArrayList<>();
    private VirtualVideoView mVirtualVideoView;
    private VirtualVideo mVirtualVideo;
    private boolean mWithWatermark = false;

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

        mVirtualVideo = new VirtualVideo();
        addDataSource(mVirtualVideo);
        mVirtualVideo.build(mVirtualVideoView);
        mVirtualVideoView.start();
    }

    private void onExportClick() {
        mVirtualVideoView.pause();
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
    }

    private void exportVideo(VideoConfig config) {
        ExportHandler handler = new ExportHandler(this, new ExportHandler.ExportStatueCallBack() {
            @Override
            public void onSuccess(String path) {
                ExportHandler.gotoNext(EditActivity.this, path);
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

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
        if (mVirtualVideo != null) {
            mVirtualVideo.release();
        }
        super.onDestroy();
    }
}
