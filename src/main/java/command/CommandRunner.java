package command;

import com.core.convert.ffmpeg.FfmpegUtil;
import com.solnero.androidvideochanger.convert.FfmpegConvertEngine;

/**
 * Runs FFmpeg commands written as one string, and reads a file's media facts (ffprobe's JSON),
 * through the app's shared FfmpegConvertEngine.
 */
public class CommandRunner {
    private static final CommandRunner INSTANCE = new CommandRunner();

    public static CommandRunner getInstance() {
        return INSTANCE;
    }

    public static CommandRunner get() {
        return INSTANCE;
    }

    /**
     * Starts the command on its own thread; the string is split on whitespace into arguments, so
     * no argument may contain a space. The listener gets the progress and the end.
     */
    public void run(String command, FfmpegUtil.IConvertListener listener) {
        FfmpegConvertEngine.getInstance().run2(command.trim().split("\\s+"), listener);
    }

    public void runCommand(String command, FfmpegUtil.IConvertListener listener) {
        run(command, listener);
    }

    /** The file's format and streams as ffprobe's JSON text. */
    public String probeJson(String path) {
        return FfmpegConvertEngine.getInstance().probeInfo(path);
    }

    public String getMediaInfo(String path) {
        return probeJson(path);
    }
}
