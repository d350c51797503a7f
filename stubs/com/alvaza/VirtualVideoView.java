// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the preview view of a video edit: answers play, seek and pause through the playback clock; it draws no frames.
package com.alvaza;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VirtualVideoView extends FrameLayout {
    private final PlayerControl player = new PlayerControl();
    private int videoWidth;
    private int videoHeight;
    private float previewAspectRatio;
    private FrameLayout wordLayout;

    public VirtualVideoView(Context context) {
        super(context);
        BaseVirtual.AppHolder.keep(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BaseVirtual.AppHolder.keep(context);
    }

    public VirtualVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        BaseVirtual.AppHolder.keep(context);
    }

    PlayerControl getPlayer() {
        return player;
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    public int getVideoWidth() { return videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    /** The longer side of the preview area in pixels. */
    public int getPreviewMaxWH() {
        return Math.max(getWidth(), getHeight());
    }

    /** 0 keeps the media's own ratio. */
    public void setPreviewAspectRatio(float ratio) {
        previewAspectRatio = ratio;
    }

    /** The layer that holds caption views over the preview. */
    public FrameLayout getWordLayout() {
        if (wordLayout == null) {
            wordLayout = new FrameLayout(getContext());
            addView(wordLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return wordLayout;
    }

    public void setOnPlaybackListener(PlayerControl.PlayerListener listener) { player.setOnPlaybackListener(listener); }

    public void setAutoRepeat(boolean repeat) { player.setAutoRepeat(repeat); }

    public void start() { player.start(); }

    public void pause() { player.pause(); }

    public void stop() { player.stop(); }

    public void seekTo(float seconds) { player.seekTo(seconds); }

    public boolean isPlaying() { return player.isPlaying(); }

    public float getCurrentPosition() { return player.getCurrentPosition(); }

    public float getDuration() { return player.getDuration(); }

    /** Redraws the current frame; the stand-in draws none. */
    public void refresh() {
    }

    public void reset() { player.reset(); }

    public void cleanUp() { player.reset(); }
}
