// Stand-in for the AlvaZa editing engine SDK (com.alvaza): output and probe settings of a video: size, frame rate, bit rate, audio.
package com.alvaza.models;

public class VideoConfig {
    private int videoWidth;
    private int videoHeight;
    private int frameRate = 30;
    private int bitRate;
    private int backgroundColor;
    private float aspectRatio;
    private boolean hasAudio;
    private int audioChannels = 2;
    private int audioSampleRate = 44100;
    private int audioBitRate = 128000;

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    public int getVideoWidth() { return videoWidth; }

    public int getVideoHeight() { return videoHeight; }

    public void setVideoFrameRate(int frameRate) { this.frameRate = frameRate; }

    public int getVideoFrameRate() { return frameRate; }

    public void setVideoEncodingBitRate(int bitRate) { this.bitRate = bitRate; }

    public int getVideoEncodingBitRate() { return bitRate; }

    public void setBackgroundColor(int color) { this.backgroundColor = color; }

    public int getBackgroundColor() { return backgroundColor; }

    public void setAspectRatio(float aspectRatio) { this.aspectRatio = aspectRatio; }

    /** The output takes the aspect ratio with its shorter side minSide long. */
    public void setAspectRatio(int minSide, float aspectRatio) {
        this.aspectRatio = aspectRatio;
        if (aspectRatio >= 1) {
            setVideoSize(Math.round(minSide * aspectRatio), minSide);
        } else if (aspectRatio > 0) {
            setVideoSize(minSide, Math.round(minSide / aspectRatio));
        }
    }

    public float getAspectRatio() { return aspectRatio; }

    public void setHasAudio(boolean hasAudio) { this.hasAudio = hasAudio; }

    public boolean hasAudio() { return hasAudio; }

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitRate) {
        this.audioChannels = channels;
        this.audioSampleRate = sampleRate;
        this.audioBitRate = bitRate;
    }

    public int getAudioChannels() { return audioChannels; }

    public int getAudioSampleRate() { return audioSampleRate; }

    public int getAudioBitRate() { return audioBitRate; }
}
