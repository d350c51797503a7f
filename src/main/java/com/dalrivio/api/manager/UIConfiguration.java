/*
 * Holds the settings that the album and editing screens read, and fills them through the nested
 * Builder. Each Builder setter writes one or two fields of a single instance and returns the
 * builder. get() hands out that same instance rather than a copy, so any later setter call on the
 * builder still changes it. Module visibility is kept in two enum-keyed maps that only the Builder
 * fills, and the query methods treat a module with no entry as shown, so hiding a module is
 * opt-in. The cloud music credits are stored as one newline-joined string made by
 * joinAuthorization.
 */
package com.dalrivio.api.manager;

import java.util.HashMap;

/**
 * Settings of the album and edit screens: which modules show, album limits and the URLs of the
 * online materials.
 */
public class UIConfiguration {

    /**
     * Keys of the edit-and-export visibility map; a constant never passed to the Builder counts as
     * visible.
     */
    public enum EditAndExportModules {
        SOUNDTRACK, DUBBING, SOUND, MUSIC_MANY, FILTER, TITLING, SPECIAL_EFFECTS, EFFECTS, CLIP_EDITING
    }

    /**
     * Keys of the clip-editing visibility map, read the same way: no entry means visible.
     */
    public enum ClipEditingModules {
        IMAGE_DURATION_CONTROL, EDIT, TRIM, VIDEO_SPEED_CONTROL, SPLIT, COPY, PROPORTION, SORT, TEXT,
        REVERSE, VOLUME, ROTATE, FLIPVERTICAL, FLIPHORIZONTAL, TRANSITION
    }

    public boolean enableCollage;
    public boolean enableCover;
    public boolean enableGraffiti;
    public boolean enableSoundEffect;
    public boolean enableDewatermark;
    public boolean enableDraft;
    public boolean enableWizard;
    public boolean enableAutoRepeat;
    public boolean enableLocalMusic;
    public boolean enableTitlingAndSpecialEffectOuter;
    /**
     * The only flag that starts true, so the album camera shows unless enableAlbumCamera(false) is
     * called.
     */
    public boolean enableAlbumCamera = true;
    public boolean useCustomAlbum;
    public boolean enableNewMV;
    public int voiceLayoutType;
    public int albumSupportFormat;
    public int videoProportion;
    public int mediaCountLimit;
    public String mEffectUrl;
    public String mResTypeUrl;
    public String mAEUrl;
    /**
     * Written only together with enableNewMV, so switching the flag also replaces this URL, with
     * null if null is passed.
     */
    public String mMVUrl;
    public String subUrl;
    public String fontUrl;
    public String stickerUrl;
    public String filterUrl;
    public String transitionUrl;
    public String newMusicUrl;
    public String soundTypeUrl;
    public String soundUrl;
    public String newCloudMusicTypeUrl;
    public String newCloudMusicUrl;
    /**
     * Credits text built from five parts by joinAuthorization, one part per line;
     * setNewCloudMusicUrl replaces it on each call.
     */
    public String mCloudAuthorizationInfo;
    /**
     * Written only by setResourceTypeUrl, which puts the same URL into mResTypeUrl.
     */
    public String mTypeUrl;
    public String mUploadContentUrl;
    public String mUploadTypeUrl;
    public String mBackupUrl;
    public String mFunctionCheckUrl;
    public int mMinVerSticker;
    public int mMinVerSub;
    public boolean hideTemplate;
    public String backgroundUrl;
    public String cloudMusicUrl;
    /**
     * Only setEditModel writes it and getEditMode reads it; without that call it stays 0.
     */
    private int editMode;
    private boolean books;
    private boolean deluxe;
    private String whisperModel;
    /**
     * Maps a module to its visibility; put replaces an earlier value, so the last Builder call for
     * a module wins.
     */
    private final HashMap<EditAndExportModules, Boolean> editAndExportModules = new HashMap<>();
    private final HashMap<ClipEditingModules, Boolean> clipEditingModules = new HashMap<>();

    /** A module shows unless it was hidden. */
    public boolean isEditAndExportModuleVisible(EditAndExportModules module) {
        Boolean visible = editAndExportModules.get(module);
        // A missing entry counts as visible. For example, FILTER shows until
        // setEditAndExportModuleVisibility(FILTER, false) stores Boolean.FALSE, and passing true
        // again shows it once more.
        return visible == null || visible;
    }

    public boolean isClipEditingModuleVisible(ClipEditingModules module) {
        // Same rule as the edit-and-export check: a module is hidden only by an explicit false.
        Boolean visible = clipEditingModules.get(module);
        return visible == null || visible;
    }

    public int getEditMode() {
        return editMode;
    }

    /** Tablet layouts follow the screen's smallest width (600dp and up). */
    public boolean isPad() {
        // Reads the system resources, so no Context is needed; for example 360dp gives false and
        // 600dp or more gives true.
        return android.content.res.Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Set while the book (slideshow) editor uses this configuration. */
    public void setBooks(boolean books) {
        this.books = books;
    }

    public boolean isBooks() {
        return books;
    }

    /** Set to use the deluxe template layouts (pads always switch to it). */
    public void setDeluxe(boolean deluxe) {
        this.deluxe = deluxe;
    }

    public boolean isDeluxe() {
        return deluxe;
    }

    /** Path of the local Whisper model file the subtitle recognition uses; null uploads the audio instead. */
    public String getWhisperModel() {
        return whisperModel;
    }

    /** Set by the host from the model picked in its speech-model chooser. */
    public void setWhisperModel(String whisperModel) {
        this.whisperModel = whisperModel;
    }

    /** The authorization line shown with cloud music: artist, site, licence, one per line. */
    static String joinAuthorization(String artist, String homeTitle, String homeUrl,
                                    String authorizationTitle, String authorizationUrl) {
        // This is plain concatenation, so a null part becomes the text "null" and a part
        // containing a newline adds a line. ("A","Site","u1","Lic","u2") gives
        // "A\nSite\nu1\nLic\nu2".
        return artist + "\n" + homeTitle + "\n" + homeUrl + "\n" + authorizationTitle + "\n" + authorizationUrl;
    }

    /**
     * Creates its one instance up front. Every setter mutates that instance directly, so the
     * builder can't make two independent configurations.
     */
    public static class Builder {
        private final UIConfiguration config = new UIConfiguration();

        public Builder enableCollage(boolean enable) {
            config.enableCollage = enable;
            return this;
        }

        public Builder enableCover(boolean enable) {
            config.enableCover = enable;
            return this;
        }

        public Builder enableGraffiti(boolean enable) {
            config.enableGraffiti = enable;
            return this;
        }

        public Builder enableSoundEffect(boolean enable) {
            config.enableSoundEffect = enable;
            return this;
        }

        public Builder enableDewatermark(boolean enable) {
            config.enableDewatermark = enable;
            return this;
        }

        public Builder enableDraft(boolean enable) {
            config.enableDraft = enable;
            return this;
        }

        public Builder enableWizard(boolean enable) {
            config.enableWizard = enable;
            return this;
        }

        public Builder enableAutoRepeat(boolean enable) {
            config.enableAutoRepeat = enable;
            return this;
        }

        public Builder enableLocalMusic(boolean enable) {
            config.enableLocalMusic = enable;
            return this;
        }

        public Builder enableTitlingAndSpecialEffectOuter(boolean enable) {
            config.enableTitlingAndSpecialEffectOuter = enable;
            return this;
        }

        public Builder enableAlbumCamera(boolean enable) {
            config.enableAlbumCamera = enable;
            return this;
        }

        public Builder useCustomAlbum(boolean use) {
            config.useCustomAlbum = use;
            return this;
        }

        /**
         * Sets the flag and the MV URL in one step; the URL is overwritten even when enable is
         * false.
         */
        public Builder enableNewMV(boolean enable, String url) {
            config.enableNewMV = enable;
            config.mMVUrl = url;
            return this;
        }

        public Builder setVoiceLayoutType(int type) {
            config.voiceLayoutType = type;
            return this;
        }

        public Builder setAlbumSupportFormat(int format) {
            config.albumSupportFormat = format;
            return this;
        }

        public Builder setVideoProportion(int proportion) {
            config.videoProportion = proportion;
            return this;
        }

        public Builder setMediaCountLimit(int limit) {
            config.mediaCountLimit = limit;
            return this;
        }

        public Builder setEditAndExportModuleVisibility(EditAndExportModules module, boolean visible) {
            // A repeated call for the same module overwrites the earlier value; no entry is ever
            // removed.
            config.editAndExportModules.put(module, visible);
            return this;
        }

        public Builder setClipEditingModuleVisibility(ClipEditingModules module, boolean visible) {
            config.clipEditingModules.put(module, visible);
            return this;
        }

        public Builder setEffectUrl(String url) {
            config.mEffectUrl = url;
            return this;
        }

        /**
         * Writes only mResTypeUrl. setResourceTypeUrl fills both mResTypeUrl and mTypeUrl.
         */
        public Builder setResouceTypeUrl(String url) {
            config.mResTypeUrl = url;
            return this;
        }

        public Builder setAEUrl(String url) {
            config.mAEUrl = url;
            return this;
        }

        public Builder setTitlingUrl(String url) {
            // Titling materials go in subUrl, the field that mMinVerSub's setter setSubVer pairs
            // with.
            config.subUrl = url;
            return this;
        }

        public Builder setFontUrl(String url) {
            config.fontUrl = url;
            return this;
        }

        public Builder setSpecialEffectsUrl(String url) {
            // Special effects materials go in stickerUrl, paired with the minimum version set by
            // setStickerVer.
            config.stickerUrl = url;
            return this;
        }

        public Builder setFilterUrl(String url) {
            config.filterUrl = url;
            return this;
        }

        public Builder setTransitionUrl(String url) {
            config.transitionUrl = url;
            return this;
        }

        public Builder setNewMusicUrl(String url) {
            config.newMusicUrl = url;
            return this;
        }

        public Builder setSoundUrl(String typeUrl, String url) {
            // Both the sound category list address and the sound list address are set together.
            config.soundTypeUrl = typeUrl;
            config.soundUrl = url;
            return this;
        }

        public Builder setNewCloudMusicUrl(String typeUrl, String musicUrl, String artist, String homeTitle,
                                           String homeUrl, String authorizationTitle, String authorizationUrl) {
            config.newCloudMusicTypeUrl = typeUrl;
            config.newCloudMusicUrl = musicUrl;
            // Any earlier credits string is dropped and rebuilt from the five parts passed now.
            config.mCloudAuthorizationInfo = joinAuthorization(artist, homeTitle, homeUrl, authorizationTitle,
                    authorizationUrl);
            return this;
        }

        /** The editor's spelling of setResouceTypeUrl. */
        public Builder setResourceTypeUrl(String url) {
            config.mResTypeUrl = url;
            // mTypeUrl gets the same address as mResTypeUrl, so readers of either field see it.
            config.mTypeUrl = url;
            return this;
        }

        public Builder setUploadContent(String url) {
            config.mUploadContentUrl = url;
            return this;
        }

        public Builder setUploadType(String url) {
            config.mUploadTypeUrl = url;
            return this;
        }

        public Builder setBackupUrl(String url) {
            config.mBackupUrl = url;
            return this;
        }

        public Builder setFunctionCheckUrl(String url) {
            config.mFunctionCheckUrl = url;
            return this;
        }

        public Builder setStickerVer(int version) {
            config.mMinVerSticker = version;
            return this;
        }

        public Builder setSubVer(int version) {
            config.mMinVerSub = version;
            return this;
        }

        public Builder setHideTemplate(boolean hide) {
            config.hideTemplate = hide;
            return this;
        }

        public Builder setEditModel(int mode) {
            // This is the only way editMode is set.
            config.editMode = mode;
            return this;
        }

        public Builder setBackground(String url) {
            config.backgroundUrl = url;
            return this;
        }

        public Builder setCloudMusicUrl(String url) {
            config.cloudMusicUrl = url;
            return this;
        }

        public UIConfiguration get() {
            // Returns the builder's own instance, so calling get twice yields the same object.
            return config;
        }
    }
}
