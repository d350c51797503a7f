/*
 * Wraps one FfmpegUtil instance behind the ConvertEngine calls. Commands run on a new background
 * thread, probing runs on the caller's thread, and cancel delegates straight to the same
 * FfmpegUtil, so all three calls share its state.
 */
package com.solnero.androidvideochanger.convert;

import android.util.Log;

import com.core.convert.ffmpeg.FfmpegUtil;

public class FfmpegConvertEngine implements ConvertEngine {

    private static FfmpegConvertEngine instance;

    /**
     * Created lazily on first call; every later call returns the same engine and FfmpegUtil.
     */
    public static ConvertEngine getInstance() {
        if (instance == null) {
            instance = new FfmpegConvertEngine();
        }
        return instance;
    }

    public FfmpegUtil ffmpeg = new FfmpegUtil();

    private FfmpegConvertEngine() {
    }


    @Override
    public void run2(String[] cmd, final FfmpegUtil.IConvertListener listener){
        for (int i = 0; i < cmd.length; i++) {
            Log.e("Rowan",cmd[i]);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ffmpeg.ffmpegRun(cmd);
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError();
                }
            }
        }).start();
        ffmpeg.setOnListener(listener);
    }

    @Override
    public String probeInfo(String filePath){
        // Builds the probe arguments for the path with probeFormat and returns the string
        // ffmpegHandleProbeIng produces.
        return ffmpeg.ffmpegHandleProbeIng(FfmpegUtil.probeFormat(filePath));
    }

    @Override
    public void cancel(){
        ffmpeg.ffmpegCancelChanger();
    }
}
