// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a group of visuals in the renderer's scene graph; the stand-in keeps its children and times.
package com.alvaza.internal.editor.modal;

import java.util.ArrayList;
import java.util.List;

public class MGroup extends VisualM {
    private final List<VisualM> children = new ArrayList<>();
    private int timelineStart;
    private int timelineEnd;

    public MGroup() {
    }

    public MGroup(List<? extends VisualM> children) {
        this.children.addAll(children);
    }

    public List<VisualM> getChildren() { return children; }

    public void addChild(VisualM child) { children.add(child); }

    public void removeChild(VisualM child) { children.remove(child); }

    /** Lets the children go; the group is empty afterwards. */
    public void ungroup() { children.clear(); }

    public void setTimelineRange(int start, int end) {
        timelineStart = start;
        timelineEnd = end;
    }

    /** Redraws the group; the stand-in has no renderer. */
    public void invalidate(boolean toTimeline) {
    }
}
