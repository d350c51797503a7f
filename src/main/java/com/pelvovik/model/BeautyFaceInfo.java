package com.pelvovik.model;

/**
 * TEMP (live-a writes the real one): the face shape values of the live room's beauty.
 */
public class BeautyFaceInfo {

    private float bigEyes;
    private float faceLift;

    public float getBigEyes() {
        return bigEyes;
    }

    public void setBigEyes(float bigEyes) {
        this.bigEyes = bigEyes;
    }

    public float getFaceLift() {
        return faceLift;
    }

    public void setFaceLift(float faceLift) {
        this.faceLift = faceLift;
    }
}
