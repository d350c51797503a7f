// Stand-in for the AlvaZa editing engine SDK (com.alvaza): records what a VirtualVideoView plays; the stand-in has no encoder, so recordings fail.
package com.alvaza.recorder;

import com.alvaza.VirtualVideoView;
import com.alvaza.recorder.api.IRecorderSourceCustom;

public class VirtualRecorder implements IRecorderSourceCustom {
    private final VirtualVideoView anchor;
    private boolean drawEnabled = true;

    public VirtualRecorder(VirtualVideoView anchor) {
        this.anchor = anchor;
    }

    public boolean isReady() { return anchor != null; }

    public boolean canStop() { return false; }

    public boolean isRecordPaused() { return false; }

    public void startRecord(String path, String audioPath, double preferSampleRate) {
        throw new RecorderException(RecorderEngine.ERROR_NO_CAMERA, "no encoder");
    }

    public void setDrawEnabled(boolean enabled) { drawEnabled = enabled; }

    public void applyBeautyLevel() {
    }

    public void refreshCamera() {
    }

    public void recycle() {
    }
}
