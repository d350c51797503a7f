/*
 * Holds background music settings as public fields that callers read and write directly, plus a
 * copy constructor that clones them.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean;

public class BackgroundSetItem {

    public boolean enableBackgroundMusic = false;
    public String backgroundMusicExtPath;
    public String backgroundMusicName;

    public boolean enableAddExtBackgroundMusic = false;
    public int addAfterMusicTime = 0;
    public int addBeforeMusicTime = 0;
    public static final int BACKGROUND_VOICE_VOLUME = 3;
    /**
     * New items start at volume 3, taken from BACKGROUND_VOICE_VOLUME.
     */
    public int soundVolume = BACKGROUND_VOICE_VOLUME;


    public boolean isNewBackgroundMusic = false;

    //从本地相册选择的背景音乐
    public boolean isLocalBackgroundMusic = false;



    /**
     * Path and name start as empty strings, not null.
     */
    public BackgroundSetItem() {
        backgroundMusicExtPath = "";
        backgroundMusicName = "";
    }

    /**
     * isLocalBackgroundMusic is not copied, so a copy starts with it false whatever the source
     * holds.
     */
    public BackgroundSetItem(BackgroundSetItem val) {
        enableBackgroundMusic = val.enableBackgroundMusic;
        backgroundMusicExtPath = val.backgroundMusicExtPath;
        backgroundMusicName = val.backgroundMusicName;

        enableAddExtBackgroundMusic = val.enableAddExtBackgroundMusic;
        addAfterMusicTime = val.addAfterMusicTime;
        addBeforeMusicTime = val.addBeforeMusicTime;
        soundVolume = val.soundVolume;
        isNewBackgroundMusic = val.isNewBackgroundMusic;
    }
}
