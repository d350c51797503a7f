package com.dalrivio.camera.model.bean;

// TEMP: cam-core's BeautyFaceInfo replaces this.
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
