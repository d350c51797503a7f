// Stand-in for the WebRTC noise-suppression JNI library: no native code here, so frames pass through unchanged.
package com.hd.webrtc;

public class HdWebRtcJni {

    private static int sampleRate;

    public static void nativeWebRtcNsInit(int rate) {
        sampleRate = rate;
    }

    /** Returns the first frameSize samples of the frame as they are. */
    public static short[] nativeWebRtcNsProcess(int rate, int frameSize, short[] frame) {
        short[] out = new short[Math.min(frameSize, frame.length)];
        System.arraycopy(frame, 0, out, 0, out.length);
        return out;
    }

    public static void nativeWebRtcNsFree() {
        sampleRate = 0;
    }
}
