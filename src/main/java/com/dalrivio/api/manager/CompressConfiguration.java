/*
 * Settings of a compress run, kept in private fields with getters only. Values can be changed only
 * through the nested Builder, which fills the single instance its get() returns. Hardware encoding
 * starts on; every other field is 0 or null until set.
 */
package com.dalrivio.api.manager;

/**
 * Settings of a compress run: output size, bit rate in Mbps, frame rate, hardware encoding and
 * the folder the result goes to.
 */
public class CompressConfiguration {
    /**
     * On by default; only enableHWCode(false) turns it off.
     */
    private boolean hwCode = true;
    /**
     * Kept in Mbps exactly as given (for example 2.5); nothing here converts it to bits per
     * second.
     */
    private float bitRate;
    private int videoWidth;
    private int videoHeight;
    private int frameRate;
    private String savePath;

    public boolean isHWCode() {
        return hwCode;
    }

    /**
     * Mbps.
     */
    public float getBitRate() {
        return bitRate;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getSavePath() {
        return savePath;
    }

    public static class Builder {
        private final CompressConfiguration config = new CompressConfiguration();

        public Builder enableHWCode(boolean enable) {
            config.hwCode = enable;
            return this;
        }

        public Builder setBitRate(float bitRateMbps) {
            config.bitRate = bitRateMbps;
            return this;
        }

        /**
         * Width and height are set together and are not checked.
         */
        public Builder setVideoSize(int width, int height) {
            config.videoWidth = width;
            config.videoHeight = height;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            config.frameRate = frameRate;
            return this;
        }

        public Builder setSavePath(String savePath) {
            config.savePath = savePath;
            return this;
        }

        /**
         * Returns the builder's one instance; setter calls after this still change it.
         */
        public CompressConfiguration get() {
            return config;
        }
    }
}
