// Stand-in for Vosk's SpeechStreamService: recognition from a stream; nothing runs in this build.
package org.vosk.android;

public class SpeechStreamService {

    public boolean stop() {
        return false;
    }
}
