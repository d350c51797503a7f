package com.pelvovik.listener.paint;

import com.pelvovik.model.AnimPaint;

/**
 * Takes the paint picked in the paint menu.
 */
public interface ChangePaintListener {
    void onPaint(AnimPaint paint);
}
