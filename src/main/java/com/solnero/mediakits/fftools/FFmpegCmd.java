/*
 * Runs an ffmpeg command line through the native ffmpegHandle on the calling thread, with at most
 * one run at a time per process. execute reports begin, then claims the running flag under the
 * class lock. It runs the command, clears the flag and reports end with the result code and log.
 * The ffmpeg libraries load when the class initializes.
 */
package com.solnero.mediakits.fftools;

/**
 * ffmpeg命令执行帮助类
 */

public final class FFmpegCmd {

    static {
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("swresample");
        System.loadLibrary("avformat");
        System.loadLibrary("swscale");
        System.loadLibrary("avfilter");
        System.loadLibrary("fftools");
    }

    /**
     * Volatile, so isRunning sees the latest value without taking the lock.
     */
    private static volatile boolean running = false;
    private static FfmpegListener callback;
    private static int logLevel = 1;
    private static String log;

    public static boolean isRunning() {
        return running;
    }

    public static void quit() {
        // Sends the 'q' key to the native side while a command runs.
        FFmpegCmd.inputKey('q');
    }

    public static void execute(String[] commands, FfmpegListener ffmpegListener) {
        // Each call overwrites this shared static, so overlapping calls leave only the last
        // listener stored.
        callback = ffmpegListener;
        if (ffmpegListener != null) {
            ffmpegListener.onFfmpegHandlerBegin();
        }
        
        //执行
        int result = -1;
        String s = "";
        boolean start;
        // Check and set happen together under the class lock. A second caller that arrives during
        // a run skips ffmpeg and gets -1 and an empty string.
        synchronized (FFmpegCmd.class) {
            start = !running;
            running = true;
        }
        if (start) {
            // Reset before each run so the end callback gets only this run's log.
            log = "";
            result = ffmpegHandle(commands, logLevel);
            s = log;
            running = false;
        }
        if (ffmpegListener != null) {
            ffmpegListener.onFfmpegHandlerEnd(result, s);
        }
    }

    /**
     * 设置ffmpeg日志等级
     *
     * @param level 日志等级
     */
    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
    }

    private static native int ffmpegHandle(String[] commands, int logLevel);

    private static native int inputKey(char command);

    public interface FfmpegListener {
        void onFfmpegHandlerBegin();

        void onProgress(int progress, int duration);

        void onFfmpegHandlerEnd(int result, String s);

    }
}
