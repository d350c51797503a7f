package com.pelvovik.fragment.subtitle.tts;

/**
 * A synthesized voice file with the category, voice and locale it was made with.
 */
class ItemCache {
    private final String path;
    private final String sortId;
    private final String shortName;
    private final String locale;

    ItemCache(String path, String sortId, String shortName, String locale) {
        this.path = path;
        this.sortId = sortId;
        this.shortName = shortName;
        this.locale = locale;
    }

    public String getPath() {
        return path;
    }

    public String getSortId() {
        return sortId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLocale() {
        return locale;
    }
}
