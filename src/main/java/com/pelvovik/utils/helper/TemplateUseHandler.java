package com.pelvovik.utils.helper;

import android.graphics.RectF;

import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.ExtEffectInfo;
import com.alvaza.models.MediaObject;

import java.util.List;

/**
 * Puts the user's media in the place of a template's media: scenes and pictures-in-picture.
 */
public class TemplateUseHandler {

    /**
     * The editor media takes the template media's place (see ReplaceHelper.replaceMedia) and
     * carries the template's settings for it (its tag) and its volume.
     */
    public static void replaceMedia(MediaObject editor, MediaObject oldMedia, boolean isDynamicPath, float asp) {
        if (editor == null || oldMedia == null) {
            return;
        }
        ReplaceHelper.replaceMedia(editor, oldMedia, asp, isDynamicPath);
        editor.setTag(oldMedia.getTag());
        editor.setMixFactor(oldMedia.getMixFactor());
    }

    /**
     * The editor media is shown like the template media (angle, show area, clip, tag); its time
     * is left to the caller.
     */
    public static void newReplaceMedia(MediaObject editor, MediaObject oldMedia) {
        if (editor == null || oldMedia == null) {
            return;
        }
        editor.setShowAngle(oldMedia.getShowAngle());
        RectF showRect = oldMedia.getShowRectF();
        if (showRect != null) {
            editor.setShowRectF(new RectF(showRect));
        }
        RectF clipRect = oldMedia.getClipRectF();
        if (clipRect != null) {
            editor.setClipRectF(new RectF(clipRect));
        }
        editor.setTag(oldMedia.getTag());
    }

    /**
     * The picture-in-picture shows the editor media (a copy of it when isCreate) in place of its
     * own; effects laid on the old media move to the new one. Returns the media now shown.
     */
    public static MediaObject replaceCollageNew(MediaObject editor, CollageInfo pipInfo, boolean isCreate,
                                                float asp, List<ExtEffectInfo> effectList) {
        if (editor == null || pipInfo == null) {
            return editor;
        }
        MediaObject media = isCreate ? editor.copy() : editor;
        MediaObject oldMedia = pipInfo.getMediaObject();
        replaceMedia(media, oldMedia, true, asp);
        pipInfo.setMedia(media, null);
        if (effectList != null && oldMedia != null) {
            for (ExtEffectInfo effectInfo : effectList) {
                MediaObject pip = effectInfo.getPIPMediaobject();
                if (pip != null && pip.getId() == oldMedia.getId()) {
                    effectInfo.setPIPMediaobject(media);
                }
            }
        }
        return media;
    }
}
