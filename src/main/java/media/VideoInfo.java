package media;

/**
 * Duration (ms) and frame size of a video, as read from its metadata.
 */
public class VideoInfo {
    private final int duration;
    private final int width;
    private final int height;

    public VideoInfo(int duration, int width, int height) {
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public int getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
