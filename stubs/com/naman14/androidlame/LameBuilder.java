// Replacement for AndroidLame's LameBuilder: collects the encoder settings and builds an AndroidLame over the pure-Java jump3r encoder.
package com.naman14.androidlame;

public class LameBuilder {

    public enum Mode {
        STEREO, MONO
    }

    int inSampleRate = 44100;
    int outChannels = 2;
    int outBitrate = 128;
    int outSampleRate;
    Mode mode;

    public LameBuilder setInSampleRate(int inSampleRate) {
        this.inSampleRate = inSampleRate;
        return this;
    }

    public LameBuilder setOutChannels(int outChannels) {
        this.outChannels = outChannels;
        return this;
    }

    /** In kbit/s. */
    public LameBuilder setOutBitrate(int outBitrate) {
        this.outBitrate = outBitrate;
        return this;
    }

    /** 0 keeps the input rate. */
    public LameBuilder setOutSampleRate(int outSampleRate) {
        this.outSampleRate = outSampleRate;
        return this;
    }

    public LameBuilder setMode(Mode mode) {
        this.mode = mode;
        return this;
    }

    public AndroidLame build() {
        return new AndroidLame(this);
    }
}
