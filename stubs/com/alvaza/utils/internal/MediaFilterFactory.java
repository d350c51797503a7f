// Stand-in for the AlvaZa editing engine SDK (com.alvaza): mask settings for the renderer.
package com.alvaza.utils.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.internal.model.HdrMaskConfig;

public class MediaFilterFactory {
    public static HdrMaskConfig createMaskConfig(boolean legacy, MediaObject media, ImageObject image, Object mask, Rect rect, RectF layout) {
        return new HdrMaskConfig(mask, rect);
    }
}
