/*
 * The caller sets the observer, then startDownload clears both cancel flags and starts a worker
 * thread. cancel and cancelAndDelete only set those volatile flags, which the worker reads after
 * each chunk and once more when the loop ends. Every observer call goes through post, so callbacks
 * run on the main thread's handler.
 */
package download;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.common.AppConfig;

/**
 * Downloads one file into the public Downloads folder, under the last segment of its URL (the
 * server's host goes through AppConfig.serverUrl), on a thread of its own. The observer hears the
 * percentage, the end (with the file's path), a failure or a cancel, on the main thread.
 */
public class DownloadController {

    public interface DownloadObserver {
        void onCancelled();

        void onProgress2(int progress);

        void onFailed2();

        void onComplete(String path);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadObserver observer;
    private volatile boolean cancelled;
    private volatile boolean deleteOnCancel;

    public void setObserver(DownloadObserver observer) {
        this.observer = observer;
    }

    public void startDownload(String url) {
        // The file name is the raw URL's last path segment, so ".../files/app.apk" saves as
        // Downloads/app.apk; an existing file of that name is overwritten.
        String name = Uri.parse(url).getLastPathSegment();
        File target = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        // Both flags are cleared before the thread starts, so a cancel left from an earlier
        // download does not stop this one.
        cancelled = false;
        deleteOnCancel = false;
        new Thread(() -> download(AppConfig.serverUrl(url), target), "DownloadController").start();
    }

    /** Stops the download; the part already written stays. */
    public void cancel() {
        cancelled = true;
    }

    /** Stops the download and deletes the part already written. */
    public void cancelAndDelete() {
        // deleteOnCancel is written before cancelled, so a worker that sees cancelled also sees
        // the delete request.
        deleteOnCancel = true;
        cancelled = true;
    }

    private void download(String url, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            // Any status but 200 reports a failure before the file is opened.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                post(() -> observer.onFailed2());
                return;
            }
            // getContentLength gives -1 when the server sends no length, and then the percentage
            // stays 0 to the end.
            long total = connection.getContentLength();
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The flag is checked after each read, so a cancel takes effect at the next
                    // chunk and that chunk is not written.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    // Example: 4096 of 16384 bytes gives 25. Progress is posted only when the
                    // whole percent changes, not once per 8 KB chunk.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(() -> observer.onProgress2(percent));
                    }
                }
            }
            // A download cancelled after its last chunk was read still reports onCancelled, not
            // onComplete.
            if (cancelled) {
                if (deleteOnCancel) {
                    file.delete();
                }
                post(() -> observer.onCancelled());
            } else {
                post(() -> observer.onComplete(file.getAbsolutePath()));
            }
        } catch (Exception e) {
            // Errors in connecting, reading or writing all end here as onFailed2, and a partly
            // written file is kept.
            post(() -> observer.onFailed2());
        } finally {
            // The connection is closed on every path: success, failure or cancel.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void post(Runnable callback) {
        // With no observer set, the callback is dropped rather than queued.
        if (observer != null) {
            mainHandler.post(callback);
        }
    }
}
