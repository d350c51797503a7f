/*
 * Carries four beauty levels across an Intent or Bundle as a Parcelable: writeToParcel writes
 * them, and the protected Parcel constructor, reached through CREATOR, reads them back. toString
 * prints all four with their names.
 */
package com.bravotra.vecameravideochanger.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The face beauty levels a recording was made with, handed back with the camera's result under
 * "intent_key_ixneto".
 */
public class IxnetoInfo implements Parcelable {
    private float blur_level;
    private float color_level;
    private float eye_enlarging;
    private float cheek_thinning;

    public IxnetoInfo() {
    }

    /**
     * Reads the floats in exactly the order writeToParcel writes them (blur, color, eye, cheek);
     * changing one order without the other swaps the values.
     */
    protected IxnetoInfo(Parcel in) {
        blur_level = in.readFloat();
        color_level = in.readFloat();
        eye_enlarging = in.readFloat();
        cheek_thinning = in.readFloat();
    }

    public void setBlur_level(float blur_level) {
        this.blur_level = blur_level;
    }

    public void setColor_level(float color_level) {
        this.color_level = color_level;
    }

    public void setEye_enlarging(float eye_enlarging) {
        this.eye_enlarging = eye_enlarging;
    }

    public void setCheek_thinning(float cheek_thinning) {
        this.cheek_thinning = cheek_thinning;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(blur_level);
        dest.writeFloat(color_level);
        dest.writeFloat(eye_enlarging);
        dest.writeFloat(cheek_thinning);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only floats are written, with no file descriptors.
        return 0;
    }

    /**
     * Android's Parcelable mechanism finds this public static CREATOR field by name to rebuild
     * instances, and newArray serves typed arrays.
     */
    public static final Creator<IxnetoInfo> CREATOR = new Creator<IxnetoInfo>() {
        @Override
        public IxnetoInfo createFromParcel(Parcel in) {
            return new IxnetoInfo(in);
        }

        @Override
        public IxnetoInfo[] newArray(int size) {
            return new IxnetoInfo[size];
        }
    };

    @Override
    public String toString() {
        return "IxnetoInfo{blur_level=" + blur_level + ", color_level=" + color_level
                + ", eye_enlarging=" + eye_enlarging + ", cheek_thinning=" + cheek_thinning + '}';
    }
}
