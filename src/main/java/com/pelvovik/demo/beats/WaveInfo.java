package com.pelvovik.demo.beats;

/**
 * One sample of an audio wave: the left and right channel peaks, then scaled to 0..1 against the
 * track's peak.
 */
public class WaveInfo {

    private float left;
    private float right;

    public WaveInfo(float left, float right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Scales both channels against peak; a peak of 0 leaves them as they are.
     */
    public void normalized(float peak) {
        if (peak > 0) {
            left /= peak;
            right /= peak;
        }
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }
}
