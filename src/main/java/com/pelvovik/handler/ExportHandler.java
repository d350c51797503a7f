package com.pelvovik.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.manager.ExportConfiguration;
import com.pelvovik.api.SdkEntry;

import java.io.File;

/**
 * Exports what the caller adds to a fresh VirtualVideo into the configured save folder, with the
 * configured watermark when asked. While it runs it is SdkEntry.mExportHandler, so it can be
 * cancelled from outside.
 */
public class ExportHandler {

    public interface ExportStatueCallBack {
        void onSuccess(String path);

        void onCancel();

        void addData(VirtualVideo video);
    }

    public boolean isBookVideoExport;
    private final Context mContext;
    private final ExportStatueCallBack mCallBack;
    private ExportListener mListener;
    private VirtualVideo mVirtualVideo;

    public ExportHandler(Context context, ExportStatueCallBack callBack) {
        mContext = context;
        mCallBack = callBack;
    }

    /** Progress goes to this listener as well, when one is set. */
    public void setExportListener(ExportListener listener) {
        mListener = listener;
    }

    /**
     * Exports to a new file in the save folder and returns its path. onlyAudio and videoType say
     * what is exported: an audio file holds the edit's sound only; a video is an .mp4, or a .mov
     * for videoType 1. The engine writes the kind that the file's extension names.
     */
    public String onExport(boolean withWatermark, VideoConfig config, boolean onlyAudio, int videoType) {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        String dir = onlyAudio && exportConfig.audioSaveDir != null ? exportConfig.audioSaveDir : exportConfig.videoSaveDir;
        if (dir == null) {
            dir = mContext.getExternalFilesDir(null).getAbsolutePath();
        }
        String path = new File(dir, (onlyAudio ? "AUDIO_" : "VIDEO_") + System.currentTimeMillis()
                + (onlyAudio ? ".m4a" : videoType == 1 ? ".mov" : ".mp4")).getAbsolutePath();
        onExport(withWatermark, config, onlyAudio, videoType, path);
        return path;
    }

    /** Exports to the given path, whose extension names the kind of file written. */
    public void onExport(boolean withWatermark, VideoConfig config, boolean onlyAudio, int videoType, final String path) {
        ExportConfiguration exportConfig = SdkEntry.getSdkService().getExportConfig();
        mVirtualVideo = new VirtualVideo();
        mCallBack.addData(mVirtualVideo);
        if (withWatermark && exportConfig.isWatermark()) {
            mVirtualVideo.setWatermark(new Watermark(exportConfig.getWatermarkPath()));
        }
        SdkEntry.mExportHandler = this;
        mVirtualVideo.export(mContext, path, config, new ExportListener() {
            @Override
            public void onExportStart() {
                if (mListener != null) {
                    mListener.onExportStart();
                }
            }

            @Override
            public boolean onExporting(int progress, int max) {
                return mListener == null || mListener.onExporting(progress, max);
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                if (SdkEntry.mExportHandler == ExportHandler.this) {
                    SdkEntry.mExportHandler = null;
                }
                if (mListener != null) {
                    mListener.onExportEnd(result, extra, info);
                }
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    mCallBack.onSuccess(path);
                } else {
                    new File(path).delete();
                    mCallBack.onCancel();
                }
            }
        });
    }

    public void cancelExport() {
        if (mVirtualVideo != null) {
            mVirtualVideo.cancelExport();
        }
    }

    /** Hands the exported file back to the screen that opened the editor, under "edit_result". */
    public static void gotoNext(Activity activity, String path) {
        Intent intent = new Intent();
        intent.putExtra("edit_result", path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
