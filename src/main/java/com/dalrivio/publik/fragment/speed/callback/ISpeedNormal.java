package com.dalrivio.publik.fragment.speed.callback;

/**
 * What the speed panel's plain (constant) speed asks of its screen. chipmunk: the pitch follows
 * the speed.
 */
public interface ISpeedNormal {

    /**
     * A new speed was picked; isReset when it went back to the speed the media had at first.
     */
    void onChangeSpeed(float speed, boolean chipmunk, boolean isReset);

    void onSure(float speed, boolean chipmunk);

    /**
     * The panel was left without confirming; the speed the media had at first.
     */
    void onBack(float speed, boolean oldChipmunk);

    /**
     * The media's duration at speed 1, in ms.
     */
    int getNormalDuration();
}
