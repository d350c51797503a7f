// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the online text-to-speech service. It sends
// the text and the voice (short name and locale) to the speech server, whose URL goes through the
// "app.server" setting to the stand-in backend (which speaks it with espeak-ng), and writes the
// answered audio to outPath. The result arrives on the main thread.
package com.alvaza.tts;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.tts.constant.Error;
import com.alvaza.tts.model.SSML;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.common.AppConfig;

public class TTSService {
    private static final String URL = "https://speech.edgetts.example/v1/edgetts";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String outPath;

    private TTSService(String outPath) {
        this.outPath = outPath;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void sendText(SSML ssml, Callback callback, String shortName) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(AppConfig.serverUrl(URL)).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                String form = "text=" + encode(ssml.getText()) + "&voice=" + encode(shortName)
                        + "&locale=" + encode(ssml.getLocale());
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    MAIN.post(() -> callback.onFailed(Error.send, "HTTP " + code));
                    return;
                }
                try (InputStream in = connection.getInputStream(); OutputStream file = new FileOutputStream(outPath)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        file.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    MAIN.post(() -> callback.onFailed(Error.createFile, String.valueOf(e)));
                    return;
                }
                MAIN.post(() -> callback.onSuccess(outPath, shortName));
            } catch (IOException e) {
                MAIN.post(() -> callback.onFailed(Error.net, String.valueOf(e)));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private static String encode(String value) throws IOException {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    public static class Builder {
        private String outPath;

        public Builder outPath(String outPath) {
            this.outPath = outPath;
            return this;
        }

        public TTSService build() {
            return new TTSService(outPath);
        }
    }
}
