// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a blended overlay (e.g. a chroma-keyed clip) placed on the timeline.
package com.alvaza.models;

public class BlendEffectObject {
    public enum EffectObjectType {
        CHROMA,
        MASK,
        NORMAL
    }

    private EffectObjectType effectObjectType = EffectObjectType.NORMAL;
    private String mediaPath;
    private String maskMediaPath;
    private String filterType;
    private int chromaColor;
    private float timelineFrom;
    private float timelineTo;
    private float trimStart;
    private float trimEnd;
    private boolean repeat;
    private boolean forceSWDecoder;

    public BlendEffectObject(EffectObjectType type, String mediaPath) {
        this.effectObjectType = type;
        this.mediaPath = mediaPath;
    }

    public EffectObjectType getEffectObjectType() { return effectObjectType; }

    public String getMediaPath() { return mediaPath; }

    public String getMaskMediaPath() { return maskMediaPath; }

    public void setMaskMediaPath(String path) { this.maskMediaPath = path; }

    public String getFilterType() { return filterType; }

    public void setFilterType(String filterType) { this.filterType = filterType; }

    public int getChromaColor() { return chromaColor; }

    public void setChromaColor(int color) { this.chromaColor = color; }

    public void setTimelineRange(float from, float to) {
        timelineFrom = from;
        timelineTo = to;
    }

    public float getTimelineFrom() { return timelineFrom; }

    public float getTimelineTo() { return timelineTo; }

    public void setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
    }

    public float getTrimStart() { return trimStart; }

    public float getTrimEnd() { return trimEnd; }

    public boolean isRepeat() { return repeat; }

    public void setRepeat(boolean repeat) { this.repeat = repeat; }

    public boolean isForceSWDecoder() { return forceSWDecoder; }

    public void setForceSWDecoder(boolean force) { this.forceSWDecoder = force; }
}
