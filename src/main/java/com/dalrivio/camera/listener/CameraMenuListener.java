package com.dalrivio.camera.listener;

import android.view.MotionEvent;

import com.alvaza.Music;

/**
 * What the camera menu asks of the recorder screen: its buttons' actions and the state it shows.
 */
public interface CameraMenuListener {

    /** 1: video only, 2: photo only, any other value: both. */
    int getCameraOnlyMode();

    /** Number of recorded clips. */
    int getVideoCount();

    void onAlbum();

    void onBeautify();

    void onCancel();

    void onComplete();

    void onCountDown();

    void onDelete();

    void onFilter();

    void onFlip();

    void onMusic();

    void onMusic(Music music);

    void onParticle();

    void onProportion(int type);

    boolean onRecorder(MotionEvent event);

    void onRectOrPhoto(int type);

    void onSetting();

    void onSpeed(double speed);

    void onTemplate();

    void switch2X(boolean use);
}
