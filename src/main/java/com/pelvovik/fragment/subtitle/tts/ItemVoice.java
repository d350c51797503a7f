/*
 * Holds one voice for the online TTS picker. Field names follow the capitalized keys of the voice
 * JSON that EdgeTTSViewModel reads, such as ShortName, Locale and FriendlyName. The constructor
 * fills only the display title, ShortName and Locale, which is what EdgeTTSViewModel supplies. The
 * other fields stay null until their setters are called.
 */
package com.pelvovik.fragment.subtitle.tts;

import java.util.List;

public class ItemVoice {
    private String Gender;
    private String Name;
    private String Status;
    private String SuggestedCodec;
    private VoiceTagBean VoiceTag;

    private String Locale;
    /**
     * title is the display name and is kept apart from Name, which the constructor leaves unset.
     */
    private String title, ShortName;

    private String FriendlyName;

    /**
     * The name argument is stored as the title, not as Name, so getName returns null for such an
     * object until setName is called.
     */
    public ItemVoice(String name, String shortName, String locale) {
        this.title = name;
        this.ShortName = shortName;
        this.Locale = locale;

    }


    public String getFriendlyName() {
        return FriendlyName;
    }

    public String getGender() {
        return Gender;
    }

    public String getLocale() {
        return Locale;
    }

    public String getName() {
        return Name;
    }

    public String getShortName() {
        return ShortName;
    }

    public String getStatus() {
        return Status;
    }

    public String getSuggestedCodec() {
        return SuggestedCodec;
    }

    public String getTitle() {
        return title;
    }

    public VoiceTagBean getVoiceTag() {
        return VoiceTag;
    }

    public void setFriendlyName(String friendlyName) {
        FriendlyName = friendlyName;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setLocale(String locale) {
        Locale = locale;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setShortName(String shortName) {
        ShortName = shortName;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public void setSuggestedCodec(String suggestedCodec) {
        SuggestedCodec = suggestedCodec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVoiceTag(VoiceTagBean voiceTag) {
        VoiceTag = voiceTag;
    }

    /**
     * Holds a voice's content categories and personalities; both lists are null until set.
     */
    public static class VoiceTagBean {
        private List<String> ContentCategories;
        private List<String> VoicePersonalities;

        public List<String> getContentCategories() {
            return ContentCategories;
        }

        public List<String> getVoicePersonalities() {
            return VoicePersonalities;
        }

        public void setContentCategories(List<String> contentCategories) {
            ContentCategories = contentCategories;
        }

        public void setVoicePersonalities(List<String> voicePersonalities) {
            VoicePersonalities = voicePersonalities;
        }
    }
}
