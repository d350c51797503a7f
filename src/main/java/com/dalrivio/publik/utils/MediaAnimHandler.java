package com.dalrivio.publik.utils;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.AnimationObject;
import com.alvaza.models.MediaObject;

/**
 * Places a media's layer in a preview: its shown rect, and the moving, turning and scaling of its
 * animation's key frames after a drag. Points are fractions of the preview.
 */
public class MediaAnimHandler {

    /**
     * The rect (fractions of the preview) the media is shown in; empty when it has none.
     */
    public static RectF getShowRectF(MediaObject mediaObject, int previewWidth, int previewHeight) {
        RectF rectF = mediaObject.getShowRectF();
        if (rectF == null || previewWidth <= 0 || previewHeight <= 0) {
            return new RectF();
        }
        return new RectF(rectF);
    }

    /**
     * Moves the key frame's corners by transX, transY pixels, turns them by deltaAngle degrees
     * and scales them by scale around their centre, in place; returns the frame's new angle.
     */
    public static float fixAnimPointFs(int index, AnimationObject animationObject, int transX, int transY,
                                       int previewWidth, int previewHeight, float deltaAngle,
                                       float angle, float scale) {
        PointF[] corners = new PointF[]{animationObject.getLt(), animationObject.getRt(),
                animationObject.getLb(), animationObject.getRb()};
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            points[i * 2] = corners[i].x * previewWidth + transX;
            points[i * 2 + 1] = corners[i].y * previewHeight + transY;
        }
        float centerX = (points[0] + points[6]) * 0.5f;
        float centerY = (points[1] + points[7]) * 0.5f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale, centerX, centerY);
        matrix.postRotate(deltaAngle, centerX, centerY);
        matrix.mapPoints(points);
        PointF[] result = new PointF[4];
        for (int i = 0; i < 4; i++) {
            result[i] = new PointF(points[i * 2] / previewWidth, points[i * 2 + 1] / previewHeight);
        }
        animationObject.setShowPointFs(result[0], result[1], result[2], result[3]);
        return angle + deltaAngle;
    }
}
