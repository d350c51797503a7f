// Stand-in for the AlvaZa editing engine SDK (com.alvaza): receives each camera preview frame.
package com.alvaza.recorder.api;

public interface IRecorderPreivewCallBack {
    void onPreviewFrame(byte[] data, int width, int height);
}
