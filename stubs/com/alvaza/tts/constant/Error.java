// Stand-in for the AlvaZa editing engine SDK (com.alvaza): why a text-to-speech request failed.
package com.alvaza.tts.constant;

public enum Error {
    net,
    send,
    waiting,
    createFile
}
