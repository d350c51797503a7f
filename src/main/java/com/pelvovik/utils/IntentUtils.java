package com.pelvovik.utils;

import android.content.Context;
import android.net.Uri;

import com.pelvovik.utils.share.FileUtil;
import com.pelvovik.utils.share.Share2;

import java.io.File;

/**
 * Shares a video through the system chooser, titled with the given title.
 */
public class IntentUtils {

    private static final String TYPE_VIDEO = "video/*";

    public static void shareVideo(Context context, Uri uri, String title) {
        new Share2.Builder(context).setContentType(TYPE_VIDEO).setShareFileUri(uri).setTitle(title).build().shareBySystem();
    }

    public static void shareVideo(Context context, File file, String title) {
        // The uri is a FileProvider content uri, or a plain file uri when the file lies outside
        // the provider's paths.
        shareVideo(context, FileUtil.getFileUri(context, TYPE_VIDEO, file), title);
    }
}
