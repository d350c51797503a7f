package app.convert;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Scales bitmaps to a given size.
 */
public class ImageUtils {

    /** A new bitmap of newWidth x newHeight pixels holding the whole image. */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        return zoomImage(bitmap, newWidth, newHeight);
    }
}
