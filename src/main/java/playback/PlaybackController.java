package playback;

import android.app.Activity;
import android.widget.VideoView;

/**
 * One shared controller for the video players of a template list: only the player last handed in
 * through setPlayer plays; the screens pause, resume and release it through the static calls.
 */
public class PlaybackController {

    private static PlaybackController sInstance;

    private VideoView mVideoView;
    private int mCurrentPosition = -1;
    private boolean mPlayingBeforePause;

    public static synchronized PlaybackController getInstance() {
        if (sInstance == null) {
            sInstance = new PlaybackController();
        }
        return sInstance;
    }

    /**
     * A player view makes itself the current one (list item at position); the one before it stops.
     */
    public void setPlayer(VideoView videoView, int position) {
        if (mVideoView != null && mVideoView != videoView) {
            mVideoView.stopPlayback();
        }
        mVideoView = videoView;
        mCurrentPosition = position;
        mPlayingBeforePause = false;
    }

    /**
     * List position of the current player, -1 when there is none.
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void start() {
        if (mVideoView != null) {
            mVideoView.start();
        }
    }

    /**
     * Stops the current player and puts it back to its beginning; start() plays it again.
     */
    public void stop() {
        if (mVideoView != null) {
            mVideoView.pause();
            mVideoView.seekTo(0);
        }
        mPlayingBeforePause = false;
    }

    public static void pause() {
        PlaybackController controller = getInstance();
        if (controller.mVideoView != null) {
            controller.mPlayingBeforePause = controller.mVideoView.isPlaying();
            controller.mVideoView.pause();
        }
    }

    /**
     * Plays on only a player that was playing when pause() came.
     */
    public static void resume() {
        PlaybackController controller = getInstance();
        if (controller.mVideoView != null && controller.mPlayingBeforePause) {
            controller.mVideoView.start();
        }
        controller.mPlayingBeforePause = false;
    }

    public static void stopAll() {
        pause();
    }

    public static void resumeAll() {
        resume();
    }

    public static void release() {
        PlaybackController controller = getInstance();
        if (controller.mVideoView != null) {
            controller.mVideoView.stopPlayback();
        }
        controller.mVideoView = null;
        controller.mCurrentPosition = -1;
        controller.mPlayingBeforePause = false;
    }

    /**
     * The players have no full-screen mode, so back is never consumed (false); the player of the
     * leaving activity is released here.
     */
    public static boolean handleBackPressed(Activity activity) {
        PlaybackController controller = getInstance();
        if (controller.mVideoView != null && controller.mVideoView.getContext() == activity) {
            release();
        }
        return false;
    }
}
