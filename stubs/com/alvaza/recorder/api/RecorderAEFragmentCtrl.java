// Stand-in for the AlvaZa editing engine SDK (com.alvaza): controls an AE template fragment on the camera picture.
package com.alvaza.recorder.api;

public class RecorderAEFragmentCtrl {
    public static class Parameters {
    }
}
