// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a GL texture made outside the engine (e.g. the camera's), known by its id and target.
package com.alvaza.gles;

public class ExtTexture {
    private final int target;
    private final int id;
    private boolean opaque = true;

    public ExtTexture(GLES20Canvas canvas, int target, int id) {
        this.target = target;
        this.id = id;
    }

    public int getId() { return id; }

    public int getTarget() { return target; }

    public void setOpaque(boolean opaque) { this.opaque = opaque; }

    public boolean isOpaque() { return opaque; }
}
