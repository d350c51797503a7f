package com.pelvovik.listener;

/**
 * Host of a WordMeasureImmediatelyHandler: told when the captions have been measured.
 */
public interface OnMeasureImmediatelyListener {
    void onSuccess();
}
