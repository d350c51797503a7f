// Stand-in for the FFmpeg wrapper library: runs each command with the host's ffmpeg/ffprobe programs.
package com.core.convert.ffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FfmpegUtil {

    public interface IConvertListener {
        void onProgress(int progress);

        void stopFFmpeg();

        void onError();

        void onRunError(int errCode);
    }

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private volatile IConvertListener listener;
    private volatile Process process;
    private volatile boolean cancelled;

    public void setOnListener(IConvertListener listener) {
        this.listener = listener;
    }

    /** Runs the command (with or without a leading "ffmpeg") to its end; returns the exit code. */
    public int ffmpegRun(String[] args) {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-nostdin");
        for (int i = 0; i < args.length; i++) {
            if (i == 0 && "ffmpeg".equals(args[0])) {
                continue;
            }
            command.add(args[i]);
        }
        cancelled = false;
        int exitCode;
        try {
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            readOutput(process.getInputStream());
            exitCode = process.waitFor();
        } catch (IOException e) {
            exitCode = -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            process.destroy();
            exitCode = -1;
        }
        process = null;
        IConvertListener current = listener;
        if (current != null) {
            if (cancelled) {
                current.onError();
            } else if (exitCode == 0) {
                current.onProgress(100);
                current.stopFFmpeg();
            } else {
                current.onRunError(exitCode);
                current.onError();
            }
        }
        return exitCode;
    }

    private void readOutput(InputStream in) throws IOException {
        double duration = 0;
        int lastPercent = -1;
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            if (c != '\r' && c != '\n') {
                line.append((char) c);
                continue;
            }
            String text = line.toString();
            line.setLength(0);
            onOutputLine(text);
            Matcher d = DURATION.matcher(text);
            if (duration <= 0 && d.find()) {
                duration = seconds(d);
            }
            Matcher t = TIME.matcher(text);
            if (duration > 0 && t.find()) {
                onTime(seconds(t), duration);
                int percent = (int) Math.min(100, seconds(t) * 100 / duration);
                IConvertListener current = listener;
                if (percent != lastPercent && current != null) {
                    lastPercent = percent;
                    current.onProgress(percent);
                }
            }
        }
    }

    /** Each line that ffmpeg prints, as it comes. */
    protected void onOutputLine(String text) {
    }

    /** Each progress line: seconds done of the input's duration (both in seconds). */
    protected void onTime(double time, double duration) {
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    /** Stops the running command; its listener then gets onError(). */
    public void ffmpegCancelChanger() {
        Process running = process;
        if (running != null) {
            cancelled = true;
            running.destroy();
        }
    }

    /** The ffprobe command that reads a file's format and streams as JSON. */
    public static String[] probeFormat(String path) {
        return new String[]{"ffprobe", "-v", "quiet", "-print_format", "json", "-show_format", "-show_streams", path};
    }

    /** Runs a probe command and returns what it printed (JSON), or "{}" when it fails. */
    public String ffmpegHandleProbeIng(String[] probeCommand) {
        try {
            Process probe = new ProcessBuilder(probeCommand).redirectErrorStream(false).start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            InputStream in = probe.getInputStream();
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            if (probe.waitFor() != 0) {
                return "{}";
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "{}";
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return "{}";
        }
    }
}
