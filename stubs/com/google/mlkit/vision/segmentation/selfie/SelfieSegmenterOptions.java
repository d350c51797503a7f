// Stand-in for ML Kit selfie segmentation (not served by Maven): the options of a segmentation client.
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {
    public static final int STREAM_MODE = 1;
    public static final int SINGLE_IMAGE_MODE = 2;

    private final int detectorMode;
    private final boolean rawSizeMask;

    private SelfieSegmenterOptions(int detectorMode, boolean rawSizeMask) {
        this.detectorMode = detectorMode;
        this.rawSizeMask = rawSizeMask;
    }

    public int getDetectorMode() { return detectorMode; }

    public boolean isRawSizeMaskEnabled() { return rawSizeMask; }

    public static class Builder {
        private int detectorMode = STREAM_MODE;
        private boolean rawSizeMask;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public Builder enableRawSizeMask() {
            this.rawSizeMask = true;
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(detectorMode, rawSizeMask);
        }
    }
}
