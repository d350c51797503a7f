package com.pelvovik.model.doodle;

import com.alvaza.VirtualVideo;
import com.alvaza.models.Pip;
import com.pelvovik.model.IPip;

/**
 * A doodle (brush strokes) laid over the video: the engine draws it as its Pip.
 */
public class DoodleInfo implements IPip {

    private final Pip pip = new Pip();
    private final VirtualVideo virtualVideo;

    public DoodleInfo(VirtualVideo virtualVideo) {
        this.virtualVideo = virtualVideo;
    }

    @Override
    public Pip getPip() {
        return pip;
    }

    /**
     * Has the engine draw the doodle again (after it was added or moved).
     */
    public void refresh(boolean onlyRect, boolean refreshVideo) {
        if (virtualVideo != null) {
            virtualVideo.updatePip(pip);
        }
    }
}
