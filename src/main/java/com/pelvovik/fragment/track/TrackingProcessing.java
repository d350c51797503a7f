package com.pelvovik.fragment.track;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;

/**
 * Follows a box from frame to frame: the box's picture (grey, at a quarter of the size) is looked
 * for around its last place in each new frame, the place with the smallest difference wins, and
 * the picture found there is what the next frame is compared with.
 */
public class TrackingProcessing {

    private static final int SCALE = 4;

    private int cameraWidth;
    private int cameraHeight;
    private int containerWidth;
    private int containerHeight;
    private RectF lastRect;
    private int[] template;
    private int templateWidth;
    private int templateHeight;

    /**
     * Frames come at camera size; boxes are given and returned in container pixels.
     */
    public void init(int cameraWidth, int cameraHeight, int containerWidth, int containerHeight) {
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
    }

    /** Starts again from this box (container pixels). */
    public void reSetParam(RectF coreRect) {
        lastRect = new RectF(coreRect);
        template = null;
    }

    int getContainerWidth() {
        return containerWidth;
    }

    int getContainerHeight() {
        return containerHeight;
    }

    int getCameraWidth() {
        return cameraWidth;
    }

    int getCameraHeight() {
        return cameraHeight;
    }

    RectF getLastRect() {
        return new RectF(lastRect);
    }

    /**
     * Finds the box in this frame and returns where it is now (container pixels). The first frame
     * only takes the box's picture. searchRange is the distance searched each way, as a part of the
     * box's larger side.
     */
    RectF track(Bitmap frame, float searchRange) {
        int w = Math.max(1, frame.getWidth() / SCALE);
        int h = Math.max(1, frame.getHeight() / SCALE);
        Bitmap small = Bitmap.createScaledBitmap(frame, w, h, true);
        int[] grey = new int[w * h];
        small.getPixels(grey, 0, w, 0, 0, w, h);
        if (small != frame) {
            small.recycle();
        }
        for (int i = 0; i < grey.length; i++) {
            int c = grey[i];
            grey[i] = (Color.red(c) * 3 + Color.green(c) * 6 + Color.blue(c)) / 10;
        }
        float sx = w / (float) containerWidth;
        float sy = h / (float) containerHeight;
        int bx = Math.round(lastRect.left * sx);
        int by = Math.round(lastRect.top * sy);
        if (template == null) {
            templateWidth = Math.max(1, Math.min(w, Math.round(lastRect.width() * sx)));
            templateHeight = Math.max(1, Math.min(h, Math.round(lastRect.height() * sy)));
            template = crop(grey, w, h, bx, by);
            return getLastRect();
        }
        int range = Math.max(1, Math.round(Math.max(templateWidth, templateHeight) * searchRange));
        long best = Long.MAX_VALUE;
        int bestX = bx;
        int bestY = by;
        for (int y = by - range; y <= by + range; y++) {
            if (y < 0 || y + templateHeight > h) {
                continue;
            }
            for (int x = bx - range; x <= bx + range; x++) {
                if (x < 0 || x + templateWidth > w) {
                    continue;
                }
                long sum = 0;
                for (int j = 0; j < templateHeight && sum < best; j++) {
                    int row = (y + j) * w + x;
                    int tRow = j * templateWidth;
                    for (int i = 0; i < templateWidth; i++) {
                        sum += Math.abs(grey[row + i] - template[tRow + i]);
                    }
                }
                if (sum < best) {
                    best = sum;
                    bestX = x;
                    bestY = y;
                }
            }
        }
        lastRect.offset((bestX - bx) / sx, (bestY - by) / sy);
        template = crop(grey, w, h, bestX, bestY);
        return getLastRect();
    }

    private int[] crop(int[] grey, int w, int h, int left, int top) {
        int[] out = new int[templateWidth * templateHeight];
        for (int j = 0; j < templateHeight; j++) {
            int y = Math.min(h - 1, Math.max(0, top + j));
            for (int i = 0; i < templateWidth; i++) {
                int x = Math.min(w - 1, Math.max(0, left + i));
                out[j * templateWidth + i] = grey[y * w + x];
            }
        }
        return out;
    }
}
