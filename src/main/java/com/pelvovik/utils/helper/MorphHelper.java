package com.pelvovik.utils.helper;

import com.pelvovik.model.IPip;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.List;

/**
 * The frame rate an edit with morph (变形) layers must be exported at.
 */
public class MorphHelper {

    /**
     * Returns -1 when no frame rate has to be forced. The engine stand-in has no morph layer, so
     * no scene or layer forces one.
     */
    public static int fixMorphFps(List<Scene> sceneList, List<IPip> pipList, VirtualVideoView videoView) {
        return -1;
    }
}
