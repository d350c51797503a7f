package com.pelvovik.fragment.recorder;

/**
 * The host of the live room's recorder panels (beauty, filter, music, toning).
 */
public interface OnRecorderFragmentListener {

    /**
     * The panel's choice is confirmed and the panel closes.
     */
    void onSure();
}
