package com.pelvovik.demo.music;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one music file at a time for preview on the music pages.
 */
public class MusicManager {

    private static final MusicManager INSTANCE = new MusicManager();

    public static MusicManager getInstance() {
        return INSTANCE;
    }

    private MediaPlayer mMediaPlayer;
    private String mPath;

    private MusicManager() {
    }

    /**
     * Plays the file from its start, looping; the file already playing is stopped instead.
     */
    public void playMusic(String path) {
        if (path != null && path.equals(mPath)) {
            stopMusic();
            return;
        }
        stopMusic();
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.setLooping(true);
            player.setOnPreparedListener(MediaPlayer::start);
            player.prepareAsync();
            mMediaPlayer = player;
            mPath = path;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            e.printStackTrace();
            player.release();
        }
    }

    public void stopMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPath = null;
    }
}
