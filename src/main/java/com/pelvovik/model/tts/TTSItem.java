/*
 * Holds one dubbing's voice settings. setTTS sets category id, short name and locale together, and
 * copy() builds a new item with every field copied, so changing the copy's speed or pitch leaves
 * this one unchanged.
 */
package com.pelvovik.model.tts;

/**
 * The text-to-speech settings of one dubbing: engine type, voice (category id, short name,
 * locale), speed and pitch.
 */
public class TTSItem {

    private String ttsType;
    private String sortId;
    private String shortName;
    private String locale;
    /**
     * 1 is normal speed.
     */
    private float speed = 1.0f;
    /**
     * 0 to 1; 0.5 is the normal pitch.
     */
    private float pitch = 0.5f;

    /**
     * The three voice fields have no separate setters; this is their only writer.
     */
    public void setTTS(String sortId, String shortName, String locale) {
        this.sortId = sortId;
        this.shortName = shortName;
        this.locale = locale;
    }

    public String getTtsType() {
        return ttsType;
    }

    public void setTtsType(String ttsType) {
        this.ttsType = ttsType;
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

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Fields are assigned directly here; the strings are shared, which is harmless as they cannot
     * change.
     */
    public TTSItem copy() {
        TTSItem item = new TTSItem();
        item.ttsType = ttsType;
        item.setTTS(sortId, shortName, locale);
        item.speed = speed;
        item.pitch = pitch;
        return item;
    }

    @Override
    public String toString() {
        // Lists every field, so log output shows the whole voice choice.
        return "TTSItem{ttsType='" + ttsType + "', sortId='" + sortId + "', shortName='" + shortName
                + "', locale='" + locale + "', speed=" + speed + ", pitch=" + pitch + "}";
    }
}
