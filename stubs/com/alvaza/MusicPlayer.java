// Stand-in for the AlvaZa editing engine SDK (com.alvaza): previews one audio file on the playback clock, reporting progress (0..1) to its listener.
package com.alvaza;

import android.content.Context;

import com.alvaza.models.MusicFilterType;

public class MusicPlayer {

    public interface ProgressListener {
        void onProgress(MusicPlayer player, float progress);
    }

    private final PlayerControl player = new PlayerControl();
    private String path;
    private MusicFilterType filterType = MusicFilterType.MUSIC_FILTER_NORMAL;
    private ProgressListener progressListener;

    public MusicPlayer(Context context) {
        BaseVirtual.AppHolder.keep(context);
        player.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
            }

            @Override
            public void onPlayerCompletion() {
                report(1f);
            }

            @Override
            public void onGetCurrentPosition(float position) {
                report(player.getDuration() > 0 ? position / player.getDuration() : 0f);
            }
        });
    }

    private void report(float progress) {
        if (progressListener != null) {
            progressListener.onProgress(this, progress);
        }
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setMusicFilter(MusicFilterType type) {
        this.filterType = type;
    }

    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }

    public void build() {
        player.prepare(Math.max(0, BaseVirtual.getMediaInfo(path, null, true)));
    }

    public void start() { player.start(); }

    public void stop() { player.stop(); }

    public boolean isPlaying() { return player.isPlaying(); }

    public void release() { player.reset(); }
}
