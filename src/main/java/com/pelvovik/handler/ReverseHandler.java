/*
 * Reversing happens in one call, reverseMedia, which reports back only through the callback. It
 * shows a loading dialog and hands the source path, a temp output path, a VideoConfig and the
 * reverse type to ExportUtils.reverseExport. The export's progress updates the dialog text. When
 * the export ends, the dialog is closed and either onResult or onFailed is called, exactly once.
 */
package com.pelvovik.handler;

import android.content.Context;

import com.pelvovik.R;
import com.pelvovik.ui.dialog.LoadingDialog;
import com.dalrivio.publik.utils.PathUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.VideoConfig;
import com.alvaza.utils.ExportUtils;
import com.alvaza.exception.InvalidArgumentException;

/**
 * Plays a template's media backwards: the media's file is exported reversed (the reverse type
 * the template gives), and a media object of the reversed file, showing the same part of the
 * clip, is handed back.
 */
public class ReverseHandler {

    public interface IReverseFailedCallback {
        void onResult(MediaObject reverseMedia);

        void onFailed();
    }

    private final Context mContext;

    public ReverseHandler(Context context) {
        mContext = context;
    }

    public void reverseMedia(MediaObject media, int type, IReverseFailedCallback callback) {
        final String srcPath = media.getMediaPath();
        final String outPath = PathUtils.getTempFileNameForSdcard("temp_reverse_" + type, "mp4");
        final LoadingDialog dialog = new LoadingDialog(mContext);
        final String tip = mContext.getString(R.string.reversing_video);
        dialog.show();
        dialog.setText(tip + "0%");
        VideoConfig config = new VideoConfig();
        // The config is passed to getMediaInfo with the source path before it goes to the reverse
        // export.
        BaseVirtual.getMediaInfo(srcPath, config);
        ExportUtils.reverseExport(mContext, srcPath, outPath, config, type, new ExportListener() {
            @Override
            public void onExportStart() {
            }

            @Override
            public boolean onExporting(int progress, int max) {
                // Skipped when max is 0 to avoid dividing by zero. Multiplying before dividing
                // keeps whole percents, e.g. 30 of 120 gives "25%" where 30 / 120 * 100 would give
                // 0.
                if (max > 0) {
                    dialog.setText(tip + progress * 100 / max + "%");
                }
                // Returns true on every call, so the reverse export is never stopped from here.
                return true;
            }

            @Override
            public void onExportEnd(int result, int extra, String info) {
                // The dialog is dismissed on every outcome, before either callback runs.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                MediaObject reverse = null;
                if (result >= BaseVirtual.RESULT_SUCCESS) {
                    try {
                        reverse = new MediaObject(mContext, outPath);
                    } catch (InvalidArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Reverse is still null when the result is below success or the reversed file
                // could not be opened; both cases end here.
                if (reverse == null) {
                    callback.onFailed();
                    return;
                }
                // The part played is mirrored: a clip of 10 s trimmed to 2..5 s plays 5..8 s of
                // the reversed file.
                float duration = reverse.getIntrinsicDuration();
                float start = media.getTrimStart();
                // A trim end that is not after the start, such as 0 on an untrimmed clip, means
                // the whole length. For example, start 0, end 0 and duration 10 give end 10 and
                // range 0..10.
                float end = media.getTrimEnd() > start ? media.getTrimEnd() : duration;
                // Math.max keeps both bounds at 0 or above when the trim runs past the reversed
                // file's length, e.g. duration 9.8 and end 10 give a range starting at 0.
                reverse.setTimeRange(Math.max(0, duration - end), Math.max(0, duration - start));
                // The original's timeline slot, speed, mix, angle, rects and tag are copied, so
                // the reversed object can stand in for the original in the same place.
                reverse.setTimelineRange(media.getTimelineFrom(), media.getTimelineTo());
                reverse.setSpeed(media.getSpeed());
                reverse.setMixFactor(media.getMixFactor());
                reverse.setShowAngle(media.getShowAngle());
                reverse.setShowRectF(media.getShowRectF());
                reverse.setClipRectF(media.getClipRectF());
                reverse.setTag(media.getTag());
                callback.onResult(reverse);
            }
        });
    }
}
