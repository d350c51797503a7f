// Stand-in for the AlvaZa editing engine SDK (com.alvaza): extra information from the recorder.
package com.alvaza.recorder.api;

public interface IRecorderInfoCallBack {
    void onInfo(int what, int extra, Object object);
}
