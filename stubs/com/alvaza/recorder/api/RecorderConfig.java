// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the settings of a camera recording.
package com.alvaza.recorder.api;

public class RecorderConfig {
    private int videoWidth;
    private int videoHeight;
    private int videoFrameRate = 30;
    private int videoBitrate;
    private int keyFrameTime;
    private boolean enableFront;
    private boolean enableFrontMirror;
    private boolean enableBeautify;
    private int beautifyLevel;
    private boolean enableAutoFocus;
    private int audioChannels = 1;
    private int audioSampleRate = 44100;
    private String whiteBalance;
    private boolean enableHW = true;

    public RecorderConfig setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        return this;
    }

    public int getVideoWidth() { return videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    public RecorderConfig setVideoFrameRate(int frameRate) {
        videoFrameRate = frameRate;
        return this;
    }

    public int getVideoFrameRate() { return videoFrameRate; }

    public RecorderConfig setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
        return this;
    }

    public int getVideoBitrate() { return videoBitrate; }

    public RecorderConfig setKeyFrameTime(int seconds) {
        keyFrameTime = seconds;
        return this;
    }

    public int getKeyFrameTime() { return keyFrameTime; }

    public RecorderConfig setEnableFront(boolean front) {
        enableFront = front;
        return this;
    }

    public boolean isEnableFront() { return enableFront; }

    public RecorderConfig setEnableFrontMirror(boolean mirror) {
        enableFrontMirror = mirror;
        return this;
    }

    public RecorderConfig setEnableBeautify(boolean beautify) {
        enableBeautify = beautify;
        return this;
    }

    public boolean isEnableBeautify() { return enableBeautify; }

    public RecorderConfig setBeauitifyLevel(int level) {
        beautifyLevel = level;
        return this;
    }

    public RecorderConfig setEnableAutoFocus(boolean autoFocus) {
        enableAutoFocus = autoFocus;
        return this;
    }

    public RecorderConfig setAudioEncodingParameters(int channels, int sampleRate) {
        audioChannels = channels;
        audioSampleRate = sampleRate;
        return this;
    }

    public RecorderConfig setEnableHW(boolean enableHW) {
        this.enableHW = enableHW;
        return this;
    }

    public boolean isEnableHW() { return enableHW; }

    public RecorderConfig setWhiteBalance(String whiteBalance) {
        this.whiteBalance = whiteBalance;
        return this;
    }
}
