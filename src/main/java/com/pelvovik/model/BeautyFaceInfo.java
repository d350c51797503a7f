package com.pelvovik.model;

/**
 * The face shape values of the camera's beauty: big eyes and face lift (0 is off).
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

    /**
     * True when any face shape value is in use.
     */
    public boolean isEnable() {
        return bigEyes != 0 || faceLift != 0;
    }
}
