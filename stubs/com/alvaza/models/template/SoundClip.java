// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a sound of a template: file, start and length (ms).
package com.alvaza.models.template;

public class SoundClip {
    private String path;
    private int startTime;
    private int duration;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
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
}
