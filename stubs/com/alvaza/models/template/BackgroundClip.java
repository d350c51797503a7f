// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a background clip of a template (times in ms).
package com.alvaza.models.template;

public class BackgroundClip {
    private String path;
    private String musicPath;
    private int startTime;
    private int duration;
    private int clip;
    private boolean head;
    private boolean background;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setClip(int clip) {
        this.clip = clip;
    }

    public int getClip() {
        return clip;
    }

    public void setHead(boolean head) {
        this.head = head;
    }

    public boolean isHead() {
        return head;
    }

    public void setBackground(boolean background) {
        this.background = background;
    }

    public boolean isBackground() {
        return background;
    }
}
