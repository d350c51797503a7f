// Replacement for AndroidVideoCache's HeaderInjector: extra request headers for a url.
package com.danikula.videocache.headers;

import java.util.Map;

public interface HeaderInjector {
    Map<String, String> addHeaders(String url);
}
