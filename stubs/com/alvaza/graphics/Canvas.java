// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a Canvas that draws into a layer's bitmap.
package com.alvaza.graphics;

import android.graphics.Bitmap;

public class Canvas extends android.graphics.Canvas {
    public Canvas(Bitmap bitmap) {
        super(bitmap);
    }
}
