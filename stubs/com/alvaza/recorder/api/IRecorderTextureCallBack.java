// Stand-in for the AlvaZa editing engine SDK (com.alvaza): draws over each camera texture; returns the texture to show.
package com.alvaza.recorder.api;

public interface IRecorderTextureCallBack {
    int onDrawFrame(int texture, float[] matrix, int timeStamp);
}
