// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the text and voice of a text-to-speech request.
package com.alvaza.tts.model;

public class SSML {
    private final String text;
    private final String voice;
    private final String locale;

    private SSML(String text, String voice, String locale) {
        this.text = text;
        this.voice = voice;
        this.locale = locale;
    }

    public String getText() { return text; }

    public String getVoice() { return voice; }

    public String getLocale() { return locale; }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String text;
        private String voice;
        private String locale;

        public Builder synthesisText(String text) {
            this.text = text;
            return this;
        }

        public Builder voice(String voice, String locale) {
            this.voice = voice;
            this.locale = locale;
            return this;
        }

        public SSML build() {
            return new SSML(text, voice, locale);
        }
    }
}
