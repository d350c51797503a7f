package app.media;

/**
 * A cached thumbnail entry of ThumbnailCache (keyed by the media path).
 */
public class ThumbnailInfo {
}
