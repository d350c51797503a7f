package com.pelvovik.fragment.recorder;

import java.util.ArrayList;

/**
 * What the recorder screen tells its menu fragment.
 */
public interface MenuListener {

    /**
     * Returns 0 when the menu used the back press, -1 when the caller should handle it.
     */
    int onBackPress();

    void setEnabledFlash(boolean enabled);

    void setRecorderUI(boolean recording);

    void screenDuration(String duration, int fps);

    void setSaveFile(ArrayList<String> files);

    void setMusic(String musicName);
}
