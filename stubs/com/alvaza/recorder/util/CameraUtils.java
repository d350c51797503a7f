// Stand-in for the AlvaZa editing engine SDK (com.alvaza): camera helpers; the stand-in has no camera, so nothing is set.
package com.alvaza.recorder.util;

public class CameraUtils {
    public static boolean setExposureCompensation(int cameraIndex, int value) {
        return false;
    }
}
