// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a drawing layer recorded into a bitmap, drawn later with its layer paint.
package com.alvaza.graphics;

import android.graphics.Bitmap;

public class RenderNode {
    private final String name;
    private Bitmap layer;
    private android.graphics.Paint layerPaint;

    private RenderNode(String name) {
        this.name = name;
    }

    public static RenderNode create(String name) {
        return new RenderNode(name);
    }

    public String getName() {
        return name;
    }

    public Canvas start(int width, int height) {
        if (layer == null || layer.getWidth() != width || layer.getHeight() != height) {
            layer = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        } else {
            layer.eraseColor(0);
        }
        return new Canvas(layer);
    }

    public void end(Canvas canvas) {
    }

    public void setLayerPaint(android.graphics.Paint paint) {
        layerPaint = paint;
    }

    public void draw(android.graphics.Canvas canvas) {
        if (layer != null) {
            canvas.drawBitmap(layer, 0, 0, layerPaint);
        }
    }
}
