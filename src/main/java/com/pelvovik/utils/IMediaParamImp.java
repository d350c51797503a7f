/*
 * Plain holder of the four toning values, each with a getter and setter; the setters store any
 * float unchecked, so the caller owns the range.
 */
package com.pelvovik.utils;

/**
 * The toning values of a picture: brightness, contrast, saturation and temperature (0 is
 * unchanged).
 */
public class IMediaParamImp {

    /**
     * A new instance has all four values at 0, an untouched picture, until a setter changes one.
     */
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
