/*
 * Callbacks for a progress countdown: finished with a message, or progress text.
 */
package com.solnero.androidvideochanger.videomodel.cutsame;

public interface CutSameProgressListener {
    void onFinish(String message);

    void onTick(String progress);
}
