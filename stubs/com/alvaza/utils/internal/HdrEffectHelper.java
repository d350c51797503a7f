// Stand-in for the AlvaZa editing engine SDK (com.alvaza): HDR passes of the renderer; the stand-in applies none.
package com.alvaza.utils.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.internal.model.HdrMaskConfig;
import com.alvaza.utils.internal.model.HdrResult;

public class HdrEffectHelper {
    private static HdrResult notApplied(Rect rect) {
        return new HdrResult(false, new HdrMaskConfig(null, rect));
    }

    public static HdrResult createHdrResult(MediaObject media, MGroup group, ImageObject main, Rect rect, RectF layout) {
        return notApplied(rect);
    }

    public static HdrResult createHdrResult(MediaObject media, ImageObject main, Rect rect, RectF layout) {
        return notApplied(rect);
    }

    public static HdrResult createHdrResult(MediaObject media, ImageObject main) {
        return notApplied(null);
    }

    public static HdrResult createHdrResult(boolean legacy, MediaObject media, ImageObject main, Rect rect, RectF layout, VisualM target) {
        return notApplied(rect);
    }

    public static HdrResult createHdrResult(ImageObject main, ImageObject overlay, float hdr) {
        return notApplied(null);
    }
}
