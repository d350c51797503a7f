/*
 * Process-wide cache of thumbnail info keyed by path and reached through getInstance. It holds at
 * most 20 entries, and the least recently used one is evicted first.
 */
package app.util;

import app.media.ThumbnailInfo;

import android.util.LruCache;

public class ThumbnailCache {
    private final LruCache<String, ThumbnailInfo> cache;

    private static final ThumbnailCache instance = new ThumbnailCache();

    ThumbnailCache() {
        cache = new LruCache<String, ThumbnailInfo>(20);
    }

    public static ThumbnailCache getInstance() {
        return instance;
    }

    public void putThumbnail(String path, ThumbnailInfo info) {
        // LruCache rejects null keys, so a null path is skipped instead of throwing.
        if (path == null)  {
            return;
        }

        cache.put(path, info);
    }
}
