package com.pelvovik.listener;

import com.pelvovik.handler.edit.EditDataHandler;

/**
 * Host of a WordMeasureImmediatelyHandler: gives the editing data and is told when the captions
 * have been measured.
 */
public interface OnMeasureImmediatelyListener {
    EditDataHandler getParamHandler();

    void onSuccess();
}
