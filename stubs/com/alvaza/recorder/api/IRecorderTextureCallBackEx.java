// Stand-in for the AlvaZa editing engine SDK (com.alvaza): draws over each camera texture and learns the preview size.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBackEx extends IRecorderTextureCallBack {
    void onGetCameraPreviewSize(int width, int height, int sensorOrientation);
}
