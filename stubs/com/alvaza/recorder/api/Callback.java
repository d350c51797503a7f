// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the result of taking a picture from the camera.
package com.alvaza.recorder.api;

public interface Callback {
}
