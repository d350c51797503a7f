/*
 * Contract for feeding a media player through a local caching proxy, with cache queries and
 * cleanup keyed by cache directory and URL, and download progress reported through a nested
 * listener.
 */
package app.player.cache;

import android.content.Context;

import java.io.File;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface ProxyCache {
    void setDataSource(Context context, IMediaPlayer mediaPlayer, String url, Map<String, String> headers, File cacheDir);

    boolean isLocalSource();

    void clearCache(Context context, File cacheDir, String url);

    boolean isCached(Context context, File cacheDir, String url);

    void release();

    void setCacheListener(CacheListener cacheListener);

    interface CacheListener {
        void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
    }
}
