package com.pelvovik.handler;

import android.os.Handler;
import android.os.Looper;

import com.pelvovik.listener.OnMeasureImmediatelyListener;
import com.pelvovik.model.WordInfoExt;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures captions at once (their text laid out at the size shown) on the main thread, and tells
 * the listener when they are done.
 */
public class WordMeasureImmediatelyHandler {

    private final OnMeasureImmediatelyListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public WordMeasureImmediatelyHandler(OnMeasureImmediatelyListener listener) {
        mListener = listener;
    }

    /**
     * Returns false when there is nothing to measure; onSuccess is then not called.
     */
    public boolean measureImmediately(List<WordInfoExt> list) {
        if (list == null || list.isEmpty()) {
            return false;
        }
        final List<WordInfoExt> words = new ArrayList<>(list);
        mHandler.post(() -> {
            for (WordInfoExt info : words) {
                info.refreshMeasuring();
            }
            mListener.onSuccess();
        });
        return true;
    }
}
