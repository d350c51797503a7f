// Stand-in for the screen-recorder SDK (com.srcore): gives a video a silent audio track with the host's ffmpeg; hasAudio asks ffprobe.
package com.srcore.api;

import com.core.convert.ffmpeg.FfmpegUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaConvert {

    /** True when ffprobe finds at least one audio stream in the file. */
    public static boolean hasAudio(String path) {
        try {
            Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-select_streams", "a",
                    "-show_entries", "stream=index", "-of", "csv=p=0", path).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            InputStream in = probe.getInputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return probe.waitFor() == 0 && out.toString("UTF-8").trim().length() > 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /** Writes output: the input's video copied with a silent AAC track; runs on its own thread. */
    public void export(final String input, final String output, final ConvertCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final FfmpegUtil ffmpeg = new FfmpegUtil();
                final int[] code = {-1};
                ffmpeg.setOnListener(new FfmpegUtil.IConvertListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (callback.onProgress(progress / 100f)) {
                            ffmpeg.ffmpegCancelChanger();
                        }
                    }

                    @Override
                    public void stopFFmpeg() {
                        code[0] = 1;
                    }

                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onRunError(int errCode) {
                        code[0] = -errCode;
                    }
                });
                ffmpeg.ffmpegRun(new String[]{"-y", "-i", input, "-f", "lavfi", "-i", "anullsrc=channel_layout=stereo:sample_rate=44100",
                        "-map", "0:v:0", "-map", "1:a:0", "-c:v", "copy", "-c:a", "aac", "-shortest", output});
                callback.onEnd(code[0]);
            }
        }).start();
    }
}
