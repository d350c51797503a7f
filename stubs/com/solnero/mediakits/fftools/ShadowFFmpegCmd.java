// Stand-in for the native FFmpeg library (libfftools) behind FFmpegCmd: a Robolectric shadow of its
// two native methods that runs each command with the host's ffmpeg (through FfmpegUtil), reports
// progress in seconds to FFmpegCmd's listener, fills FFmpegCmd's log and quits on inputKey('q').
// Registered for every test run in src/test/resources/robolectric.properties.
package com.solnero.mediakits.fftools;

import com.core.convert.ffmpeg.FfmpegUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

@Implements(className = "com.solnero.mediakits.fftools.FFmpegCmd", isInAndroidSdk = false)
public class ShadowFFmpegCmd {

    private static volatile FfmpegUtil running;

    @Implementation
    protected static int ffmpegHandle(String[] commands, int logLevel) {
        FFmpegCmd.FfmpegListener listener = (FFmpegCmd.FfmpegListener) get("callback");
        StringBuilder log = new StringBuilder();
        FfmpegUtil ffmpeg = new FfmpegUtil() {
            @Override
            protected void onOutputLine(String text) {
                log.append(text).append('\n');
            }

            @Override
            protected void onTime(double time, double duration) {
                if (listener != null) {
                    listener.onProgress((int) time, (int) duration);
                }
            }
        };
        running = ffmpeg;
        int result = ffmpeg.ffmpegRun(commands);
        running = null;
        set("log", log.toString());
        return result;
    }

    @Implementation
    protected static int inputKey(char command) {
        FfmpegUtil ffmpeg = running;
        if (command == 'q' && ffmpeg != null) {
            ffmpeg.ffmpegCancelChanger();
        }
        return 0;
    }

    private static Object get(String name) {
        try {
            Field field = FFmpegCmd.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String name, Object value) {
        try {
            Field field = FFmpegCmd.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
