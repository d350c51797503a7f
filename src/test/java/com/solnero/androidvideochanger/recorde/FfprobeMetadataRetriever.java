package com.solnero.androidvideochanger.recorde;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * MediaMetadataRetriever as a device has it for a file that the app writes during the test: the
 * facts Robolectric's shadow has not been given (duration, width, height) are read with ffprobe.
 */
@Implements(MediaMetadataRetriever.class)
public class FfprobeMetadataRetriever extends ShadowMediaMetadataRetriever {
    private String path;

    @Implementation
    @Override
    protected void setDataSource(String path) {
        this.path = path;
        super.setDataSource(path);
    }

    @Implementation
    @Override
    protected String extractMetadata(int keyCode) {
        String known = super.extractMetadata(keyCode);
        if (known != null || path == null) {
            return known;
        }
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_DURATION) {
            String seconds = probe(path, "format=duration");
            return seconds == null ? null : String.valueOf(Math.round(Double.parseDouble(seconds) * 1000));
        }
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) {
            return probe(path, "stream=width");
        }
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT) {
            return probe(path, "stream=height");
        }
        if (keyCode == MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) {
            return probe(path, "a:0", "stream=codec_type") != null ? "yes" : null;
        }
        return null;
    }

    /** One entry of ffprobe for the first video stream (or the format), or null. */
    static String probe(String path, String entry) {
        return probe(path, "v:0", entry);
    }

    /** One entry of ffprobe for the first of those streams (or the format), or null. */
    static String probe(String path, String streams, String entry) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", streams,
                    "-show_entries", entry, "-of", "default=nw=1:nk=1", path).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                in.transferTo(out);
            }
            String value = out.toString("UTF-8").trim();
            return process.waitFor() == 0 && !value.isEmpty() && !value.toUpperCase(Locale.ROOT).equals("N/A") ? value : null;
        } catch (Exception e) {
            return null;
        }
    }
}
