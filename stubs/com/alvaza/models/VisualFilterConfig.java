// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a picture filter (lookup file or built-in id) and the beauty settings of the camera.
package com.alvaza.models;

import android.graphics.PointF;

import com.alvaza.internal.editor.modal.VisualM;

import java.io.File;

public class VisualFilterConfig {
    private String filterFilePath;
    private int id;
    private float defaultValue = 1f;

    public VisualFilterConfig(String filterFilePath) {
        this.filterFilePath = filterFilePath;
    }

    /** Ids of the built-in filters. */
    public static final int FILTER_SKIN_BEAUTY = 65536;
    public static final int FILTER_FACE_ADJUSTMENT = 65537;
    public static final int FILTER_FACE_ADJUSTMENT_EXTRA = 65538;

    public VisualFilterConfig(int id) {
        this.id = id;
    }

    public String getFilterFilePath() { return filterFilePath; }

    public int getId() { return id; }

    public VisualFilterConfig setDefaultValue(float value) {
        defaultValue = value;
        return this;
    }

    public float getDefaultValue() { return defaultValue; }

    /** A lookup filter needs its file; a built-in one is always valid. */
    public boolean isValid() {
        return filterFilePath == null || new File(filterFilePath).exists();
    }

    public VisualM.FilterExt build() {
        return new VisualM.FilterExt(this);
    }

    public static class SkinBeauty extends VisualFilterConfig {
        private float beauty;
        private float whitening;
        private float ruddy;
        private float beautyDetail;

        public SkinBeauty() {
            super(FILTER_SKIN_BEAUTY);
        }

        public SkinBeauty(float beauty) {
            this();
            this.beauty = beauty;
        }

        public void copyValue(SkinBeauty other) {
            beauty = other.beauty;
            whitening = other.whitening;
            ruddy = other.ruddy;
            beautyDetail = other.beautyDetail;
        }

        public SkinBeauty setBeauty(float beauty) {
            this.beauty = beauty;
            return this;
        }

        public SkinBeauty setWhitening(float whitening) {
            this.whitening = whitening;
            return this;
        }

        public SkinBeauty setRuddy(float ruddy) {
            this.ruddy = ruddy;
            return this;
        }

        public SkinBeauty setBeautyDetail(float beautyDetail) {
            this.beautyDetail = beautyDetail;
            return this;
        }

        public float getBeauty() { return beauty; }

        public float getWhitening() { return whitening; }

        public float getRuddy() { return ruddy; }

        public float getBeautyDetail() { return beautyDetail; }
    }

    public static class FaceAdjustment extends VisualFilterConfig {
        private float bigEyes;
        private float faceLift;
        private PointF[] facePoints;

        public FaceAdjustment() {
            super(FILTER_FACE_ADJUSTMENT);
        }

        public void copyValue(FaceAdjustment other) {
            bigEyes = other.bigEyes;
            faceLift = other.faceLift;
            facePoints = other.facePoints;
        }

        public FaceAdjustment copy() {
            FaceAdjustment copy = new FaceAdjustment();
            copy.copyValue(this);
            return copy;
        }

        public FaceAdjustment setBigEyes(float bigEyes) {
            this.bigEyes = bigEyes;
            return this;
        }

        public FaceAdjustment setFaceLift(float faceLift) {
            this.faceLift = faceLift;
            return this;
        }

        public FaceAdjustment setFacePoints(PointF[] facePoints) {
            this.facePoints = facePoints;
            return this;
        }
    }

    public static class FaceAdjustmentExtra extends VisualFilterConfig {
        public FaceAdjustmentExtra() {
            super(FILTER_FACE_ADJUSTMENT_EXTRA);
        }

        public void copyValue(FaceAdjustmentExtra other) {
        }

        public FaceAdjustmentExtra copy() {
            return new FaceAdjustmentExtra();
        }
    }
}
