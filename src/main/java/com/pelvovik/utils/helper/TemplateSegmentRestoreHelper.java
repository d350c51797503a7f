package com.pelvovik.utils.helper;

import com.pelvovik.model.CollageInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.List;

/**
 * Before the template is built, brings each clip's played part (its segment) back inside its
 * file: a media put in for a template's media may be shorter than the part the template plays.
 */
public class TemplateSegmentRestoreHelper {

    public void resetore(List<Scene> sceneList, List<CollageInfo> pipList) {
        if (sceneList != null) {
            for (Scene scene : sceneList) {
                List<MediaObject> list = scene.getAllMedia();
                if (list != null) {
                    for (MediaObject media : list) {
                        restore(media);
                    }
                }
            }
        }
        if (pipList != null) {
            for (CollageInfo info : pipList) {
                MediaObject media = info.getMediaObject();
                if (restore(media)) {
                    // A shortened clip ends the picture-in-picture earlier.
                    float from = media.getTimelineFrom();
                    float to = Math.min(media.getTimelineTo(), from + media.getDuration());
                    info.updateLineTime(from, to);
                }
            }
        }
    }

    /**
     * Keeps the segment's length where the file allows, moved back to end with the file, e.g. a
     * 4..9 s segment of a 7 s clip becomes 2..7 s and of a 3 s clip 0..3 s. Returns true when the
     * segment had to change.
     */
    private boolean restore(MediaObject media) {
        if (media == null || media.getMediaType() != MediaType.MEDIA_VIDEO_TYPE) {
            return false;
        }
        float duration = media.getIntrinsicDuration();
        if (duration <= 0 || media.getTrimEnd() <= duration) {
            return false;
        }
        float length = media.getTrimEnd() - media.getTrimStart();
        float start = Math.max(0, duration - length);
        media.setTimeRange(start, duration);
        return true;
    }
}
