// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a title section of a template: its text items and their animations (times in ms).
package com.alvaza.models.template;

import java.util.ArrayList;
import java.util.List;

public class TitleClip {
    public static class TitleKeyframe {
        public int scale;
        public int alpha;
        public int x;
        public int y;
        public int width;
        public int height;
        public int maxWidth;
        public int maxHeight;
    }

    public static class TitleAnimation {
        private int startTime;
        private int duration;
        private TitleKeyframe start;
        private TitleKeyframe end;
        private int width;
        private int height;

        public void setStartTime(int startTime) { this.startTime = startTime; }

        public int getStartTime() { return startTime; }

        public void setDuration(int duration) { this.duration = duration; }

        public int getDuration() { return duration; }

        public void setStart(TitleKeyframe start) { this.start = start; }

        public TitleKeyframe getStart() { return start; }

        public void setEnd(TitleKeyframe end) { this.end = end; }

        public TitleKeyframe getEnd() { return end; }

        public void setSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static class TitleItem {
        private String text;
        private String fontName;
        private int fontSize;
        private int startTime;
        private int duration;
        private int x;
        private int y;
        private int width;
        private int height;
        private boolean relative;
        private String imagePath;
        private ArrayList<TitleAnimation> animations;

        public void setText(String text) { this.text = text; }

        public String getText() { return text; }

        public void setFont(String name, int size) {
            fontName = name;
            fontSize = size;
        }

        public int getFontSize() { return fontSize; }

        public void setStartTime(int startTime) { this.startTime = startTime; }

        public void setDuration(int duration) { this.duration = duration; }

        public void setBounds(int x, int y, int width, int height, boolean relative) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.relative = relative;
        }

        public int getX() { return x; }

        public int getY() { return y; }

        public int getWidth() { return width; }

        public int getHeight() { return height; }

        public void setImagePath(String path) { this.imagePath = path; }

        public String getImagePath() { return imagePath; }

        public void setAnimations(ArrayList<TitleAnimation> animations) { this.animations = animations; }

        public ArrayList<TitleAnimation> getAnimations() { return animations; }
    }

    private int type;
    private int duration;
    private final List<TitleItem> items = new ArrayList<>();

    public void setType(int type) { this.type = type; }

    public int getType() { return type; }

    public void setDuration(int duration) { this.duration = duration; }

    public int getDuration() { return duration; }

    public void addItem(TitleItem item) { items.add(item); }

    public List<TitleItem> getItems() { return items; }
}
