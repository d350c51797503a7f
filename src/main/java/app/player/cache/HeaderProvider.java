/*
 * Supplies the video cache proxy with request headers: every path gets the same shared static map,
 * which callers fill before a source is proxied.
 */
package app.player.cache;

import com.danikula.videocache.headers.HeaderInjector;

import java.util.HashMap;
import java.util.Map;

import util.DebugLog;

/**
 * 代理请求附加的Header
 */
public class HeaderProvider implements HeaderInjector {
    public static final Map<String, String> HEADERS = new HashMap<>();

    @Override
    public Map<String, String> addHeaders(String path) {
        DebugLog.log("****** proxy addHeaders ****** " + HEADERS.size());
        return HEADERS;
    }
}
