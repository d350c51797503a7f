/*
 * Settings of the trim screen, as public fields that its Builder fills. Each setter writes one
 * field and returns the builder, and get() returns the single instance the builder owns. Fields
 * left unset stay 0 or false.
 */
package com.dalrivio.api.manager;

/**
 * Settings of the trim screen: output size and rate, crop mode, how the result returns and the
 * fixed trim length.
 */
public class TrimConfiguration {
    public int videoMinSide;
    public int videoBitRate;
    /**
     * Starts false, so the screen does not open in 1:1 crop unless this is set.
     */
    public boolean default1x1CropMode;
    public int trimReturnMode;
    public int trimType;
    public boolean enable1x1;
    /**
     * 0 until setTrimDuration is called; the builder does no range check.
     */
    public float trimDuration;

    public static class Builder {
        /**
         * Shared by every setter; get() hands out this object itself.
         */
        private final TrimConfiguration config = new TrimConfiguration();

        public Builder setVideoMinSide(int videoMinSide) {
            config.videoMinSide = videoMinSide;
            return this;
        }

        public Builder setVideoBitRate(int videoBitRate) {
            config.videoBitRate = videoBitRate;
            return this;
        }

        public Builder setDefault1x1CropMode(boolean default1x1CropMode) {
            config.default1x1CropMode = default1x1CropMode;
            return this;
        }

        public Builder setTrimReturnMode(int trimReturnMode) {
            config.trimReturnMode = trimReturnMode;
            return this;
        }

        public Builder setTrimType(int trimType) {
            config.trimType = trimType;
            return this;
        }

        public Builder enable1x1(boolean enable1x1) {
            config.enable1x1 = enable1x1;
            return this;
        }

        public Builder setTrimDuration(float trimDuration) {
            config.trimDuration = trimDuration;
            return this;
        }

        /**
         * Repeated calls return the same object, so setter calls made later change it too.
         */
        public TrimConfiguration get() {
            return config;
        }
    }
}
