package com.dalrivio.publik.model.bean;

/**
 * Recognised or read subtitle text.
 */
public class FindText {

    /**
     * One subtitle line: its text and its start and end, in seconds.
     */
    public static class TextInfo {
        private final float start;
        private final float end;
        private final String text;

        public TextInfo(float start, float end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }

        public float getStart() {
            return start;
        }

        public float getEnd() {
            return end;
        }

        public String getText() {
            return text;
        }
    }
}
