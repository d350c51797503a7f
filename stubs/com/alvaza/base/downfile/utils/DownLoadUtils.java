// Stand-in for the AlvaZa editing engine SDK (com.alvaza): downloads one URL to a local file on a worker thread.
package com.alvaza.base.downfile.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DownLoadUtils {
    private static final Set<DownLoadUtils> RUNNING = new CopyOnWriteArraySet<>();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final long id;
    private final String url;
    private final String localPath;
    private boolean post;
    private int interval;
    private int itemTime;
    private volatile boolean cancelled;

    public DownLoadUtils(Context context, long id, String url, String localPath) {
        this.id = id;
        this.url = url;
        this.localPath = localPath == null || localPath.isEmpty()
                ? new File(context.getCacheDir(), "download_" + id).getAbsolutePath() : localPath;
    }

    public DownLoadUtils(Context context, int id, String url, String localPath) {
        this(context, (long) id, url, localPath);
    }

    /** true sends a POST request, false a GET. */
    public void setMethod(boolean post) {
        this.post = post;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setItemTime(int itemTime) {
        this.itemTime = itemTime;
    }

    public void setCancel() {
        cancelled = true;
    }

    public static void forceCancelAll() {
        for (DownLoadUtils download : RUNNING) {
            download.setCancel();
        }
    }

    public void DownFile(final IDownFileListener listener) {
        RUNNING.add(this);
        new Thread(() -> {
            int code = run(listener);
            RUNNING.remove(this);
            MAIN.post(() -> {
                if (code == 0) {
                    listener.Finished(id, localPath);
                } else if (cancelled || !(listener instanceof IDownListener)) {
                    listener.Canceled(id);
                } else {
                    ((IDownListener) listener).onFailed(id, code);
                }
            });
        }).start();
    }

    /** 0 when the file is complete, else the HTTP status or -1. */
    private int run(final IDownFileListener listener) {
        File target = new File(localPath);
        File temp = new File(localPath + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(post ? "POST" : "GET");
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return status;
            }
            long total = connection.getContentLengthLong();
            if (temp.getParentFile() != null) {
                temp.getParentFile().mkdirs();
            }
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return -1;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        MAIN.post(() -> listener.onProgress(id, progress));
                    }
                }
            }
            target.delete();
            return temp.renameTo(target) ? 0 : -1;
        } catch (IOException | RuntimeException e) {
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            temp.delete();
        }
    }
}
