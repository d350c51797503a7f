/*
 * Singleton that manages one HttpProxyCacheServer and uses it to turn remote media URLs into local
 * proxy URLs before they reach the IMediaPlayer. getProxy reuses the server while the requested
 * cache directory is unchanged; when the directory changes, it shuts the server down and builds a
 * new one. setDataSource copies the caller's headers into HeaderProvider's shared static map,
 * which the server injects into its upstream requests. It then registers this class for cache
 * progress, which onCacheAvailable forwards to the listener set through setCacheListener. The
 * static lookups always act on the getInstance() object, not on the receiver.
 */
package app.player.cache;

import com.danikula.videocache.file.FileNameGenerator;
import com.danikula.videocache.file.Md5FileNameGenerator;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.TrustManager;

import com.danikula.videocache.StorageUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import util.FileDeleter;
import util.FileUtils2;

/**
 * Proxy缓存代理视频
 * <p>
 */
public class ProxyCacheManager implements ProxyCache, com.danikula.videocache.CacheListener {

    /**
     * Size bound of 512 * 1024 * 1024 = 536,870,912 bytes, used only when maxFileCount is not
     * positive; it is read when a server is built, so a change affects only servers built
     * afterwards.
     */
    public static long maxCacheSize = 512 * 1024 * 1024;
    /**
     * When above zero, the cache is bounded by file count instead of size; the default -1 selects
     * the size bound.
     */
    public static int maxFileCount = -1;
    protected HttpProxyCacheServer proxyServer;
    protected boolean localSource;
    /**
     * Directory of the current server, set only by createProxyWithDir; getProxy compares against
     * it to decide whether to rebuild.
     */
    protected File cacheDir;
    /**
     * Given to every server built here; it always returns the static HeaderProvider.HEADERS map,
     * so all servers share the same headers.
     */
    protected HeaderProvider headers = new HeaderProvider();
    private CacheListener cacheListener;
    private static ProxyCacheManager instance = null;
    /**
     * When null, builders keep the library's default naming and clearCache falls back to
     * Md5FileNameGenerator.
     */
    private static FileNameGenerator fileNameGenerator;
    private HostnameVerifier hostnameVerifier;
    private TrustManager[] trustManagers;

    /**
     * A null directory defers to getDefaultProxy, which returns whatever server exists. Otherwise
     * the server is rebuilt only if cacheDir is set and its absolute path differs. Example: with a
     * server built for /a, a call with /b shuts it down and builds one for /b, and a second call
     * with /b returns that same server. A server from getDefaultProxy leaves cacheDir null, so it
     * is returned even for a non-null directory.
     */
    public static HttpProxyCacheServer getProxy(Context context, File diskCache) {
        if (diskCache == null) {
            return ProxyCacheManager.getDefaultProxy(context);
        } else {
            if (ProxyCacheManager.getInstance().cacheDir != null && !ProxyCacheManager.getInstance().cacheDir.getAbsolutePath().equals(diskCache.getAbsolutePath())) {
                if (ProxyCacheManager.getInstance().proxyServer != null) {
                    ProxyCacheManager.getInstance().proxyServer.shutdown();
                }
                ProxyCacheManager.getInstance().proxyServer = ProxyCacheManager.getInstance().createProxyWithDir(context, diskCache);
                return ProxyCacheManager.getInstance().proxyServer;
            } else {
                if (ProxyCacheManager.getInstance().proxyServer == null) {
                    ProxyCacheManager.getInstance().proxyServer = ProxyCacheManager.getInstance().createProxyWithDir(context, diskCache);
                    return ProxyCacheManager.getInstance().proxyServer;
                } else {
                    return ProxyCacheManager.getInstance().proxyServer;
                }
            }
        }
    }

    /**
     * Lazily builds a server at the library's default location on first use; an existing server is
     * returned whatever directory it uses.
     */
    protected static HttpProxyCacheServer getDefaultProxy(Context context) {
        if (ProxyCacheManager.getInstance().proxyServer == null) {
            ProxyCacheManager.getInstance().proxyServer = ProxyCacheManager.getInstance().createProxy(context);
            return ProxyCacheManager.getInstance().proxyServer;
        } else {
            return ProxyCacheManager.getInstance().proxyServer;
        }
    }

    /**
     * Synchronized so that concurrent first callers get a single shared instance.
     */
    public static synchronized ProxyCacheManager getInstance() {
        if (instance == null) {
            instance = new ProxyCacheManager();
        }
        return instance;
    }

    public ProxyCacheManager() {
    }

    /**
     * Builds a server in the library's default cache directory from the application context;
     * unlike createProxyWithDir, it does not set cacheDir or apply fileNameGenerator.
     */
    public HttpProxyCacheServer createProxy(Context context) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context.getApplicationContext())
                .headerInjector(headers);

        if (maxFileCount > 0) {
            // 根据缓存文件数量判断
            builder.maxCacheFilesCount(maxFileCount);
        } else {
            // 根据缓存文件大小判断
            builder.maxCacheSize(maxCacheSize);
        }

        builder.hostnameVerifier(hostnameVerifier);
        builder.trustManagers(trustManagers);

        return builder.build();
    }

    @Override
    public void setCacheListener(CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    /**
     * Relays library progress to the registered listener; updates are dropped when none is set.
     */
    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        if (cacheListener != null) {
            cacheListener.onCacheAvailable(file, url, percentsAvailable);
        }
    }

    @Override
    public boolean isLocalSource() {
        return localSource;
    }

    @Override
    public void clearCache(Context context, File diskCache, String url) {
        // A null or empty URL deletes the whole directory: the given one, or the default cache
        // location when it is null.
        if (TextUtils.isEmpty(url)) {
            if (diskCache == null) {
                String diskCachePath = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath();
                File diskCacheDir = new File(diskCachePath);
                FileUtils2.deleteFile(diskCacheDir);
            } else
                FileUtils2.deleteFile(diskCache);
        } else {
            // Names must match those the server produced: the configured generator if one exists,
            // otherwise MD5 of the URL.
            FileNameGenerator generator = new Md5FileNameGenerator();
            if (fileNameGenerator != null) {
                generator = fileNameGenerator;
            }
            String fileName = generator.generate(url);

            if (diskCache != null) {
                // Deletes both the in-progress file, the name plus ".download", and the completed
                // file, because which one exists depends on how far caching got.
                String uuid = diskCache.getAbsolutePath() + File.separator + fileName + ".download";
                String uus = diskCache.getAbsolutePath() + File.separator + fileName;
                FileDeleter.deleteFile(uuid);
                FileDeleter.deleteFile(uus);
            } else {
                String uuid = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath() + File.separator + fileName + ".download";
                String uus = StorageUtils.getIndividualCacheDirectory(context.getApplicationContext()).getAbsolutePath() + File.separator + fileName;
                FileDeleter.deleteFile(uuid);
                FileDeleter.deleteFile(uus);
            }
        }
    }

    /**
     * Creates the directory if it is missing and builds a server rooted there with the same
     * limits, headers and TLS settings as createProxy. It records the directory in cacheDir so
     * getProxy can detect later changes. The context is passed to the builder as given.
     */
    public HttpProxyCacheServer createProxyWithDir(Context context, File diskCache) {
        if (!diskCache.exists()) diskCache.mkdirs();

        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(context);
        builder.cacheDirectory(diskCache);

        if (maxFileCount > 0) {
            builder.maxCacheFilesCount(maxFileCount);
        } else {
            builder.maxCacheSize(maxCacheSize);
        }

        builder.headerInjector(headers);
        builder.hostnameVerifier(hostnameVerifier);
        builder.trustManagers(trustManagers);
        if (fileNameGenerator != null) {
            builder.fileNameGenerator(fileNameGenerator);
        }

        this.cacheDir = diskCache;
        return builder.build();
    }

    @Override
    public boolean isCached(Context context, File diskCache, String url) {
        // Uses getProxy, so a diskCache that differs from the current directory shuts down and
        // rebuilds the server.
        HttpProxyCacheServer proxy = getProxy(context.getApplicationContext(), diskCache);
        String proxyURL = proxy != null ? proxy.getProxyUrl(url) : url;

        // The proxy returns a file URI for a fully cached URL and an http loopback URL otherwise,
        // so a result that does not start with "http" means cached.
        return !proxyURL.startsWith("http");
    }

    @Override
    public void release() {
        // Only detaches this listener from the server; the server keeps running, and later calls
        // reuse it. Failures are printed, not thrown.
        if (proxyServer != null) {
            try {
                proxyServer.unregisterCacheListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDataSource(
            Context context, IMediaPlayer mediaPlayer,
            String path, Map<String, String> headers,
            File diskCache
    ) {
        // Clearing before copying keeps headers of a previous source out of this one; the map is
        // shared by every server built here.
        Map<String, String> heads = HeaderProvider.HEADERS;
        heads.clear();
        if (headers != null) heads.putAll(headers);

        localSource = false;
        if (path.startsWith("http") && !path.contains("127.0.0.1") && !path.contains(".m3u8")) {
            HttpProxyCacheServer proxy = getProxy(context.getApplicationContext(), diskCache);
            if (proxy != null) {
                String proxyURL = proxy.getProxyUrl(path);
                // A non-http proxy URL points at a completed local file, so playback is local and
                // no progress listener is registered.
                localSource = !proxyURL.startsWith("http");
                if (!localSource) {
                    proxy.registerCacheListener(this, path);
                }
                path = proxyURL;
            }
        } else if (!path.startsWith("http") && !path.startsWith("rtmp")
                && !path.startsWith("rtsp") && !path.contains(".m3u8")) {
            // Anything that is not http, rtmp, rtsp or an .m3u8 playlist, such as a file path,
            // counts as local; streams leave localSource false.
            localSource = true;
        }

        // The caller's headers also go to the player. An IOException is only printed, so the
        // caller is not told that the source failed.
        try {
            mediaPlayer.setDataSource(context, Uri.parse(path), headers);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
