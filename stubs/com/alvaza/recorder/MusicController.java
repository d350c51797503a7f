// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the background music of a recording.
package com.alvaza.recorder;

import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

public class MusicController {
    private final List<Music> musics = new ArrayList<>();
    private RecorderPreviewUtil previewUtil;
    private Object source;

    public void setPreviewUtil(RecorderPreviewUtil previewUtil) {
        this.previewUtil = previewUtil;
    }

    public void attachSource(Object audioSource) {
        source = audioSource;
    }

    public boolean addMusic(Music music) {
        return music != null && musics.add(music);
    }

    public boolean setMusic(Music music) {
        musics.clear();
        return addMusic(music);
    }

    /** Music plays only while recording, which the stand-in never does. */
    public boolean isPlaying() {
        return false;
    }

    public void release() {
        musics.clear();
    }
}
