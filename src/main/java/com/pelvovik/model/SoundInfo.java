package com.pelvovik.model;

import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.model.tts.TTSItem;

/**
 * One sound of an edit (music, dubbing, text-to-speech): its file, the part of the file used
 * (trim, ms), where it sits on the timeline (ms), its volume, and the engine's Music built from
 * these.
 */
public class SoundInfo {

    private int id;
    private String name;
    private String path;
    /**
     * Timeline range in ms; an end of 0 leaves the range unset.
     */
    private int start;
    private int end;
    /**
     * Trim range in the file in ms; an end of 0 uses the whole file.
     */
    private int trimStart;
    private int trimEnd;
    private int mixFactor = 100;
    private Music music;
    private TTSItem ttsItem = new TTSItem();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    /**
     * A new file drops the Music built for the old one.
     */
    public void setPath(String path) {
        if (music != null && path != null && !path.equals(music.getMusicPath())) {
            music = null;
        }
        this.path = path;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        boolean wasSet = end > this.start;
        this.start = start;
        dropMusicIfRangeCleared(wasSet, end > start);
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        boolean wasSet = this.end > start;
        this.end = end;
        dropMusicIfRangeCleared(wasSet, end > start);
    }

    public void setLineTime(int start, int end) {
        boolean wasSet = this.end > this.start;
        this.start = start;
        this.end = end;
        dropMusicIfRangeCleared(wasSet, end > start);
    }

    public void setTrimStart(int trimStart) {
        boolean wasSet = trimEnd > this.trimStart;
        this.trimStart = trimStart;
        dropMusicIfRangeCleared(wasSet, trimEnd > trimStart);
    }

    public void setTrimEnd(int trimEnd) {
        boolean wasSet = this.trimEnd > trimStart;
        this.trimEnd = trimEnd;
        dropMusicIfRangeCleared(wasSet, trimEnd > trimStart);
    }

    public void setTrimTime(int trimStart, int trimEnd) {
        boolean wasSet = this.trimEnd > this.trimStart;
        this.trimStart = trimStart;
        this.trimEnd = trimEnd;
        dropMusicIfRangeCleared(wasSet, trimEnd > trimStart);
    }

    /**
     * A range that goes from set to unset drops the Music built from the path, so getMusic
     * builds a new one without the old range.
     */
    private void dropMusicIfRangeCleared(boolean wasSet, boolean isSet) {
        if (wasSet && !isSet && path != null) {
            music = null;
        }
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int mixFactor) {
        this.mixFactor = mixFactor;
        if (music != null) {
            music.setMixFactor(mixFactor);
        }
    }

    public void setMusic(Music music) {
        this.music = music;
    }

    /**
     * The engine's Music for this sound, built from the path when none was set, with the current
     * trim range, timeline range and volume applied. Null without a path.
     */
    public Music getMusic() {
        if (music == null) {
            if (path == null) {
                return null;
            }
            music = BaseVirtual.createMusic(path);
        }
        if (trimEnd > trimStart) {
            music.setTimeRange(Utils.ms2s(trimStart), Utils.ms2s(trimEnd));
        }
        if (end > start) {
            music.setTimelineRange(Utils.ms2s(start), Utils.ms2s(end));
        }
        music.setMixFactor(mixFactor);
        return music;
    }

    public TTSItem getTTSItem() {
        return ttsItem;
    }

    public void updateTTS(TTSItem item) {
        ttsItem = item == null ? new TTSItem() : item.copy();
    }

    /**
     * Drops the engine's Music; getMusic builds a new one.
     */
    public void recycle() {
        music = null;
    }

    public SoundInfo copy() {
        SoundInfo info = new SoundInfo();
        info.id = id;
        info.name = name;
        info.path = path;
        info.start = start;
        info.end = end;
        info.trimStart = trimStart;
        info.trimEnd = trimEnd;
        info.mixFactor = mixFactor;
        info.music = music == null ? null : music.copy();
        info.ttsItem = ttsItem.copy();
        return info;
    }

    @Override
    public String toString() {
        return "SoundInfo{id=" + id + ", name='" + name + "', path='" + path + "', start=" + start
                + ", end=" + end + ", trimStart=" + trimStart + ", trimEnd=" + trimEnd
                + ", mixFactor=" + mixFactor + ", ttsItem=" + ttsItem + "}";
    }
}
