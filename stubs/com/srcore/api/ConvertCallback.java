// Stand-in for the screen-recorder SDK (com.srcore): progress (0..1, return true to cancel) and end (1 = done) of a MediaConvert export.
package com.srcore.api;

public interface ConvertCallback {
    boolean onProgress(float percent);

    void onEnd(int code);
}
