// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the result of taking a picture.
package com.alvaza.recorder.api;

public interface ShotPictureCallBack {
    void onShotSuccess(String path);

    void onShotFailed(int code, String message);
}
