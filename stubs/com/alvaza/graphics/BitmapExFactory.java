// Stand-in for the AlvaZa editing engine SDK (com.alvaza): decodes pictures with Android's BitmapFactory.
package com.alvaza.graphics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

import java.io.InputStream;

public class BitmapExFactory {
    public static class Options extends BitmapFactory.Options {
    }

    public static BitmapEx decodeStream(InputStream stream, Rect padding, Options options) {
        Bitmap bitmap = BitmapFactory.decodeStream(stream, padding, options);
        return bitmap != null ? new BitmapEx(bitmap) : null;
    }
}
