// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an online text-to-speech service; the stand-in reaches no server, so every request reports a network failure.
package com.alvaza.tts;

import android.os.Handler;
import android.os.Looper;

import com.alvaza.tts.constant.Error;
import com.alvaza.tts.model.SSML;

public class TTSService {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final String outPath;

    private TTSService(String outPath) {
        this.outPath = outPath;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void sendText(SSML ssml, Callback callback, String shortName) {
        MAIN.post(() -> callback.onFailed(Error.net, "text-to-speech service not reachable"));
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
