// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the base of its editors: reads a media file's real facts with MediaMetadataRetriever, and exports by copying the source media to the path named.
package com.alvaza;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alvaza.listener.ExportListener;
import com.alvaza.models.MediaObject;
import com.alvaza.models.Scene;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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
    }

    /** Copies source to path on a worker thread, reporting start, progress and end to the listener on the main thread. */
    public void exportCopy(final String source, final String path, final ExportListener listener) {
        exportCancelled = false;
        MAIN.post(listener::onExportStart);
        new Thread(() -> {
            int result;
            String info = path;
            if (source == null) {
                result = RESULT_FAILED;
                info = "nothing to export";
            } else {
                result = copy(source, path, listener);
            }
            final int end = result;
            final String message = info;
            MAIN.post(() -> listener.onExportEnd(end, 0, message));
        }).start();
    }

    private int copy(String source, String path, final ExportListener listener) {
        File target = new File(path);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (InputStream in = open(source); OutputStream out = new FileOutputStream(target)) {
            long total = new File(source).length();
            if (total <= 0) {
                total = Math.max(1, in.available());
            }
            long done = 0;
            int reported = -1;
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (exportCancelled) {
                    break;
                }
                out.write(buffer, 0, n);
                done += n;
                final int progress = (int) Math.min(100, done * 100 / total);
                if (progress / 5 != reported / 5) {
                    reported = progress;
                    MAIN.post(() -> {
                        if (!listener.onExporting(progress, 100)) {
                            exportCancelled = true;
                        }
                    });
                }
            }
        } catch (IOException e) {
            target.delete();
            return RESULT_FAILED;
        }
        if (exportCancelled) {
            target.delete();
            return WHAT_EXPORT_CANCEL;
        }
        return RESULT_SUCCESS;
    }

    private static InputStream open(String source) throws IOException {
        if (source.startsWith("content://") || source.startsWith("file://")) {
            InputStream in = AppHolder.context.getContentResolver().openInputStream(Uri.parse(source));
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            return in;
        }
        return new java.io.FileInputStream(source);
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
