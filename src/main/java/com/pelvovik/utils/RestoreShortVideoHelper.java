package com.pelvovik.utils;

import android.content.Context;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.WordInfoExt;
import com.pelvovik.model.WordTemplateInfo;
import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.alvaza.models.Scene;

import java.util.List;

/**
 * Brings back the text layers of a template or draft that the data handler holds: each caption
 * and word template is bound to the player again and redrawn, bubbles of template captions
 * included. Runs on a worker thread, before the video is built again.
 */
public class RestoreShortVideoHelper {

    public void restoreTemplate(Context context, VirtualVideo virtualVideo, VirtualVideoView videoView,
                                EditDataHandler dataHandler, List<Scene> sceneList, int width, int height) {
        if (dataHandler == null) {
            return;
        }
        List<WordInfoExt> wordList = dataHandler.getWordNewList();
        if (wordList != null) {
            for (WordInfoExt info : wordList) {
                if (info.isTemplate()) {
                    info.recoverBubble();
                }
                info.setVirtualVideo(virtualVideo, videoView);
                info.refresh(false);
            }
        }
        List<WordTemplateInfo> templateList = dataHandler.getWordTemplateList();
        if (templateList != null) {
            for (WordTemplateInfo info : templateList) {
                info.refresh();
            }
        }
    }
}
