package com.dalrivio.publik.analyzer;

import com.alvaza.models.Scene;
import com.dalrivio.publik.model.CollageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Person segmentation for the lite screens: the blending media of the scenes and of the collage
 * items get their person mask through the editor's segmentation (com.pelvovik.manager.AnalyzerManager).
 */
public class AnalyzerManager {

    private static final AnalyzerManager INSTANCE = new AnalyzerManager();

    public static AnalyzerManager getInstance() {
        return INSTANCE;
    }

    private AnalyzerManager() {
    }

    public void extraMedia(List<Scene> scenes, boolean isExport) {
        com.pelvovik.manager.AnalyzerManager.getInstance().extraMedia(scenes, isExport);
    }

    public void extraMedia(Scene scene, boolean isExport) {
        if (scene != null) {
            extraMedia(Collections.singletonList(scene), isExport);
        }
    }

    /**
     * The collage items' media, each as a scene of its own.
     */
    public void extraCollage(List<CollageInfo> collageInfos, boolean isExport) {
        if (collageInfos == null) {
            return;
        }
        List<Scene> scenes = new ArrayList<>();
        for (CollageInfo info : collageInfos) {
            if (info.getMediaObject() != null) {
                Scene scene = new Scene();
                scene.addMedia(info.getMediaObject());
                scenes.add(scene);
            }
        }
        extraMedia(scenes, isExport);
    }
}
