package app.player.cache;

import header.HeaderSource;

import java.util.HashMap;
import java.util.Map;

import util.DebugLog;

/**
 * 代理请求附加的Header
 */
public class HeaderProvider implements HeaderSource {
    /**
     * One static map shared by every request: the proxy gets the headers from the latest
     * setDataSource, whatever the path.
     */
    public static final Map<String, String> HEADERS = new HashMap<>();

    @Override
    public Map<String, String> getHeaders(String path) {
        DebugLog.log("****** proxy addHeaders ****** " + HEADERS.size());
        return HEADERS;
    }
}
