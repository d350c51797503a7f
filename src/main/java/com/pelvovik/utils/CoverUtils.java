package com.pelvovik.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.api.SdkEntry;
import com.alvaza.VirtualVideo;

/**
 * Renders one frame of a video that the caller fills, and saves it as a cover image.
 */
public class CoverUtils {

    /**
     * Fills a VirtualVideo with what the caller adds in the callback.
     */
    public interface OnAddDataListener {
        void addData(VirtualVideo video);
    }

    /**
     * Draws the frame at timeMs of the video the listener fills, at the export's short side and
     * the given aspect (width over height), into a jpg; its path, or null when no frame could be
     * drawn. Runs on the caller's thread (a worker thread).
     */
    public static String getCover(Context context, float asp, int timeMs, OnAddDataListener listener) {
        if (asp <= 0) {
            return null;
        }
        int minSide = SdkEntry.getSdkService().getExportConfig().getVideoMinSide();
        int width = minSide;
        if (asp > 1.0f) {
            width = (int) (minSide * asp);
        }
        int height = (int) (width / asp);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        VirtualVideo video = new VirtualVideo();
        listener.addData(video);
        String path = null;
        if (video.getSnapshot(context, Utils.ms2s(timeMs), bitmap, true)) {
            path = PathUtils.getTempFileNameForSdcard("cover_" + System.nanoTime(), "jpg");
            if (!BitmapUtils.saveBitmapToFile(bitmap, path, false)) {
                path = null;
            }
        }
        bitmap.recycle();
        video.release();
        return path;
    }
}
