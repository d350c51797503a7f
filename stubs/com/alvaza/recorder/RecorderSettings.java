// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the recorder's settings: its config plus encoder choices.
package com.alvaza.recorder;

import com.alvaza.recorder.api.RecorderConfig;
import com.alvaza.recorder.modal.VideoConfig2;

public class RecorderSettings extends RecorderConfig {
    private int exposureCompensation;
    private final VideoConfig2 videoConfiguration = new VideoConfig2();

    /** Takes the caller's config values. */
    public void applyChange(RecorderConfig config) {
        setVideoSize(config.getVideoWidth(), config.getVideoHeight());
        setVideoFrameRate(config.getVideoFrameRate());
        setVideoBitrate(config.getVideoBitrate());
        setKeyFrameTime(config.getKeyFrameTime());
        setEnableFront(config.isEnableFront());
        setEnableBeautify(config.isEnableBeautify());
        setEnableHW(config.isEnableHW());
        videoConfiguration.setSize(config.getVideoWidth(), config.getVideoHeight());
    }

    public int getExposureCompensation() { return exposureCompensation; }

    public void setExposureCompensation(int value) { exposureCompensation = value; }

    public VideoConfig2 getVideoConfiguration() { return videoConfiguration; }
}
