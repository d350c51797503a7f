// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what the recorder reports when it is fed by an outside source, with that source's texture.
package com.alvaza.recorder.api;

import android.graphics.SurfaceTexture;

public interface IRecorderExtSourceCallBack extends IRecorderCallBack {
    void onPrepared(int result, String key, SurfaceTexture texture);
}
