// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the GL drawing canvas; the stand-in renders nothing (no renderer is rebuilt).
package com.alvaza.gles;

import android.opengl.Matrix;

public class GLES20Canvas {
    private int width;
    private int height;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void beginRenderTarget(RawTexture texture) {
    }

    public void endRenderTarget() {
    }

    public void drawTexture(ExtTexture texture, float[] transform, int x, int y, int w, int h) {
    }

    public void drawTexture(UploadedTexture texture, float[] transform, int x, int y, int w, int h) {
    }

    public void deleteRecycledResources() {
    }

    /** Turns a texture matrix by the degrees given about the texture's centre. */
    public static void rotateTextureMatrix(float[] matrix, int degrees) {
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0);
        Matrix.rotateM(matrix, 0, degrees, 0, 0, 1);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0);
    }
}
