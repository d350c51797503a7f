/*
 * Provides thin static wrappers over android.util.Log that prefix every tag with TransportRuntime.
 * The format variants build the message with String.format before logging at warn or debug level.
 */
package geze;

import android.util.Log;

/**
 * @description 基础日志工具类
 */
public final class TransportLog {

    public static void warnFormat(String tag, String format, Object object) {
        Log.w(buildTag(tag), String.format(format, object));
    }

    public static void info(String tag, String msg) {
        Log.i(buildTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(buildTag(tag), msg, e);
    }

    public static void debugFormat(String tag, String format, Object object) {
        Log.d(buildTag(tag), String.format(format, object));
    }

    public static void debugFormatArgs(String tag, String format, Object... object) {
        Log.d(buildTag(tag), String.format(format, object));
    }

    /**
     * For example, a subTag of Upload becomes the tag TransportRuntime.Upload.
     */
    private static String buildTag(String subTag) {
        return "TransportRuntime." + subTag;
    }
}
