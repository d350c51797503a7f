package com.pelvovik.demo.live.listener;

import com.alvaza.recorder.api.RecorderCore;
import com.pelvovik.listener.OnEngineFaceListener;

/**
 * The live room's camera: open or closed, running or paused, its segmentation (cut-out of the
 * person, with its edge softness and light wrapping) and whether it looks for faces for the face
 * shape beauty. Face results go to the OnEngineFaceListener.
 */
public class CameraMediaListener {

    private OnEngineFaceListener mFaceListener;
    private boolean mActive;
    private boolean mResumed = true;
    private boolean mClosed;
    private boolean mSegment;
    private boolean mFace;
    private float mSigmaSpace;
    private float mLightWrapping;

    public CameraMediaListener(OnEngineFaceListener faceListener) {
        mFaceListener = faceListener;
    }

    /**
     * The preview is ready: the camera starts delivering frames.
     */
    public void activation() {
        mActive = true;
    }

    /**
     * Before the preview is built again: the camera is opened again and waits for activation.
     */
    public void refresh() {
        mActive = false;
        mClosed = false;
    }

    public void closeCamera() {
        mClosed = true;
        mActive = false;
    }

    public void switchCamera() {
        RecorderCore.switchCamera();
    }

    public void onSegment(boolean segment) {
        mSegment = segment;
    }

    public void updateSigmaSpace(float sigmaSpace) {
        mSigmaSpace = sigmaSpace;
    }

    public void updateLightWrapping(float lightWrapping) {
        mLightWrapping = lightWrapping;
    }

    /**
     * Face detection on or off; when it is turned off the face points are dropped.
     */
    public void onBeauty(boolean face) {
        mFace = face;
        if (!face && mFaceListener != null) {
            mFaceListener.onFail("face detection off");
        }
    }

    public void onResume() {
        mResumed = true;
    }

    public void onStop() {
        mResumed = false;
    }

    public void release() {
        mActive = false;
        mFaceListener = null;
    }
}
