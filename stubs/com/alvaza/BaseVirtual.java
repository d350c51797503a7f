// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the base of its editors: reads a media file's real facts with MediaMetadataRetriever, and runs an export's ffmpeg command with progress and cancel.
package com.alvaza;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import com.core.convert.ffmpeg.FfmpegUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class BaseVirtual {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = -1;
    public static final int WHAT_EXPORT_CANCEL = -20;

    public static class Size {
        public int width;
        public int height;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public void set(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private volatile boolean exportCancelled;

    public static Music createMusic(String path) {
        return new Music(path);
    }

    public static float getMediaInfo(String path, VideoConfig config) {
        return getMediaInfo(path, config, false);
    }

    /** Duration in seconds (-1 when the file can't be read); fills config with size, frame rate and audio. */
    public static float getMediaInfo(String path, VideoConfig config, boolean audioOnly) {
        if (path == null) {
            return -1;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                retriever.setDataSource(AppHolder.context, Uri.parse(path));
            } else {
                retriever.setDataSource(path);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (config != null) {
                String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                config.setHasAudio("yes".equals(hasAudio));
                if (config.hasAudio()) {
                    readAudioFormat(path, config);
                }
                if (!audioOnly) {
                    int width = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                    int height = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    int rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                    if (rotation == 90 || rotation == 270) {
                        config.setVideoSize(height, width);
                    } else {
                        config.setVideoSize(width, height);
                    }
                }
            }
            return duration != null ? parseInt(duration) / 1000f : -1;
        } catch (RuntimeException e) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            if (options.outWidth > 0 && config != null) {
                config.setVideoSize(options.outWidth, options.outHeight);
            }
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** Fills config with the channels, sample rate and (where the file says) bit rate of the file's first sound track. */
    private static void readAudioFormat(String path, VideoConfig config) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            if (path.startsWith("content://") || path.startsWith("file://")) {
                extractor.setDataSource(AppHolder.context, Uri.parse(path), null);
            } else {
                extractor.setDataSource(path);
            }
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                    config.setAudioEncodingParameters(format.getInteger(MediaFormat.KEY_CHANNEL_COUNT),
                            format.getInteger(MediaFormat.KEY_SAMPLE_RATE), format.containsKey(MediaFormat.KEY_BIT_RATE)
                                    ? format.getInteger(MediaFormat.KEY_BIT_RATE) : config.getAudioBitRate());
                    return;
                }
            }
        } catch (IOException | RuntimeException ignored) {
        } finally {
            extractor.release();
        }
    }

    static int parseInt(String value) {
        try {
            return value != null ? Integer.parseInt(value.trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Fills size with the largest picture size among the scene's media (or of all scenes when index is out of range). */
    public static void getMediaObjectOutSize(List<Scene> scenes, int index, Size size) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < scenes.size(); i++) {
            if (index >= 0 && index < scenes.size() && i != index) {
                continue;
            }
            for (MediaObject media : scenes.get(i).getAllMedia()) {
                width = Math.max(width, media.getWidth());
                height = Math.max(height, media.getHeight());
            }
        }
        size.set(width, height);
    }

    public void cancelExport() {
        exportCancelled = true;
        FfmpegUtil ffmpeg = running;
        if (ffmpeg != null) {
            ffmpeg.ffmpegCancelChanger();
        }
    }

    /**
     * Runs the ffmpeg command (its output path last) on a worker thread, reporting start, progress
     * (per mille, of 1000, over seconds of output) and end to the listener on the main thread;
     * onExporting returning false cancels.
     */
    public void exportRender(final List<String> command, final float seconds, final String path, final ExportListener listener) {
        exportCancelled = false;
        MAIN.post(listener::onExportStart);
        new Thread(() -> {
            int result = render(command, seconds, path, listener);
            MAIN.post(() -> listener.onExportEnd(result, 0, result == RESULT_FAILED ? "ffmpeg failed" : path));
        }).start();
    }

    private volatile FfmpegUtil running;

    private int render(List<String> command, final float seconds, String path, final ExportListener listener) {
        File target = new File(path);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        FfmpegUtil ffmpeg = new FfmpegUtil() {
            private int reported = -1;

            @Override
            protected void onTime(double time, double duration) {
                final int progress = (int) Math.min(1000, time * 1000 / Math.max(0.1, seconds));
                if (progress / 50 != reported / 50) {
                    reported = progress;
                    MAIN.post(() -> {
                        if (!listener.onExporting(progress, 1000)) {
                            cancelExport();
                        }
                    });
                }
            }
        };
        running = ffmpeg;
        int exitCode = exportCancelled ? -1 : ffmpeg.ffmpegRun(command.toArray(new String[0]));
        running = null;
        if (exportCancelled) {
            target.delete();
            return WHAT_EXPORT_CANCEL;
        }
        if (exitCode != 0) {
            target.delete();
            return RESULT_FAILED;
        }
        MAIN.post(() -> listener.onExporting(1000, 1000));
        return RESULT_SUCCESS;
    }

    /** The application context, kept from the first editor or player built. */
    static final class AppHolder {
        static Context context;

        static void keep(Context any) {
            if (context == null && any != null) {
                context = any.getApplicationContext();
            }
        }
    }
}
