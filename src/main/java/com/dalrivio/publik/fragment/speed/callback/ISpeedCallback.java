package com.dalrivio.publik.fragment.speed.callback;

/**
 * What the speed panel asks of the screen that previews the speed change.
 */
public interface ISpeedCallback {

    /**
     * The speed changed; timeRange (ms, start and end) is the part to preview, or null.
     */
    void onSpeed(boolean changeTime, int[] timeRange);

    boolean enablePlayBtn();

    /**
     * The part of the edit the panel works on, {start, end} in ms.
     */
    int[] getIndexTime();
}
