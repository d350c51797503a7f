// Stand-in for the Whisper (whisper.cpp) speech engine: no native model runs here, so a transcription reports a failure
// with code 8, the editor's "speech model not supported" (EditTextHandler.ASR_MODEL).
package com.pelvovik.whisper;

import com.pelvovik.model.CustomException;

public class Whisper {

    private final String modelPath;
    private final String audioPath;
    private final OnWhisperListener listener;
    private volatile boolean stopped;

    private Whisper(Builder builder) {
        this.modelPath = builder.modelPath;
        this.audioPath = builder.audioPath;
        this.listener = builder.listener;
    }

    public void transcribeAudio() {
        if (listener == null || stopped) {
            return;
        }
        listener.onFail(new CustomException(8, "whisper engine unavailable: " + modelPath + ", " + audioPath));
    }

    public void stop() {
        stopped = true;
    }

    public void release() {
        stopped = true;
    }

    public static class Builder {
        private String modelPath;
        private String audioPath;
        private OnWhisperListener listener;

        public static Builder builder() {
            return new Builder();
        }

        public Builder loadData(String modelPath) {
            this.modelPath = modelPath;
            return this;
        }

        public Builder transcribeAudio(String audioPath) {
            this.audioPath = audioPath;
            return this;
        }

        public Builder addListener(OnWhisperListener listener) {
            this.listener = listener;
            return this;
        }

        public Whisper build() {
            return new Whisper(this);
        }
    }
}
