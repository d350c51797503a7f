package com.pelvovik.fragment.recorder;

/**
 * What the recorder's menu fragment asks of its host screen.
 */
public interface RecorderMenuListener {

    /**
     * 0 lets the user pick photo or video, 2 fixes photo mode, any other value fixes video mode.
     */
    int getMenuStatue();

    void onCancel();

    /**
     * Seconds to wait before recording starts: 0, 3, 5 or 7.
     */
    void onDelay(int delayTime);

    void onFlash();

    void onMusic();

    void onSwitch();

    void onSpeed(double speed);

    void onDeleteMusic();

    void onNext();

    void onDeleteFile(int position);

    void onFilter();

    void onBeauty();

    /**
     * isPhoto: true takes a photo, false starts or stops a video.
     */
    void onRecorder(boolean isPhoto);

    /**
     * Whether the recorded files may go on to the next step in video mode.
     */
    boolean isNext();
}
