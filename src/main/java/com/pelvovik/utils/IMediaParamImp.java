package com.pelvovik.utils;

/**
 * TEMP (live-a writes the real one): the toning values (brightness, contrast, saturation,
 * temperature).
 */
public class IMediaParamImp {

    private float brightness;
    private float contrast;
    private float saturation;
    private float temperature;

    public float getBrightness() {
        return brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public float getContrast() {
        return contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public float getSaturation() {
        return saturation;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }
}
