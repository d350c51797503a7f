package com.pelvovik.model;

import com.alvaza.models.VideoConfig;
import com.pelvovik.utils.EditValueUtils;

/**
 * The chosen export settings: video or GIF, shortest side, frame rate, bit rate (Mbit/s), encoder
 * (1 H.264, 2 H.265) and its profile (1 baseline, 2 main, 3 high), container (0 mp4, 1 mov).
 */
public class ExportInfo {

    private boolean gifMode = false;
    private int minSide = 720;
    private int minGIFSide = 320;
    private int fps = 24;
    private float bitRate = EditValueUtils.BIT_RATE[1][0];
    private int encoderType = 1;
    private int encoderProfile = 1;
    private int videoType = 0;

    public ExportInfo() {
    }

    public ExportInfo(ExportInfo info) {
        gifMode = info.gifMode;
        minSide = info.minSide;
        minGIFSide = info.minGIFSide;
        fps = info.fps;
        bitRate = info.bitRate;
        encoderType = info.encoderType;
        encoderProfile = info.encoderProfile;
        videoType = info.videoType;
    }

    /**
     * The resolution as the settings show it, e.g. "720P".
     */
    public String getResolution() {
        return minSide >= 2160 ? "2K/4K" : minSide + "P";
    }

    /**
     * The output of the chosen size (the shortest side of the GIF or of the video, the other side
     * from asp), frame rate and bit rate, on background color.
     */
    public VideoConfig getVideoConfig(boolean gif, float asp, int background) {
        int side = gif ? minGIFSide : minSide;
        int width;
        int height;
        if (asp >= 1) {
            height = side;
            width = (int) (side * asp);
        } else {
            width = side;
            height = asp > 0 ? (int) (side / asp) : side;
        }
        VideoConfig config = new VideoConfig();
        // Encoders want even sizes.
        config.setVideoSize(width / 2 * 2, height / 2 * 2);
        config.setAspectRatio(asp);
        config.setVideoFrameRate(fps);
        config.setVideoEncodingBitRate((int) (bitRate * 1000 * 1000));
        config.setBackgroundColor(background);
        return config;
    }

    public boolean isGIFMode() {
        return gifMode;
    }

    public void setGIFMode(boolean gifMode) {
        this.gifMode = gifMode;
    }

    public int getMinSide() {
        return minSide;
    }

    public void setMinSide(int minSide) {
        this.minSide = minSide;
    }

    public int getMinGIFSide() {
        return minGIFSide;
    }

    public void setMinGIFSide(int minGIFSide) {
        this.minGIFSide = minGIFSide;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public float getBitRate() {
        return bitRate;
    }

    public void setBitRate(float bitRate) {
        this.bitRate = bitRate;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(int encoderType) {
        this.encoderType = encoderType;
    }

    public int getEncoderProfile() {
        return encoderProfile;
    }

    public void setEncoderProfile(int encoderProfile) {
        this.encoderProfile = encoderProfile;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
