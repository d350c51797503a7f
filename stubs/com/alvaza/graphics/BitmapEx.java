// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a decoded picture held by its image cache.
package com.alvaza.graphics;

import android.graphics.Bitmap;

public class BitmapEx {
    private final Bitmap bitmap;

    public BitmapEx(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() { return bitmap; }

    public int getByteCount() { return bitmap.getByteCount(); }

    public boolean isRecycled() { return bitmap.isRecycled(); }

    public void recycle() { bitmap.recycle(); }
}
