package com.dalrivio.camera.model;

import android.app.Activity;
import android.graphics.PointF;
import android.graphics.RectF;

import com.alvaza.models.VisualFilterConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.dalrivio.camera.model.bean.BeautyFaceInfo;

import java.util.ArrayList;

import app.segmentation.SegmentationManager;
import camera2.BeautyCameraModel;

/**
 * Face beauty of the recorder, through the app's camera beauty engine (BeautyCameraModel): the face
 * shape settings (big eyes, face lift), the face points for the particle panel and the person
 * segmentation the templates ask for.
 */
public class BeautyModel {

    /** Receives the points of the first face found (eye midpoint, left eye, right eye). */
    public interface OnFaceListener {
        void onFace(PointF[] facePoints);
    }

    /** Receives the box of a detected hand. */
    public interface OnHandListener {
        void onHand(RectF handBox);
    }

    private final BeautyCameraModel mCameraModel;
    private BeautyFaceInfo mFace = new BeautyFaceInfo();
    private OnFaceListener mFaceListener;
    private OnHandListener mHandListener;
    private boolean mFacePoint;
    private boolean mHand;
    private boolean mSegmentation;

    /**
     * @param resume true starts the beauty engine at once; otherwise it waits for onResume or
     *               reInit.
     */
    public BeautyModel(Activity activity, boolean resume) {
        mCameraModel = new BeautyCameraModel(activity);
        if (resume) {
            mCameraModel.resume();
        }
    }

    public BeautyFaceInfo getFace() {
        return mFace;
    }

    /**
     * Applies the face shape settings; any non-zero value turns face detection on.
     */
    public void setFaceParam(BeautyFaceInfo info) {
        if (info == null) {
            info = new BeautyFaceInfo();
        }
        mFace = info;
        mCameraModel.setBigEyes2(info.getBigEyes());
        mCameraModel.setFaceLift2(info.getFaceLift());
    }

    /**
     * While enabled, the face points found are also passed to the face listener. Faces are looked
     * for while a face shape setting is on.
     */
    public void enableFacePoint(boolean enable) {
        mFacePoint = enable;
        if (enable) {
            SegmentationManager.getInstance().setFacePointsListener(this::onFacePoints);
        } else {
            mCameraModel.registerFaceCallbacks();
        }
    }

    public void enableHand(boolean enable) {
        mHand = enable;
    }

    public void setFaceListener(OnFaceListener listener) {
        mFaceListener = listener;
    }

    public void setHandListener(OnHandListener listener) {
        mHandListener = listener;
    }

    private void onFacePoints(ArrayList<PointF[]> facePoints) {
        // Same adjustment as the engine's own face callback, which this one replaces.
        if (facePoints != null && facePoints.size() > 0) {
            RecorderCore.enableFaceAdjustment(new VisualFilterConfig.FaceAdjustment()
                    .setBigEyes(mFace.getBigEyes()).setFaceLift(mFace.getFaceLift())
                    .setFacePoints(facePoints.get(0)));
        } else {
            RecorderCore.enableFaceAdjustment(null);
        }
        OnFaceListener listener = mFaceListener;
        if (mFacePoint && listener != null) {
            listener.onFace(facePoints != null && facePoints.size() > 0 ? facePoints.get(0) : null);
        }
    }

    /**
     * Sets the engine up again for a recorder that is prepared anew, with the current settings.
     */
    public void reInit() {
        mCameraModel.restart();
        setFaceParam(mFace);
        if (mFacePoint) {
            enableFacePoint(true);
        }
    }

    public void onResume() {
        mCameraModel.resume();
    }

    public void onPause() {
        mCameraModel.pause();
    }

    public void release() {
        stopSegmentation();
        mCameraModel.unregisterFaceCallbacks();
        mCameraModel.pause();
    }

    /**
     * Records that the template wants the person segmented. The beauty engine's person overlay has
     * no switch (its overlayEnabled is never set), so no frames are segmented yet.
     */
    public void startSegmentation() {
        mSegmentation = true;
    }

    public void stopSegmentation() {
        mSegmentation = false;
    }
}
