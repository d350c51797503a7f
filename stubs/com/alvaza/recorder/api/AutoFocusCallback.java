// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the result of a camera focus request.
package com.alvaza.recorder.api;

public interface AutoFocusCallback {
    void onAutoFocus(boolean success);
}
