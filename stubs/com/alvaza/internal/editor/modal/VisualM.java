// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a visual element of the renderer's scene graph; the stand-in keeps only its settings.
package com.alvaza.internal.editor.modal;

import com.alvaza.models.VisualFilterConfig;

public class VisualM {
    public enum AnimationType {
        NONE,
        MOVE,
        EXPAND
    }

    public static class FilterExt {
        private final VisualFilterConfig config;

        public FilterExt(VisualFilterConfig config) {
            this.config = config;
        }

        public VisualFilterConfig getConfig() { return config; }
    }
}
