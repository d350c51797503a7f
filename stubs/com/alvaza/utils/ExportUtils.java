// Stand-in for the AlvaZa editing engine SDK (com.alvaza): quick exports; the stand-in writes the (first) source file as it is to the path named.
package com.alvaza.utils;

import android.content.Context;

import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.VideoConfig;

import java.util.List;

public class ExportUtils {
    public static BaseVirtual reverseExport(Context context, String source, String path, VideoConfig config, int type, ExportListener listener) {
        BaseVirtual export = new BaseVirtual();
        export.exportCopy(source, path, listener);
        return export;
    }

    public static BaseVirtual fastExport(Context context, List<String> sources, String path, ExportListener listener) {
        BaseVirtual export = new BaseVirtual();
        export.exportCopy(sources == null || sources.isEmpty() ? null : sources.get(0), path, listener);
        return export;
    }
}
