// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an audio edit: plays its tracks on the playback clock and renders the export with the host's ffmpeg (tracks trimmed, sped, pitched and faded, joined in order or placed at their timeline start and mixed, encoded as the output path's extension names).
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
    private int musicMixFactor = 100;
    /** Runs the export's ffmpeg command with progress and cancel. */
    private final BaseVirtual exporter = new BaseVirtual();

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

    /** A track already in the edit isn't added twice. */
    public VirtualAudio addMusic(Music music) {
        if (!musics.contains(music)) {
            musics.add(music);
        }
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

    /**
     * Renders the tracks with ffmpeg on a worker thread: each track through its filter chain; when
     * tracks have timeline ranges they start at theirs and are mixed (amix), else they are joined
     * in order (concat); encoded with the config's channels, sample rate and bit rate. Start, progress
     * (per mille, of 1000) and end are reported on the main thread; onExporting returning false cancels.
     */
    public void export(Context context, final String path, AudioConfig config, final ExportListener listener) {
        BaseVirtual.AppHolder.keep(context);
        List<String> command = new ArrayList<>();
        StringBuilder graph = new StringBuilder();
        boolean placed = false;
        float total = 0;
        for (Music music : musics) {
            placed |= music.getTimelineEnd() > music.getTimelineStart();
        }
        for (int i = 0; i < musics.size(); i++) {
            Music music = musics.get(i);
            command.add("-i");
            command.add(music.getMusicPath());
            graph.append('[').append(i).append(":a]").append(music.filterChain(config.getSampleRate()));
            if (musicMixFactor != 100) {
                graph.append(",volume=").append(musicMixFactor / 100f);
            }
            if (placed && music.getTimelineStart() > 0) {
                graph.append(",adelay=").append(Math.round(music.getTimelineStart() * 1000)).append(":all=1");
            }
            graph.append(",aformat=sample_fmts=fltp:channel_layouts=").append(config.getChannels() == 1 ? "mono" : "stereo");
            graph.append("[a").append(i).append("];");
            total = placed ? Math.max(total, music.getTimelineEnd()) : total + music.getDuration();
        }
        for (int i = 0; i < musics.size(); i++) {
            graph.append("[a").append(i).append(']');
        }
        if (placed) {
            graph.append("amix=inputs=").append(musics.size()).append(":duration=longest:normalize=0[out]");
        } else {
            graph.append("concat=n=").append(musics.size()).append(":v=0:a=1[out]");
        }
        command.add("-filter_complex");
        command.add(graph.toString());
        command.add("-map");
        command.add("[out]");
        command.add("-ac");
        command.add("" + config.getChannels());
        command.add("-ar");
        command.add("" + config.getSampleRate());
        command.add("-b:a");
        command.add("" + config.getBitRate());
        if (path.toLowerCase().endsWith(".m4r")) {
            command.add("-f");
            command.add("ipod");
        }
        command.add("-y");
        command.add(path);
        exporter.exportRender(command, total, path, listener);
    }

    public void cancelExport() {
        exporter.cancelExport();
    }
}
