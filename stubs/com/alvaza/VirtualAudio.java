// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an audio edit: plays its tracks on the playback clock and exports the first track's file as it is.
package com.alvaza;

import android.content.Context;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.models.AudioWavePointInfo;
import com.alvaza.models.VideoConfig;

import java.util.ArrayList;
import java.util.List;

public class VirtualAudio extends PlayerControl {
    private final List<Music> musics = new ArrayList<>();
    private final BaseVirtual exporter = new BaseVirtual();
    private int musicMixFactor = 100;

    public VirtualAudio(Context context) {
        BaseVirtual.AppHolder.keep(context);
    }

    public static float getMediaInfo(String path, VideoConfig config) {
        return BaseVirtual.getMediaInfo(path, config);
    }

    /** No wave data is decoded by the stand-in: callers get a wave with no points. */
    public static AudioWavePointInfo getWavePointInfo(String path, int start, float interval, int count) {
        return new AudioWavePointInfo();
    }

    public Music createMusic(String path) {
        return new Music(path);
    }

    public Music addMusic(String path) {
        Music music = new Music(path);
        musics.add(music);
        return music;
    }

    public VirtualAudio addMusic(Music music) {
        musics.add(music);
        return this;
    }

    public void addMusic(Music music, boolean replaceAll) {
        if (replaceAll) {
            musics.clear();
        }
        musics.add(music);
    }

    /** Keeps the music volume (0 to 100) for the tracks' mix. */
    public void setMusicMixFactor(int factor) {
        musicMixFactor = factor;
    }

    /** Prepares playback over the longest track. */
    public void build() {
        float duration = 0;
        for (Music music : musics) {
            duration = Math.max(duration, music.getTimelineEnd() > 0 ? music.getTimelineEnd() : music.getDuration());
        }
        prepare(duration);
    }

    /** Starts playing from the given position in seconds. */
    public void start(float seconds) {
        seekTo(seconds);
        start();
    }

    @Override
    public void reset() {
        super.reset();
        musics.clear();
    }

    public void cleanUp() {
        reset();
    }

    public void export(Context context, String path, AudioConfig config, ExportListener listener) {
        BaseVirtual.AppHolder.keep(context);
        exporter.exportCopy(musics.isEmpty() ? null : musics.get(0).getMusicPath(), path, listener);
    }

    public void cancelExport() {
        exporter.cancelExport();
    }
}
