/*
 * Scores how face-like a media's picture is. It decodes the picture downsampled to at most 640 px
 * on its longer side in RGB_565 and trims it to an even width if needed. It then runs
 * android.media.FaceDetector for up to five faces and returns the highest confidence found.
 */
package com.pelvovik.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.FaceDetector;
import android.text.TextUtils;

import com.alvaza.models.MediaObject;

/**
 * Looks for faces in a picture with the system face detector.
 */
public class FaceDetectorHelper {
    private static final int MAX_FACES = 5;
    private static final int MAX_SIDE = 640;

    /**
     * The detector's confidence (0..1) in the best face of the media's picture; 0 when there is no
     * face or the picture can't be read.
     */
    public static float getFace(MediaObject mediaObject) {
        if (mediaObject == null || TextUtils.isEmpty(mediaObject.getMediaPath())) {
            return 0;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mediaObject.getMediaPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return 0;
        }
        int sampleSize = 1;
        // Doubles the sample size until the longer side fits; e.g. 3000x2000 goes 3000, 1500, 750
        // and stops at sampleSize 8, giving 375x250.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The detector reads only RGB_565 pictures of even width.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(mediaObject.getMediaPath(), options);
        if (bitmap == null) {
            return 0;
        }
        Bitmap source = bitmap;
        // The decoder may ignore the preferred config or give an odd width, so the picture is
        // copied into an RGB_565 bitmap, one column narrower when odd (375 wide becomes 374,
        // dropping the rightmost column).
        if (bitmap.getWidth() % 2 != 0 || bitmap.getConfig() != Bitmap.Config.RGB_565) {
            Bitmap even = Bitmap.createBitmap(bitmap.getWidth() - bitmap.getWidth() % 2, bitmap.getHeight(), Bitmap.Config.RGB_565);
            new Canvas(even).drawBitmap(bitmap, 0, 0, null);
            source = even;
        }
        float best = 0;
        try {
            FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
            int count = new FaceDetector(source.getWidth(), source.getHeight(), MAX_FACES).findFaces(source, faces);
            for (int i = 0; i < count; i++) {
                if (faces[i] != null) {
                    best = Math.max(best, faces[i].confidence());
                }
            }
        } finally {
            // Recycles the copy only when one was made, then the decoded bitmap, even if detection
            // throws.
            if (source != bitmap) {
                source.recycle();
            }
            bitmap.recycle();
        }
        return best;
    }
}
