// Stand-in for the AlvaZa editing engine SDK (com.alvaza): builds renderer segments for captions; the stand-in keeps their settings.
package com.alvaza.utils.internal;

import android.graphics.RectF;

import com.alvaza.BaseVirtual;
import com.alvaza.internal.editor.modal.SEO;
import com.alvaza.models.FlipType;
import com.alvaza.models.VisualFilterConfig;
import com.alvaza.models.caption.CaptionLiteObject;

import java.util.List;

public class CaptionSeoUtils {
    public static SEO createSeo(CaptionLiteObject caption) {
        SEO seo = new SEO();
        seo.setAngle(caption.getAngle());
        seo.setAlpha(caption.getAlpha());
        return seo;
    }

    /** Mirroring and filters are drawn by the renderer, which the stand-in does not have. */
    public static void applyFlipAndFilters(FlipType flipType, List<VisualFilterConfig> filters, SEO seo, CaptionLiteObject caption, int durationMs) {
    }

    /** Effects are drawn by the renderer, which the stand-in does not have. */
    public static void applyEffects(CaptionLiteObject caption, int showTimeMs, SEO seo) {
    }

    public static void applyAlpha(SEO seo, float alpha) {
        seo.setAlpha(alpha);
    }

    /** A rectangle in parts of the canvas (0..1) as canvas pixels. */
    public static RectF mapToCanvas(RectF rect, BaseVirtual.Size canvas) {
        return new RectF(rect.left * canvas.width, rect.top * canvas.height, rect.right * canvas.width, rect.bottom * canvas.height);
    }
}
