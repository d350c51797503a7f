package com.dalrivio.lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;

import com.alvaza.BaseVirtual;
import com.alvaza.VirtualVideo;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.Watermark;
import com.dalrivio.api.BaseSdkEntry;
import com.dalrivio.api.manager.ExportConfiguration;
import com.dalrivio.publik.ui.HorizontalProgressDialog;

import java.io.File;

/**
 * Exports what the caller adds to a fresh VirtualVideo into the configured save folder, with a
 * progress dialog whose cancel stops it; a finished export goes back to the screen that opened
 * the lite screen, its path under "edit_result".
 */
public class ExportHandler {

    public interface ExportCallBack {
        void addData(VirtualVideo virtualVideo);

        default void onSuccess() {
        }

        default void onFail() {
        }

        default void onCancel() {
        }
    }

    /**
     * A callback that takes the finished file itself: the screen goes on with the path, the
     * handler neither sets the result nor finishes it.
     */
    public interface ExportStatueCallBack extends ExportCallBack {
        void onSuccess(String path);
    }

    /**
     * Set by the GIF screen: the output is a .gif.
     */
    public boolean isGifExport;

    private final Activity mActivity;
    private final ExportCallBack mCallBack;
    private VirtualVideo mVirtualVideo;
    private boolean mCanceled;

    public ExportHandler(Activity activity, ExportCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
    }

    public void onExport(float asp, boolean withWatermark) {
        onExport(asp, withWatermark, Color.BLACK, null);
    }

    /**
     * Exports with this bit rate (Mbps) and frame rate; 0 keeps the configured one.
     */
    public void onExport(float asp, boolean withWatermark, int backgroundColor, int bitRateMbps, int frameRate) {
        onExport(asp, withWatermark, backgroundColor, null, bitRateMbps, frameRate);
    }

    public void onExport(float asp, boolean withWatermark, int backgroundColor, HorizontalProgressDialog dialog) {
        onExport(asp, withWatermark, backgroundColor, dialog, 0, 0);
    }

    /**
     * asp is the output's width over height; its shorter side is the configured minimum side (720
     * when none is set).
     */
    private void onExport(float asp, boolean withWatermark, int backgroundColor, HorizontalProgressDialog dialog,
                          int bitRateMbps, int frameRate) {
        ExportConfiguration exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        exportTo(outputPath("VIDEO_", ".mp4"), buildConfig(asp, backgroundColor, exportConfig, bitRateMbps, frameRate), withWatermark, dialog);
    }

    /**
     * Exports as GIF width pixels wide, asp its width over height, at frameRate frames a second.
     */
    public void onExportGIF(int width, float asp, int frameRate, boolean withWatermark) {
        String path = outputPath("GIF_", isGifExport ? ".gif" : ".mp4");
        VideoConfig config = new VideoConfig();
        float ratio = asp > 0 ? asp : 1f;
        config.setVideoSize(width, Math.round(width / ratio));
        config.setAspectRatio(ratio);
        config.setVideoFrameRate(frameRate);
        config.setHasAudio(false);
        exportTo(path, config, withWatermark, null);
    }

    /**
     * A new file in the configured save folder (the app's files folder when none is set).
     */
    private String outputPath(String prefix, String extension) {
        String dir = BaseSdkEntry.getSdkService().getExportConfig().videoSaveDir;
        if (dir == null) {
            dir = mActivity.getExternalFilesDir(null).getAbsolutePath();
        }
        new File(dir).mkdirs();
        return new File(dir, prefix + System.currentTimeMillis() + extension).getAbsolutePath();
    }

    private VideoConfig buildConfig(float asp, int backgroundColor, ExportConfiguration exportConfig,
                                    int bitRateMbps, int frameRate) {
        VideoConfig config = new VideoConfig();
        int minSide = exportConfig.getVideoMinSide() > 0 ? exportConfig.getVideoMinSide() : 720;
        if (asp > 0 && asp < 1) {
            config.setVideoSize(minSide, Math.round(minSide / asp));
        } else if (asp >= 1) {
            config.setVideoSize(Math.round(minSide * asp), minSide);
        }
        config.setAspectRatio(asp);
        config.setBackgroundColor(backgroundColor);
        if (bitRateMbps > 0) {
            config.setVideoEncodingBitRate(bitRateMbps * 1000 * 1000);
        } else if (exportConfig.getVideoBitRateBps() > 0) {
            config.setVideoEncodingBitRate(exportConfig.getVideoBitRateBps());
        }
        if (frameRate > 0) {
            config.setVideoFrameRate(frameRate);
        } else if (exportConfig.getVideoFrameRate() > 0) {
            config.setVideoFrameRate(exportConfig.getVideoFrameRate());
        }
        return config;
    }

    private void exportTo(String path, VideoConfig config, boolean withWatermark, HorizontalProgressDialog dialog) {
        ExportConfiguration exportConfig = BaseSdkEntry.getSdkService().getExportConfig();
        mVirtualVideo = new VirtualVideo();
        mCallBack.addData(mVirtualVideo);
        if (withWatermark && exportConfig.isWatermark()) {
            mVirtualVideo.setWatermark(new Watermark(exportConfig.getWatermarkPath()));
        }
        final HorizontalProgressDialog progressDialog = dialog != null ? dialog
                : new HorizontalProgressDialog(mActivity, mActivity.getString(R.string.exporting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnCancelClickListener(() -> {
            mCanceled = true;
            mVirtualVideo.cancelExport();
        });
        mCanceled = false;
        mVirtualVideo.export(mActivity, path, config, new ExportListener() {
            @Override
            public void onExportStart() {
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }

            @Override
            public boolean onExporting(int progress, int max) {
                progressDialog.setMax(max);
                progressDialog.setProgress(progress);
                return !mCanceled;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    mCallBack.onSuccess();
                    if (mCallBack instanceof ExportStatueCallBack) {
                        ((ExportStatueCallBack) mCallBack).onSuccess(path);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("edit_result", path);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    new File(path).delete();
                    if (mCanceled) {
                        mCallBack.onCancel();
                    } else {
                        mCallBack.onFail();
                    }
                }
            }
        });
    }
}
