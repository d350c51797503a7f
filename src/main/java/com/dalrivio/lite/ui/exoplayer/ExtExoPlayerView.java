/*
 * Whichever of the player and the texture's Surface is ready second joins them: startPlayer sets a
 * Surface that already exists, and onSurfaceTextureAvailable sets a new Surface on a player that
 * already exists. The host calls and the prepare callback share mPaused and mPrepared. A pause
 * that comes while preparing therefore stops playback from starting when preparation ends. Each
 * startPlayer releases the earlier player first, so the view holds at most one MediaPlayer.
 */
package com.dalrivio.lite.ui.exoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

/**
 * Looping video preview of one url: startPlayer prepares and plays it on a TextureView, the
 * listener hears when the first frame shows; onPause/onResume follow the host, releasePlayers
 * frees the player.
 */
public class ExtExoPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "ExtExoPlayerView";

    public interface Listener {
        void onRenderedFirstFrame();
    }

    private final TextureView mTextureView;
    private MediaPlayer mPlayer;
    private Surface mSurface;
    private String mUrl;
    private Listener mListener;
    /**
     * Set by the prepared callback and cleared by releasePlayers; pause and start are only called
     * while it holds, as MediaPlayer allows them only after preparation.
     */
    private boolean mPrepared;
    /**
     * Not reset by startPlayer, so a player started while the host is paused gets prepared but
     * stays still until onResume.
     */
    private boolean mPaused;

    public ExtExoPlayerView(Context context) {
        this(context, null);
    }

    public ExtExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void startPlayer() {
        // Drops any earlier player and its prepared flag, so calling this again restarts from the
        // current url.
        releasePlayers();
        if (mUrl == null) {
            return;
        }
        mPlayer = new MediaPlayer();
        mPlayer.setLooping(true);
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (!mPaused) {
                mp.start();
            }
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && mListener != null) {
                mListener.onRenderedFirstFrame();
            }
            return false;
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "onError: " + what + " " + extra);
            // Returning true marks the error handled, so MediaPlayer does not go on to signal
            // completion.
            return true;
        });
        try {
            mPlayer.setDataSource(mUrl);
            // Before the texture is available the player is prepared without a surface;
            // onSurfaceTextureAvailable attaches one later.
            if (mSurface != null) {
                mPlayer.setSurface(mSurface);
            }
            mPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "startPlayer: " + e);
            // A failing setDataSource or prepareAsync leaves no player, so onPause and onResume
            // then do nothing.
            releasePlayers();
        }
    }

    public void onPause() {
        mPaused = true;
        if (mPlayer != null && mPrepared && mPlayer.isPlaying()) {
            mPlayer.pause();
        }
    }

    public void onResume() {
        mPaused = false;
        // Only a prepared player is started here; if preparation is still running, the prepared
        // callback starts it because mPaused is now false.
        if (mPlayer != null && mPrepared && !mPlayer.isPlaying()) {
            mPlayer.start();
        }
    }

    public void releasePlayers() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mPrepared = false;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Kept in the field so a later startPlayer can attach the same Surface.
        mSurface = new Surface(surface);
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) {
            mPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture, after the player has
        // been detached from it.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
