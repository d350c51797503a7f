package com.pelvovik.demo.live.bean;

import com.pelvovik.model.StickerInfo;
import com.pelvovik.model.WordInfoExt;

import java.util.ArrayList;

/**
 * TEMP (live-a writes the real one): the stickers and subtitles of the live room.
 */
public class LiveRoomData {

    private final ArrayList<StickerInfo> mStickerList = new ArrayList<>();
    private final ArrayList<WordInfoExt> mSubtitlesList = new ArrayList<>();

    public ArrayList<StickerInfo> getStickerList() {
        return mStickerList;
    }

    public ArrayList<WordInfoExt> getSubtitlesList() {
        return mSubtitlesList;
    }
}
