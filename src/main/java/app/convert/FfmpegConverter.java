/*
 * Puts one shared FfmpegUtil behind the ConvertEngine interface. probeInfo returns the probe
 * result as a string, run2 runs an ffmpeg command on a new thread, and cancel goes to the same
 * FfmpegUtil that drives that run.
 */
package app.convert;

import com.core.convert.ffmpeg.FfmpegUtil;
import com.solnero.androidvideochanger.convert.ConvertEngine;

public class FfmpegConverter implements ConvertEngine {
    private static FfmpegConverter instance;

    public FfmpegUtil ffmpeg = new FfmpegUtil();
    private FfmpegConverter() {
    }

    /**
     * Creates the single converter lazily on the first call.
     */
    public static ConvertEngine getInstance() {
        if (instance == null)
            instance = new FfmpegConverter();
        return instance;
    }

    @Override
    public void cancel() {
        ffmpeg.ffmpegCancelChanger();
    }

    @Override
    public String probeInfo(String input) {
        return ffmpeg.ffmpegHandleProbeIng(FfmpegUtil.probeFormat(input));
    }

    @Override
    public void run2(String[] cmds, FfmpegUtil.IConvertListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ffmpeg.ffmpegRun(cmds);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from ffmpegRun reaches the listener as onError, called on the
                    // worker thread.
                    listener.onError();
                }
            }
        }).start();
        ffmpeg.setOnListener(listener);
    }
}
