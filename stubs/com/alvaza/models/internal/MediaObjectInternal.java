// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the renderer-side state of a media item; the stand-in renders nothing, so it only holds the values.
package com.alvaza.models.internal;

import android.graphics.Rect;
import android.graphics.RectF;

import com.alvaza.internal.editor.modal.ImageObject;
import com.alvaza.internal.editor.modal.MGroup;

public class MediaObjectInternal {
    private MGroup mixGroup;
    private MGroup imageGroup;
    private final Rect rect = new Rect();
    private final RectF layoutInfo = new RectF(0, 0, 1, 1);
    private Object mask;
    private int outputStride;
    private int hdrEffectType;
    private boolean hdrApplied;
    private boolean frozen;
    private float[] timeline;
    private ImageObject hdrImage;
    private ImageObject overlayImage;

    public MGroup getMixGroup() { return mixGroup; }

    public MGroup getImageGroup() { return imageGroup; }

    public Rect getRect() { return rect; }

    public RectF getLayoutInfo() { return layoutInfo; }

    public Object getMask() { return mask; }

    public void setMask(Object mask) { this.mask = mask; }

    public int getOutputStride() { return outputStride; }

    /** 0: none, 1: HDR on the picture, 2: HDR with a mask. */
    public int getHdrEffectType() { return hdrEffectType; }

    public void setHdrApplied(boolean applied) { this.hdrApplied = applied; }

    public boolean isHdrApplied() { return hdrApplied; }

    public boolean isFrozen() { return frozen; }

    public float[] getTimeline() { return timeline; }

    public void setTimeline(float from, float to) { timeline = new float[]{from, to}; }

    public ImageObject getHdrImage() { return hdrImage; }

    public void setHdrImage(ImageObject image) { this.hdrImage = image; }

    public ImageObject getOverlayImage() { return overlayImage; }

    /** Applies the HDR settings; the stand-in has no renderer. */
    public void updateHdr() {
    }
}
