// Stand-in for the AlvaZa editing engine SDK (com.alvaza): draws over each camera texture, learns the preview size and the end of each frame.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBackEx extends IRecorderTextureCallBack {
    void onGetCameraPreviewSize(int width, int height, int sensorOrientation);

    void onDrawFrameEnd();
}
