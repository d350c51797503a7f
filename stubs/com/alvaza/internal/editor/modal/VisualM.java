// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a visual element of the renderer's scene graph; the stand-in keeps only its settings.
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class VisualM {
    public enum AnimationType {
        NONE,
        MOVE,
        EXPAND
    }

    public static class FilterExt {
        public final int id;
        private final VisualFilterConfig config;

        public FilterExt(VisualFilterConfig config) {
            this.config = config;
            this.id = config.getId();
        }

        public VisualFilterConfig getConfig() { return config; }
    }

    private static int nextId = 1;

    private final int id = nextId++;
    private final Rect rect = new Rect();
    private RectF clip;
    private boolean enabled = true;
    private boolean beautyMode;
    private boolean released;
    private int position;
    private int rangeStart;
    private int rangeEnd;
    private final List<FilterExt> filters = new ArrayList<>();
    private final List<FilterExt> pendingFilters = new ArrayList<>();

    public int getId() { return id; }

    /** Drawing order: elements of a higher layer are drawn over lower ones. */
    public int getLayer() { return position; }

    public Rect getRect() { return rect; }

    public void setRect(Rect rect, RectF clip) {
        this.rect.set(rect);
        this.clip = clip;
    }

    public void applyRect(Rect rect, RectF clip) {
        setRect(rect, clip);
    }

    /** 0 while the element is live, -1 after release. */
    public int getStatus() { return released ? -1 : 0; }

    /** Whether the renderer marked the element as changed; the stand-in has no renderer. */
    public boolean isFlagged() { return false; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public boolean isEnabled() { return enabled; }

    public void setBeautyMode(boolean beautyMode) { this.beautyMode = beautyMode; }

    public void setPosition(int position) { this.position = position; }

    public void setRange(int start, int end) {
        rangeStart = start;
        rangeEnd = end;
    }

    /** Whether a camera texture is ready and comes from the front camera; used by the renderer. */
    public void setTexture(boolean textureReady, boolean frontCamera) {
    }

    public void setFilter(int id, FilterExt filter, boolean reset) {
        if (reset) {
            pendingFilters.clear();
        }
        pendingFilters.add(filter);
    }

    public void addFilter(int id, FilterExt filter) {
        pendingFilters.add(filter);
    }

    public void commitFilters() {
        filters.clear();
        filters.addAll(pendingFilters);
    }

    public void clearFilters(int from) {
        pendingFilters.clear();
        filters.clear();
    }

    public List<FilterExt> getFilters() { return filters; }

    public void release() { released = true; }
}
