// Stand-in for the AlvaZa editing engine SDK (com.alvaza): pushes a media item's settings into the renderer; the stand-in has none.
package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;
import com.alvaza.utils.internal.model.HdrMaskConfig;

public class MediaUpdater {
    public static void updateMedia(MediaObject media, int outputStride, VisualM target, HdrMaskConfig mask, boolean updateGroup) {
    }

    public static void updateMedia(MediaObject media, VisualM target, HdrMaskConfig mask) {
    }
}
