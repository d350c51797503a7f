package com.pelvovik.manager;

import com.pelvovik.handler.edit.EditDataHandler;
import com.pelvovik.model.CollageInfo;
import com.pelvovik.model.IPip;
import com.pelvovik.model.SoundInfo;
import com.alvaza.Music;
import com.alvaza.VirtualVideo;
import com.alvaza.models.Pip;

import java.util.List;

/**
 * Puts the editor's data (music, sounds, voice-overs and the layers over the video) into a
 * VirtualVideo, and inserts or removes single picture-in-picture layers.
 */
public class DataManager {

    /** Everything the data handler holds. */
    public static final int TYPE_ALL = 0;
    /** Only the voice-overs made from text (the fictitious voices). */
    public static final int TYPE_CV = 2;

    /**
     * Adds the handler's data to the video: with TYPE_ALL its music, sounds, voice-overs, every
     * layer in layer order and the watermark; with TYPE_CV only the voice-overs. Preview and
     * export get the same data.
     */
    public static void loadPreview(VirtualVideo video, EditDataHandler handler, int type, boolean isExport) {
        if (video == null || handler == null) {
            return;
        }
        if (type == TYPE_ALL) {
            addMusic(video, handler.getMusicInfoList());
            addMusic(video, handler.getSoundInfoList());
        }
        addMusic(video, handler.getFictitiousCvList());
        if (type != TYPE_ALL) {
            return;
        }
        List<IPip> pipList = handler.getPipSortList();
        if (pipList != null) {
            for (IPip pip : pipList) {
                Pip mPip = pip.getPip();
                if (mPip != null) {
                    video.addPip(mPip, null, false);
                }
            }
        }
        CollageInfo watermark = handler.getWatermark();
        if (watermark != null && (pipList == null || !pipList.contains(watermark)) && watermark.getPip() != null) {
            video.addPip(watermark.getPip(), null, false);
        }
    }

    private static void addMusic(VirtualVideo video, List<SoundInfo> list) {
        if (list == null) {
            return;
        }
        for (SoundInfo info : list) {
            Music music = info.getMusic();
            if (music != null) {
                video.addMusic(music);
            }
        }
    }

    /**
     * Puts the collage's layer into the video again, ahead of the layer of before so the layer
     * order stays (last when before is null), and refreshes the player.
     */
    public static void upInsertCollage(VirtualVideo video, CollageInfo collage, IPip before) {
        if (video == null || collage == null || collage.getPip() == null) {
            return;
        }
        video.deletePIP(collage.getPip(), false);
        video.addPip(collage.getPip(), before != null ? before.getPip() : null, true);
    }

    public static void removeCollage(VirtualVideo video, CollageInfo collage) {
        removeCollage(video, collage, true);
    }

    /**
     * Takes the collage's layer out of the video; refresh redraws the player at once.
     */
    public static void removeCollage(VirtualVideo video, CollageInfo collage, boolean refresh) {
        if (video == null || collage == null || collage.getPip() == null) {
            return;
        }
        video.deletePIP(collage.getPip(), refresh);
    }
}
