/*
 * Holds the camera screen's options as public fields that callers read directly, while the nested
 * Builder fills one instance through chained setters that each return the builder. Defaults come
 * from field initialisers: multi merge and album on, key frame value 1 and frame rate 30, with
 * every other flag false, number 0 and reference null. Fields with no builder setter, such as
 * hideRec, audioMute, the OSD values and pack, keep their defaults unless assigned directly.
 */
package com.bravotra.vecameravideochanger.api;

/**
 * The camera screen's settings. Times are in seconds; a maximum of 0 means no limit. Built only
 * through {@link Builder}.
 */
public class CameraConfiguration {
    public boolean enableMultiMerge = true;
    public boolean enableMultiRecordSaveToAlbum;
    public int videoMaxTime;
    public int videoMinTime;
    public int cameraMVMaxTime;
    public int cameraMVMinTime;
    public boolean enableWatermark;
    public boolean useMultiShoot;
    public boolean isSaveToAlbum;
    public boolean enableAlbum = true;
    public boolean enableIxneTo;
    public boolean enableBeauty;
    public boolean enablePlayMusic;
    public boolean hideMV;
    public boolean hideRec;
    public boolean hidePhoto;
    public int cameraUIType;
    public boolean enableFrontMirror;
    public int orientation;
    public boolean dafaultRearCamera;
    public boolean audioMute;
    public String fitlerUrl;
    public float cameraOsdHeader;
    public float cameraOsdEnd;
    public byte[] pack;
    /**
     * No builder setter writes this field, so it changes only through a direct field write.
     */
    public int recordVideoKeyFrameTime = 1;
    /**
     * Private, with a getter and no setter here or in the builder, so every instance built here
     * reads 30.
     */
    private int recordVideoFrameRate = 30;

    public int getRecordVideoFrameRate() {
        return recordVideoFrameRate;
    }

    public static class Builder {
        /**
         * The single instance every setter writes into. build returns this same object rather than
         * a copy, so a setter called after build changes the configuration already returned, and a
         * second build returns the same object.
         */
        private final CameraConfiguration config = new CameraConfiguration();

        public Builder setEnableMultiMerge(boolean enable) {
            config.enableMultiMerge = enable;
            return this;
        }

        public Builder setEnableMultiRecordSaveToAlbum(boolean enable) {
            config.enableMultiRecordSaveToAlbum = enable;
            return this;
        }

        /**
         * 0 means no limit; negative values are stored as given without a check.
         */
        public Builder setVideoMaxTime(int seconds) {
            config.videoMaxTime = seconds;
            return this;
        }

        public Builder setVideoMinTime(int seconds) {
            config.videoMinTime = seconds;
            return this;
        }

        public Builder setEnableWatermark(boolean enable) {
            config.enableWatermark = enable;
            return this;
        }

        public Builder setCameraMVMaxTime(int seconds) {
            config.cameraMVMaxTime = seconds;
            return this;
        }

        public Builder setCameraMVMinTime(int seconds) {
            config.cameraMVMinTime = seconds;
            return this;
        }

        public Builder setUseMultiShoot(boolean useMultiShoot) {
            config.useMultiShoot = useMultiShoot;
            return this;
        }

        public Builder setSaveToAlbum(boolean saveToAlbum) {
            config.isSaveToAlbum = saveToAlbum;
            return this;
        }

        public Builder setEnableAlbum(boolean enable) {
            config.enableAlbum = enable;
            return this;
        }

        public Builder setEnableIxneTo(boolean enable) {
            config.enableIxneTo = enable;
            return this;
        }

        public Builder setEnableBeauty(boolean enable) {
            config.enableBeauty = enable;
            return this;
        }

        public Builder setEnablePlayMusic(boolean enable) {
            config.enablePlayMusic = enable;
            return this;
        }

        public Builder setHideMV(boolean hide) {
            config.hideMV = hide;
            return this;
        }

        public Builder setHidePhoto(boolean hide) {
            config.hidePhoto = hide;
            return this;
        }

        public Builder setCameraUIType(int type) {
            config.cameraUIType = type;
            return this;
        }

        public Builder setEnableFrontMirror(boolean enable) {
            config.enableFrontMirror = enable;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder setDafaultRearCamera(boolean rear) {
            config.dafaultRearCamera = rear;
            return this;
        }

        /**
         * The setter named setFilterUrl writes the field spelled fitlerUrl, and readers must use
         * the field's spelling.
         */
        public Builder setFilterUrl(String url) {
            config.fitlerUrl = url;
            return this;
        }

        /**
         * No validation happens here, so a minimum time above the maximum is passed on as it is.
         */
        public CameraConfiguration build() {
            return config;
        }
    }
}
