// Stand-in for Vosk's SpeechService: without the native recogniser, listening ends at once with an empty final result.
package org.vosk.android;

import android.os.Handler;
import android.os.Looper;

import org.vosk.Recognizer;

public class SpeechService {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Recognizer recognizer;
    private final float sampleRate;
    private boolean listening;

    public SpeechService(Recognizer recognizer, float sampleRate) {
        this.recognizer = recognizer;
        this.sampleRate = sampleRate;
    }

    public boolean startListening(RecognitionListener listener) {
        if (listening) {
            return false;
        }
        listening = true;
        mainHandler.post(() -> {
            if (listening) {
                listening = false;
                listener.onFinalResult("{\"text\" : \"\"}");
            }
        });
        return true;
    }

    /**
     * Pausing is ignored here; Vosk's SpeechService stops passing audio to the recogniser while it
     * is paused.
     */
    public void setPause(boolean paused) {
    }

    public boolean stop() {
        boolean wasListening = listening;
        listening = false;
        return wasListening;
    }

    public void shutdown() {
        listening = false;
    }
}
