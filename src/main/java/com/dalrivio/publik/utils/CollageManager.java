package com.dalrivio.publik.utils;

import com.alvaza.VirtualVideo;
import com.alvaza.models.MediaObject;
import com.dalrivio.publik.model.CollageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the collage (picture-in-picture) items of a screen over its video: the video they were
 * last loaded into keeps them until they are removed or the manager is recycled.
 */
public class CollageManager {

    private static VirtualVideo sVirtualVideo;
    private static final List<MediaObject> sLoaded = new ArrayList<>();

    /**
     * Puts the items over the video, in place of those loaded before.
     */
    public static void loadMix(VirtualVideo virtualVideo, List<CollageInfo> list) {
        if (sVirtualVideo != null) {
            for (MediaObject media : sLoaded) {
                sVirtualVideo.deletePIPMediaObject(media);
            }
        }
        sLoaded.clear();
        sVirtualVideo = virtualVideo;
        if (virtualVideo == null || list == null) {
            return;
        }
        for (CollageInfo info : list) {
            MediaObject media = info.getMediaObject();
            if (media != null && !sLoaded.contains(media)) {
                virtualVideo.addPIPMediaObject(media);
                sLoaded.add(media);
            }
        }
    }

    /**
     * Takes the item off the video.
     */
    public static void remove(CollageInfo info) {
        if (info == null || info.getMediaObject() == null) {
            return;
        }
        if (sVirtualVideo != null) {
            sVirtualVideo.deletePIPMediaObject(info.getMediaObject());
        }
        sLoaded.remove(info.getMediaObject());
    }

    /**
     * The item's place or look changed: the video shows it again.
     */
    public static void update(CollageInfo info) {
        if (info == null || info.getMediaObject() == null || sVirtualVideo == null) {
            return;
        }
        sVirtualVideo.updatePIPMediaObject(info.getMediaObject());
    }

    /**
     * Forgets the video and its items (the screen is closing).
     */
    public static void recycle() {
        sVirtualVideo = null;
        sLoaded.clear();
    }
}
