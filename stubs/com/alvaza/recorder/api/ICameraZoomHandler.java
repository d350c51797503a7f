// Stand-in for the AlvaZa editing engine SDK (com.alvaza): receives camera zoom changes.
package com.alvaza.recorder.api;

public interface ICameraZoomHandler {
}
