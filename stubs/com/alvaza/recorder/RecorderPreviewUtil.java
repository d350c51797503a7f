// Stand-in for the AlvaZa editing engine SDK (com.alvaza): runs preview work on the preview thread and tracks the frames drawn over the camera picture.
package com.alvaza.recorder;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class RecorderPreviewUtil {
    private final Handler handler;
    private final List<Object> frames = new ArrayList<>();

    public RecorderPreviewUtil(Handler handler) {
        this.handler = handler;
    }

    /** Loads the native preview library; the stand-in has none. */
    public static void native_init() {
    }

    public Handler getHandler() {
        return handler;
    }

    public void addFrame(Object frame) {
        frames.add(frame);
    }

    public void removeFrame(Object frame) {
        frames.remove(frame);
    }

    /** A frame's progress changed; redraws the preview, which the stand-in does not draw. */
    public void updateProgress(Object frame) {
    }
}
