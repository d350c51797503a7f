/*
 * Contract for running a converter command, probing a file, and cancelling.
 */
package com.solnero.androidvideochanger.convert;

import com.core.convert.ffmpeg.FfmpegUtil;

public interface ConvertEngine {

    void run2(String[] cmd, FfmpegUtil.IConvertListener listener);

    String probeInfo(String path);

    void cancel();
}
