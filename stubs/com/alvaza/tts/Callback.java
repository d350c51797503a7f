// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the result of a text-to-speech request.
package com.alvaza.tts;

import com.alvaza.tts.constant.Error;

public interface Callback {
    void onFailed(Error error, String message);

    void onSuccess(String file, String shortName);
}
