// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a GL texture filled from the app; the stand-in holds no GL object.
package com.alvaza.gles;

public class UploadedTexture {
    private boolean recycled;

    public void recycle() {
        recycled = true;
    }

    public boolean isRecycled() {
        return recycled;
    }
}
