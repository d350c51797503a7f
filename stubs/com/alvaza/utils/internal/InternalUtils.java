// Stand-in for the AlvaZa editing engine SDK (com.alvaza): places a watermark picture on the video.
package com.alvaza.utils.internal;

import android.graphics.Rect;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.Watermark;

public class InternalUtils {
    /** Puts the picture at its own size in the bottom-right corner of the video, 2% in from the edges. */
    public static void layoutWatermark(Watermark watermark, BaseVirtual.Size video, int width, int height, ImageObject image) {
        int margin = Math.max(video.width, video.height) / 50;
        int right = video.width - margin;
        int bottom = video.height - margin;
        image.setRect(new Rect(right - width, bottom - height, right, bottom), null);
    }
}
