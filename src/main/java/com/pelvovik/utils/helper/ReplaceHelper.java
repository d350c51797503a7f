package com.pelvovik.utils.helper;

import android.graphics.RectF;
import android.text.TextUtils;

import com.pelvovik.model.WordInfoExt;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.models.MediaObject;
import com.alvaza.models.MediaType;
import com.alvaza.models.Scene;

import java.util.List;

/**
 * Puts a new media in the place of an old one, and keeps captions bound to pages on their page.
 */
public class ReplaceHelper {

    /**
     * The new media takes the old one's place: its timeline range, angle and show area, with the
     * middle of the new picture cut to the old shown proportion (asp when the old media shows
     * over the whole frame). With keepDuration the new media lasts as long as the old: a picture
     * is shown that long, a clip plays that long from its start (or all of it when shorter).
     */
    public static void replaceMedia(MediaObject media, MediaObject oldMedia, float asp, boolean keepDuration) {
        if (media == null || oldMedia == null) {
            return;
        }
        if (keepDuration) {
            float duration = oldMedia.getDuration();
            if (media.getMediaType() == MediaType.MEDIA_VIDEO_TYPE) {
                media.setTimeRange(0, Math.min(duration, media.getIntrinsicDuration()));
            } else {
                media.setIntrinsicDuration(duration);
                media.setTimeRange(0, duration);
            }
        }
        media.setTimelineRange(oldMedia.getTimelineFrom(), oldMedia.getTimelineTo());
        media.setShowAngle(oldMedia.getShowAngle());
        RectF showRect = oldMedia.getShowRectF();
        if (showRect != null) {
            media.setShowRectF(new RectF(showRect));
        }
        float showAsp = asp;
        if (showRect != null && showRect.height() > 0 && asp > 0) {
            showAsp = asp * showRect.width() / showRect.height();
        }
        media.setClipRectF(centerClip(media.getWidth(), media.getHeight(), showAsp));
    }

    /**
     * The largest middle part of a width x height picture with the proportion asp (w / h), in
     * pixels; null when a size is unknown.
     */
    static RectF centerClip(int width, int height, float asp) {
        if (width <= 0 || height <= 0 || asp <= 0) {
            return null;
        }
        float mediaAsp = width * 1.0f / height;
        if (mediaAsp > asp) {
            float w = height * asp;
            float left = (width - w) / 2;
            return new RectF(left, 0, left + w, height);
        } else {
            float h = width / asp;
            float top = (height - h) / 2;
            return new RectF(0, top, width, top + h);
        }
    }

    /**
     * Captions bound to a page follow it: each is placed over the whole page whose identifier it
     * was bound to.
     */
    public static void freshBindWord(List<WordInfoExt> wordList, List<Scene> sceneList) {
        if (wordList == null || sceneList == null) {
            return;
        }
        for (WordInfoExt info : wordList) {
            if (!info.isBindScene() || TextUtils.isEmpty(info.getIdentifierScene())) {
                continue;
            }
            float start = 0;
            for (Scene scene : sceneList) {
                if (info.getIdentifierScene().equals(scene.identifier)) {
                    info.setTimeline(Utils.s2ms(start), Utils.s2ms(start + scene.getDuration()));
                    info.refresh(false);
                    break;
                }
                start += scene.getDuration();
            }
        }
    }
}
