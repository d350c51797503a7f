// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a filter or overlay clip of a template (times in ms).
package com.alvaza.models.template;

public class FilterClip {
    private String type;
    private String filterType;
    private String mediaPath;
    private String maskPath;
    private int startTime;
    private int duration;
    private boolean repeat;
    private boolean forceSWDecoder;
    private int imageCount;
    private String imageName;
    private int lastRepeat;
    private int repeatToImage;
    private int chromaColor;

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public String getMaskPath() {
        return maskPath;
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

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setForceSWDecoder(boolean forceSWDecoder) {
        this.forceSWDecoder = forceSWDecoder;
    }

    public boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setLastRepeat(int lastRepeat) {
        this.lastRepeat = lastRepeat;
    }

    public int getLastRepeat() {
        return lastRepeat;
    }

    public void setRepeatToImage(int repeatToImage) {
        this.repeatToImage = repeatToImage;
    }

    public int getRepeatToImage() {
        return repeatToImage;
    }

    public void setChromaColor(int chromaColor) {
        this.chromaColor = chromaColor;
    }

    public int getChromaColor() {
        return chromaColor;
    }

    private int trimStart;
    private int trimEnd;

    public void setTrim(int start, int end) {
        trimStart = start;
        trimEnd = end;
    }

    public int getTrimStart() {
        return trimStart;
    }

    public int getTrimEnd() {
        return trimEnd;
    }
}
