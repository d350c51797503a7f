/*
 * Downloads a URL into a directory with one shared OkHttpClient and reports the outcome through a
 * DownloadListener. getInstance creates the single instance on first call. download enqueues the
 * request asynchronously, and the OkHttp callback streams the body to a file named after the URL's
 * last path segment, calling onProgress while writing and then onSuccess or onError.
 */
package app.download;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    private static FileDownloader instance;

    private final OkHttpClient client = new OkHttpClient();

    private FileDownloader() {
    }

    /**
     * If mkdirs creates nothing, for example because the path already exists, createNewFile is
     * tried next; the absolute path is returned either way.
     */
    private String ensureDirectory(String dir) throws IOException {
        File file = new File(dir);
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    public interface DownloadListener {
        void onSuccess();

        void onError(String msg);

        void onProgress(int progress);
    }

    @NonNull
    public static String fileNameFrom(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public void download(final String url, final String destFileDir, final DownloadListener listener) {
        final Request request = new Request.Builder()
                .url(url)
                .build();
        // enqueue returns at once; the listener methods are invoked from OkHttp's callback rather
        // than from the caller's thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onError(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // A non-2xx status reports the code and returns without writing anything;
                    // finally still closes the opened body stream.
                    if (!response.isSuccessful()) {
                        listener.onError("HTTP " + response.code());
                        return;
                    }
                    // This runs after the body stream is opened, so an IOException here reaches
                    // listener.onError and the stream is closed in finally.
                    String destDirAbsolute = ensureDirectory(destFileDir);
                    // contentLength is -1 when the size is unknown, and then no progress is
                    // reported.
                    long total = response.body().contentLength();
                    File file = new File(destDirAbsolute, fileNameFrom(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // Percentage of bytes so far: 512 of 2048 gives 0.25 * 100 = 25.
                            int progress = (int) (sum * 1.0f / total * 100);
                            listener.onProgress(progress);
                        }
                    }
                    fos.flush();
                    listener.onSuccess();
                } catch (Exception e) {
                    // Any exception while writing, including a null body, ends in onError with its
                    // message, which may be null.
                    listener.onError(e.getMessage());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
