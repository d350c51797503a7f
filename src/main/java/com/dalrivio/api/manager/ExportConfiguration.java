/*
 * Export settings, filled through a Builder that writes into the one ExportConfiguration its get()
 * returns. The save folders are public fields read directly; most other values are private and
 * read through getters, and a few come out converted or derived rather than as stored.
 * getVideoBitRateBps turns Mbps into bits per second, isWatermark derives its answer from the
 * watermark path, and getRelative_path returns the video relative path. Unset fields keep Java
 * defaults, apart from artist.
 */
package com.dalrivio.api.manager;

/**
 * Export settings of the camera and lite SDK: where results go, their size, rate and watermark.
 */
public class ExportConfiguration {
    public String videoSaveDir;
    public String audioSaveDir;
    private String relative_path;
    private String relative_path_video;
    private String relative_path_audio;
    private boolean saveToAlbum;
    private int videoMinSide;
    private int videoBitRate;
    private int videoFrameRate;
    private String trailerPath;
    private float trailerDuration;
    private float videoDuration;
    private float importVideoDuration;
    private String watermarkPath;
    private int watermarkGravity;
    private int adjX;
    private int adjY;
    private int watermarkShowMode;
    private boolean useCustomExportGuide;
    private boolean useExportVideoSizeDialog;
    /**
     * No builder method writes this field, so getArtist returns this initial value.
     */
    private String artist = "androidvideochanger";

    /**
     * Returns relative_path_video, the second argument of setRelativePath; the first argument goes
     * to relative_path, which this getter does not return.
     */
    public String getRelative_path() {
        return relative_path_video;
    }

    /**
     * Null when only the two-argument setRelativePath was used on the builder.
     */
    public String getRelative_path_audio() {
        return relative_path_audio;
    }

    public String getArtist() {
        return artist;
    }

    public int getVideoMinSide() {
        return videoMinSide;
    }

    /** The bit rate is set in Mbps. */
    public int getVideoBitRateBps() {
        // Multiplies in int: setVideoBitRate(4) gives 4 * 1000 * 1000 = 4,000,000. From 2148 Mbps
        // upward the product passes Integer.MAX_VALUE (2,147,483,647) and wraps around to a
        // negative number.
        return videoBitRate * 1000 * 1000;
    }

    public int getVideoFrameRate() {
        return videoFrameRate;
    }

    public float getVideoDuration() {
        return videoDuration;
    }

    public String getWatermarkPath() {
        return watermarkPath;
    }

    /**
     * There is no separate flag: setting any non-null watermark path turns this on, and leaving it
     * null keeps it off.
     */
    public boolean isWatermark() {
        return watermarkPath != null;
    }

    public boolean isSaveToAlbum() {
        return saveToAlbum;
    }

    public boolean isUseExportVideoSizeDialog() {
        return useExportVideoSizeDialog;
    }

    public boolean isUseCustomExportGuide() {
        return useCustomExportGuide;
    }

    public static class Builder {
        private final ExportConfiguration config = new ExportConfiguration();

        /**
         * The one-argument form leaves audioSaveDir as it was.
         */
        public Builder setSavePath(String videoSaveDir) {
            config.videoSaveDir = videoSaveDir;
            return this;
        }

        public Builder setSavePath(String videoSaveDir, String audioSaveDir) {
            config.videoSaveDir = videoSaveDir;
            config.audioSaveDir = audioSaveDir;
            return this;
        }

        public Builder saveToAlbum(boolean saveToAlbum) {
            config.saveToAlbum = saveToAlbum;
            return this;
        }

        /**
         * The only form that sets the audio relative path read by getRelative_path_audio.
         */
        public Builder setRelativePath(String relativePath, String videoRelativePath, String audioRelativePath) {
            config.relative_path = relativePath;
            config.relative_path_video = videoRelativePath;
            config.relative_path_audio = audioRelativePath;
            return this;
        }

        /** The editor's form: one relative path for videos. */
        public Builder setRelativePath(String relativePath, String videoRelativePath) {
            // relative_path_audio keeps its earlier value, null if never set.
            config.relative_path = relativePath;
            config.relative_path_video = videoRelativePath;
            return this;
        }

        public Builder useExportVideoSizeDialog(boolean use) {
            config.useExportVideoSizeDialog = use;
            return this;
        }

        public Builder setVideoMinSide(int videoMinSide) {
            config.videoMinSide = videoMinSide;
            return this;
        }

        /**
         * Taken in Mbps; getVideoBitRateBps does the conversion.
         */
        public Builder setVideoBitRate(int videoBitRate) {
            config.videoBitRate = videoBitRate;
            return this;
        }

        public Builder setVideoFrameRate(int videoFrameRate) {
            config.videoFrameRate = videoFrameRate;
            return this;
        }

        public Builder setTrailerPath(String trailerPath) {
            config.trailerPath = trailerPath;
            return this;
        }

        public Builder setTrailerDuration(float trailerDuration) {
            config.trailerDuration = trailerDuration;
            return this;
        }

        public Builder setVideoDuration(float videoDuration) {
            config.videoDuration = videoDuration;
            return this;
        }

        public Builder setImportVideoDuration(float importVideoDuration) {
            config.importVideoDuration = importVideoDuration;
            return this;
        }

        public Builder setWatermarkPath(String watermarkPath) {
            config.watermarkPath = watermarkPath;
            return this;
        }

        public Builder setWatermarkGravity(int watermarkGravity) {
            config.watermarkGravity = watermarkGravity;
            return this;
        }

        public Builder setAdj(int adjX, int adjY) {
            config.adjX = adjX;
            config.adjY = adjY;
            return this;
        }

        public Builder setWatermarkShowMode(int watermarkShowMode) {
            config.watermarkShowMode = watermarkShowMode;
            return this;
        }

        public Builder useCustomExportGuide(boolean useCustomExportGuide) {
            config.useCustomExportGuide = useCustomExportGuide;
            return this;
        }

        /**
         * Returns the builder's one instance, not a copy.
         */
        public ExportConfiguration get() {
            return config;
        }
    }
}
