// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what the camera recorder reports, with screen shots.
package com.alvaza.recorder.api;

public interface IRecorderCallBackShot extends IRecorderCallBack {
    void onScreenShot(int result, String path);
}
