// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a recording source other than the camera.
package com.alvaza.recorder.api;

public interface IRecorderSourceCustom {
}
