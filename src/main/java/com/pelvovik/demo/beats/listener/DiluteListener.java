package com.pelvovik.demo.beats.listener;

/**
 * Host of the fade-in/fade-out panel.
 */
public interface DiluteListener {

    /**
     * New fade lengths in seconds; -1 for the one that did not change.
     */
    void onChangeVolume(float volumeIn, float volumeOut);

    /**
     * A bar was released: apply the fades.
     */
    void onRefresh();

    /**
     * {longest fade allowed, fade-in, fade-out}, in seconds.
     */
    float[] getVolumeInit();

    void onSure();
}
