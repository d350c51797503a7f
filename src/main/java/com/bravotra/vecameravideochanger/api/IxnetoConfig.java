/*
 * Holds four starting beauty levels and a network-prop switch with its address, set and read
 * through plain accessors with no range checks. netIxneto and netUrl have no getters here.
 */
package com.bravotra.vecameravideochanger.api;

/**
 * Starting values of the face beauty panel, and the address its face props are loaded from when
 * network props are enabled.
 */
public class IxnetoConfig {
    private float color_level;
    private float blur_level;
    private float cheek_thinning;
    private float eye_enlarging;
    private boolean netIxneto;
    private String netUrl;

    public void setColor_level(float color_level) {
        this.color_level = color_level;
    }

    public void setBlur_level(float blur_level) {
        this.blur_level = blur_level;
    }

    public void setCheek_thinning(float cheek_thinning) {
        this.cheek_thinning = cheek_thinning;
    }

    public void setEye_enlarging(float eye_enlarging) {
        this.eye_enlarging = eye_enlarging;
    }

    /**
     * One call sets the switch and the address together; passing false still stores whatever url
     * is given.
     */
    public void enableNetIxneto(boolean enable, String url) {
        this.netIxneto = enable;
        this.netUrl = url;
    }

    public float getColor_level() {
        return color_level;
    }

    public float getBlur_level() {
        return blur_level;
    }

    public float getCheek_thinning() {
        return cheek_thinning;
    }

    public float getEye_enlarging() {
        return eye_enlarging;
    }
}
