/*
 * Settings are gathered through a Builder that owns a single CameraConfiguration. Each setter
 * writes one or two public fields and returns the builder for chaining, and get() hands back that
 * same instance. Fields never set keep Java defaults: 0, false or null. Two setters do more than
 * store one value: setCameraTrailerTime picks the header or end field from the state, and the
 * seven-argument setCloudMusicUrl sets both URLs and builds the authorization text through
 * UIConfiguration.joinAuthorization.
 */
package com.dalrivio.api.manager;

import com.pelvovik.manager.VEOSDBuilder;

/**
 * Settings of the camera screen: recording limits, which pages show, and its music and filter
 * sources.
 */
public class CameraConfiguration {
    /**
     * The builder stores the minimum and maximum as given and never compares them.
     */
    public float videoMinTime;
    public float videoMaxTime;
    public boolean useMultiShoot;
    public int cameraUIType;
    public boolean singleCameraSaveToAlbum;
    public boolean audioMute;
    public boolean defaultRearCamera;
    public boolean enableAlbum;
    public boolean hideMV;
    public boolean hidePhoto;
    public boolean hideRec;
    /**
     * These MV times are kept apart from videoMinTime and videoMaxTime; each pair is set by its
     * own two setters.
     */
    public float cameraMVMinTime;
    public float cameraMVMaxTime;
    public boolean enableFrontMirror;
    public int orientation;
    public boolean enablePlayMusic;
    public boolean enableBeauty;
    public boolean enableIxneto;
    public boolean enableWatermark;
    public boolean enableAntiChange;
    public float headerTrailerTime;
    public float endTrailerTime;
    public String watermarkPath;
    public int watermarkGravity;
    public int adjX;
    public int adjY;
    public String filterUrl;
    public String cloudMusicUrl;
    public String cloudMusicTypeUrl;
    public String cloudAuthorizationInfo;

    public static class Builder {
        /**
         * The one object get() returns, so setter calls made after get() still change a
         * configuration already handed out.
         */
        private final CameraConfiguration config = new CameraConfiguration();

        public Builder setVideoMinTime(float videoMinTime) {
            config.videoMinTime = videoMinTime;
            return this;
        }

        public Builder setVideoMaxTime(float videoMaxTime) {
            config.videoMaxTime = videoMaxTime;
            return this;
        }

        public Builder useMultiShoot(boolean useMultiShoot) {
            config.useMultiShoot = useMultiShoot;
            return this;
        }

        public Builder setCameraUIType(int cameraUIType) {
            config.cameraUIType = cameraUIType;
            return this;
        }

        public Builder setSingleCameraSaveToAlbum(boolean singleCameraSaveToAlbum) {
            config.singleCameraSaveToAlbum = singleCameraSaveToAlbum;
            return this;
        }

        public Builder setAudioMute(boolean audioMute) {
            config.audioMute = audioMute;
            return this;
        }

        public Builder setDefaultRearCamera(boolean defaultRearCamera) {
            config.defaultRearCamera = defaultRearCamera;
            return this;
        }

        public Builder enableAlbum(boolean enableAlbum) {
            config.enableAlbum = enableAlbum;
            return this;
        }

        public Builder hideMV(boolean hideMV) {
            config.hideMV = hideMV;
            return this;
        }

        public Builder hidePhoto(boolean hidePhoto) {
            config.hidePhoto = hidePhoto;
            return this;
        }

        public Builder hideRec(boolean hideRec) {
            config.hideRec = hideRec;
            return this;
        }

        public Builder setCameraMVMinTime(float cameraMVMinTime) {
            config.cameraMVMinTime = cameraMVMinTime;
            return this;
        }

        public Builder setCameraMVMaxTime(float cameraMVMaxTime) {
            config.cameraMVMaxTime = cameraMVMaxTime;
            return this;
        }

        public Builder enableFrontMirror(boolean enableFrontMirror) {
            config.enableFrontMirror = enableFrontMirror;
            return this;
        }

        public Builder setOrientation(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public Builder enablePlayMusic(boolean enablePlayMusic) {
            config.enablePlayMusic = enablePlayMusic;
            return this;
        }

        public Builder enableBeauty(boolean enableBeauty) {
            config.enableBeauty = enableBeauty;
            return this;
        }

        public Builder setFilterUrl(String filterUrl) {
            config.filterUrl = filterUrl;
            return this;
        }

        /**
         * Sets only the music list; cloudMusicTypeUrl and cloudAuthorizationInfo keep whatever
         * this builder held before, null if nothing.
         */
        public Builder setCloudMusicUrl(String cloudMusicUrl) {
            config.cloudMusicUrl = cloudMusicUrl;
            return this;
        }

        /**
         * The type list, the music list, then the artist, its site and page, the licence label and
         * the licence image, which are shown together as the authorization line.
         */
        public Builder setCloudMusicUrl(String typeUrl, String musicUrl, String artist, String homeTitle,
                                        String homeUrl, String authorizationTitle, String authorizationUrl) {
            // cloudMusicUrl is overwritten here too, so this call replaces a URL set earlier by
            // the one-argument form, and the reverse.
            config.cloudMusicTypeUrl = typeUrl;
            config.cloudMusicUrl = musicUrl;
            // Only the five authorization parts are joined; the two URLs are not part of this
            // text.
            config.cloudAuthorizationInfo = UIConfiguration.joinAuthorization(artist, homeTitle, homeUrl,
                    authorizationTitle, authorizationUrl);
            return this;
        }

        public Builder enableIxneto(boolean enable) {
            config.enableIxneto = enable;
            return this;
        }

        public Builder enableWatermark(boolean enable) {
            config.enableWatermark = enable;
            return this;
        }

        public Builder enableAntiChange(boolean enable) {
            config.enableAntiChange = enable;
            return this;
        }

        /** How long the header or the end trailer of a shot lasts. */
        public Builder setCameraTrailerTime(VEOSDBuilder.OSDState state, float time) {
            // Only OSDState.header picks the header field; any other state, null included, goes to
            // the end field. For example, (header, 2) sets headerTrailerTime to 2, while (any
            // other state, 3) sets endTrailerTime to 3.
            if (state == VEOSDBuilder.OSDState.header) {
                config.headerTrailerTime = time;
            } else {
                config.endTrailerTime = time;
            }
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

        /**
         * The two offsets are always set together; there is no setter for one axis alone.
         */
        public Builder setAdj(int adjX, int adjY) {
            config.adjX = adjX;
            config.adjY = adjY;
            return this;
        }

        /**
         * Repeated calls return the same object, not copies.
         */
        public CameraConfiguration get() {
            return config;
        }
    }
}
