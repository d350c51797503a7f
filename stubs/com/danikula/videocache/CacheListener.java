// Replacement for AndroidVideoCache's CacheListener: how much of a url the cache holds.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
