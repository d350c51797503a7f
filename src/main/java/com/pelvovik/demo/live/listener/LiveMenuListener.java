package com.pelvovik.demo.live.listener;

/**
 * The live room's main menu actions, carried out by the host activity.
 */
public interface LiveMenuListener {

    void onHideMenu();

    void onCancel();

    void onSegment();

    void onSwitchCamera();

    void onFilter();

    void onBeauty();

    void onBackground();

    void onSubtitle();

    void onMusic();

    void onRecorder();

    void onExport();
}
