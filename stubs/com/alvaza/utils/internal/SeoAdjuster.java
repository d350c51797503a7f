// Stand-in for the AlvaZa editing engine SDK (com.alvaza): scales renderer segments; the stand-in has no renderer.
package com.alvaza.utils.internal;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.models.MediaObject;

public class SeoAdjuster {
    public static void adjustSeo(VisualM target, float scale) {
    }

    public static void adjustSeo(MediaObject media, VisualM target) {
    }
}
