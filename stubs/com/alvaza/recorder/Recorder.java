// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the native recorder library; the stand-in has none and encrypts nothing.
package com.alvaza.recorder;

public class Recorder {
    /** Result code of the encryption calls: not supported. */
    public static final int NOT_SUPPORTED = -1;

    public static void native_init() {
    }

    public static int apiRDVideoEncypt(String path) {
        return NOT_SUPPORTED;
    }

    public static int apiIsRDEncyptVideo(String path) {
        return NOT_SUPPORTED;
    }
}
