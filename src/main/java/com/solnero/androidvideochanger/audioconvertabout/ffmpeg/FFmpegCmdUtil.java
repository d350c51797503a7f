/*
 * Runs an ffmpeg argument array through FFmpegCmd on a new background thread. runCmd sets the log
 * level, disables debug and calls quit, then signals onFfmpegHandlerBegin, and then waits in
 * one-second steps while another command is still running.
 */
package com.solnero.androidvideochanger.audioconvertabout.ffmpeg;

import android.os.Handler;

import com.solnero.mediakits.fftools.FFmpegCmd;

public class FFmpegCmdUtil {

    private static void executeCommands(final String[] commands, final FFmpegCmd.FfmpegListener listener){
        // Polling uses Handler(), which needs a Looper on the calling thread, and it repeats with
        // no limit for as long as FFmpegCmd reports a running command.
        if (FFmpegCmd.isRunning()) {
            // retry after a second while another command is still running
            new Handler().postDelayed(() -> {
                executeCommands(commands, listener);
            }, 1000);
        } else {
            executeInThread(commands, listener);
        }
    }

    private static void executeInThread(String[] commands, final FFmpegCmd.FfmpegListener listener) {
        new Thread(() -> FFmpegCmd.execute(commands,listener)).start();
    }

    public static void runCmd(String[] commands, final FFmpegCmd.FfmpegListener listener){
        FFmpegCmd.setLogLevel(2);
        FFmpegCmd.setDebugEnabled(false);
        FFmpegCmd.quit();
        unsafeExecute(commands, listener);
    }

    private static void unsafeExecute(final String[] commands, final FFmpegCmd.FfmpegListener listener){
        // A null listener is allowed here, but it is still handed on to FFmpegCmd.execute.
        if (listener != null) {
            listener.onFfmpegHandlerBegin();
        }
        executeCommands(commands, listener);
    }

}
