// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the parts of a template read from its folder (times in ms).
package com.alvaza.models.template;

import java.util.ArrayList;
import java.util.List;

public class TemplateBuilder {
    private final String directory;
    private String name;
    private String aeDataPath;
    private int frameRate = 30;
    private int headDuration;
    private int endDuration;
    private ArrayList<String> mediaPaths = new ArrayList<>();
    private final List<AnimationClip> animations = new ArrayList<>();
    private final List<BackgroundClip> backgrounds = new ArrayList<>();
    private final List<FilterClip> filters = new ArrayList<>();
    private final List<SoundClip> soundClips = new ArrayList<>();
    private final List<TitleClip> titles = new ArrayList<>();

    public TemplateBuilder(String directory) {
        this.directory = directory;
    }

    public String getDirectory() { return directory; }

    public void setName(String name) { this.name = name; }

    public String getName() { return name; }

    public void setAeDataPath(String path) { this.aeDataPath = path; }

    public String getAeDataPath() { return aeDataPath; }

    public void setFrameRate(int frameRate) { this.frameRate = frameRate; }

    public int getFrameRate() { return frameRate; }

    public void setHeadDuration(int duration) { this.headDuration = duration; }

    public int getHeadDuration() { return headDuration; }

    public void setEndDuration(int duration) { this.endDuration = duration; }

    public int getEndDuration() { return endDuration; }

    public void setMediaPaths(ArrayList<String> paths) { this.mediaPaths = paths; }

    public ArrayList<String> getMediaPaths() { return mediaPaths; }

    public List<AnimationClip> getAnimations() { return animations; }

    public List<BackgroundClip> getBackgrounds() { return backgrounds; }

    public List<FilterClip> getFilters() { return filters; }

    public List<SoundClip> getSoundClips() { return soundClips; }

    public List<TitleClip> getTitles() { return titles; }

    /** The parsed template. */
    public TemplateBuilder getResult() { return this; }
}
