// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what the camera recorder reports.
package com.alvaza.recorder.api;

public interface IRecorderCallBack {
    default void onPrepared(int result, String info) {
    }

    default void onCamera(int result, String info) {
    }

    void onGetRecordStatus(int position, int recordFps, int delayed);

    void onPermissionFailed(int result, String info);

    void onRecordBegin(int result, String info);

    void onRecordEnd(int result, String info);

    default void onRecordFailed(int result, String info) {
    }
}
