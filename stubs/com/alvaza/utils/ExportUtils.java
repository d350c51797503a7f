// Stand-in for the AlvaZa editing engine SDK (com.alvaza): quick exports, rendered with the host's ffmpeg: a clip reversed (or played and then reversed), and clips joined as they are.
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExportUtils {
    /** type 1: the clip backwards; type 2: the clip, then backwards; else the clip as it plays. Sound when config has it. */
    public static BaseVirtual reverseExport(Context context, String source, String path, VideoConfig config, int type, ExportListener listener) {
        BaseVirtual export = new BaseVirtual();
        String video = type == 1 ? "[0:v]reverse[v]" : type == 2 ? "[0:v]split[f][b];[b]reverse[r];[f][r]concat=n=2:v=1:a=0[v]" : "[0:v]null[v]";
        String audio = type == 1 ? ";[0:a]areverse[a]" : type == 2 ? ";[0:a]asplit[af][ab];[ab]areverse[ar];[af][ar]concat=n=2:v=0:a=1[a]" : ";[0:a]anull[a]";
        List<String> command = new ArrayList<>(Arrays.asList("-i", source, "-filter_complex",
                video + (config.hasAudio() ? audio : ""), "-map", "[v]"));
        if (config.hasAudio()) {
            command.addAll(Arrays.asList("-map", "[a]"));
        }
        command.addAll(Arrays.asList("-y", path));
        export.exportRender(command, BaseVirtual.getMediaInfo(source, null) * (type == 2 ? 2 : 1), path, listener);
        return export;
    }

    /** The sources joined one after another, their streams copied as they are. */
    public static BaseVirtual fastExport(Context context, List<String> sources, String path, ExportListener listener) {
        BaseVirtual export = new BaseVirtual();
        File list = new File(context.getCacheDir(), "concat_" + System.currentTimeMillis() + ".txt");
        float seconds = 0;
        try (FileWriter out = new FileWriter(list)) {
            for (String source : sources) {
                out.write("file '" + source.replace("'", "'\\''") + "'\n");
                seconds += Math.max(0, BaseVirtual.getMediaInfo(source, null));
            }
        } catch (IOException e) {
            list.delete();
        }
        export.exportRender(Arrays.asList("-f", "concat", "-safe", "0", "-i", list.getPath(), "-c", "copy", "-y", path), seconds, path, listener);
        return export;
    }
}
