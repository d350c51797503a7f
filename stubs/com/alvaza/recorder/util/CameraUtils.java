// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.recorder.util;

public class CameraUtils {
}
