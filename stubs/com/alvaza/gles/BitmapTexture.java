// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a GL texture of a bitmap.
package com.alvaza.gles;

import android.graphics.Bitmap;

public class BitmapTexture extends UploadedTexture {
    private final Bitmap bitmap;

    public BitmapTexture(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() { return bitmap; }
}
