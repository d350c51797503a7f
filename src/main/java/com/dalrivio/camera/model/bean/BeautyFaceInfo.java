package com.dalrivio.camera.model.bean;

/**
 * The face shape settings of the beauty panel, each from 0 (off) to 1: big eyes and face lift.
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
