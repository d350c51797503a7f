// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the native player of the recorder; the stand-in has none.
package com.alvaza.recorder;

public class RecordMediaPlayer {
    public static void native_init() {
    }
}
