/*
 * Answers one metadata key for the path given to setDataSource, using MediaMetadataRetriever for
 * the bit rate and MediaExtractor for the frame rate. Each call opens and releases its own reader,
 * so nothing stays open between calls. Without a path, for any other key, or when reading throws,
 * the result is null.
 */
package com.dalrivio.api.manager;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

/**
 * Reads a video's facts by key: METADATA_KEY_BIT_RATE (bits per second) and
 * METADATA_KEY_FRAME_RATE (frames per second), as text; null when unknown.
 */
public class VideoMetadataRetriever {

    /**
     * These key numbers belong to this class. The bit rate branch maps its key to
     * MediaMetadataRetriever.METADATA_KEY_BITRATE.
     */
    public static final int METADATA_KEY_BIT_RATE = 1;
    public static final int METADATA_KEY_FRAME_RATE = 4;

    private String mPath;

    public void setDataSource(String path) {
        mPath = path;
    }

    public String extractMetadata(int key) {
        if (mPath == null) {
            return null;
        }
        if (key == METADATA_KEY_BIT_RATE) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mPath);
                // The text comes straight from the retriever and can itself be null; finally still
                // releases it.
                return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            } catch (RuntimeException e) {
                return null;
            } finally {
                try {
                    // Wrapped so that an error while releasing can't replace the value already
                    // being returned.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (key == METADATA_KEY_FRAME_RATE) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(mPath);
                // The first video track that states a frame rate wins. Audio tracks and video
                // tracks without the key are skipped, and if none qualifies the method falls
                // through to null.
                for (int i = 0; i < extractor.getTrackCount(); i++) {
                    MediaFormat format = extractor.getTrackFormat(i);
                    String mime = format.getString(MediaFormat.KEY_MIME);
                    if (mime != null && mime.startsWith("video/") && format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        return String.valueOf(format.getInteger(MediaFormat.KEY_FRAME_RATE));
                    }
                }
            } catch (Exception e) {
                return null;
            } finally {
                // Runs on every exit, including the early return from inside the loop.
                extractor.release();
            }
        }
        return null;
    }
}
