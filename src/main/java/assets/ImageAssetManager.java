/*
 * Loads image bitmaps by string id and keeps them in memory in two caches: a resource cache for
 * ids registered through setResourceIds and a media cache for every other id. loadResource picks
 * the path. Each path checks its cache, then locks on the id's ResourceKey and checks again. It
 * then asks the ResourceProvider, and if that yields no content it decodes the file under basePath
 * and caches the result. Results are handed out as BitmapResource wrappers that callers release.
 * Cache sizes are fixed from the heap limit at construction, and files that fail to open or decode
 * are remembered until clearAll.
 */
package assets;

import engine.ResourceKey;
import engine.ResourceProvider;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;

import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.graphics.BitmapEx;
import com.alvaza.graphics.BitmapExFactory;
import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.if_;
import com.alvaza.utils.internal.boolean_;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageAssetManager {
    /**
     * Media cache used instead of lruCache only when useLruCache is false; it has no size bound,
     * and entries leave it only through evictCaches.
     */
    private final Map<String, BitmapEx> bitmapCache = new HashMap<>();
    private final Context context;
    private final int cacheSize;
    private final int resourceCacheSize;
    /**
     * Ids routed to the resource cache; null sends every id to the media path. clearAll resets it
     * to null.
     */
    private ArrayList<String> resourceIds = null;
    /**
     * File names, not ids, whose read failed; readJpgResource skips them until clearAll empties
     * the list. Access is guarded by synchronizing on the list itself.
     */
    private ArrayList<String> failedIds;
    private String basePath;
    private ResourceProvider resourceProvider;
    private if_ layerInfoProvider;
    private LruCache<String, BitmapEx> lruCache;
    private LruCache<String, BitmapEx> resourceCache;
    /**
     * Maps each id to its ResourceKey; an id with no key cannot be loaded, and the key object also
     * serves as the per-id load lock.
     */
    private Map<String, ResourceKey> resourceKeys;
    private boolean useLruCache = true;
    private boolean lowMemoryMode;
    /**
     * Static, so bitmap puts and evictions are serialized across every ImageAssetManager instance,
     * not just this one.
     */
    private static final Object memoryCacheLock = new Object();
    private static final Object resourceCacheLock = new Object();

    private ImageAssetManager(Context context) {
        this.context = context;
        //请记住，返回值可能会根据系统施加的每个应用程序逻辑限制而变化。
        long maxMemory = Runtime.getRuntime().maxMemory();

        // Clamps heap/8 to 10–60 MB and heap/20 to 8–20 MB. With a 256 MB heap this gives a 32 MB
        // media cache and a 12.8 MB resource cache; with 512 MB both caps are hit, giving 60 MB
        // and 20 MB.
        cacheSize = (int) Math.max(Math.min(60 * 1024 * 1024f, maxMemory / 8), 10 * 1024 * 1024f);
        resourceCacheSize = (int) Math.max(Math.min(20 * 1024 * 1024f, maxMemory / 20), 8 * 1024 * 1024f);

        LogUtil.i("ImageAssetManager", "ImageAssetManager: " + (cacheSize / 1024.0f / 1024) + " bg:" + (resourceCacheSize / 1024.0f / 1024) + " max:" + (maxMemory / 1024.0f / 1024) + " itemSize:" + 3.515625f);
    }

    public ImageAssetManager(Context context, ResourceProvider resourceProvider, Map<String, ResourceKey> resourceKeys, boolean lowMemory) {
        // The private constructor computes both cache sizes, which initCaches reads below.
        this(context);
        failedIds = new ArrayList<>();
        // Must be set before initCaches, which scales both cache sizes by 0.6 when it is true.
        lowMemoryMode = lowMemory;
        if (useLruCache) {
            initCaches();
        }
        this.resourceKeys = resourceKeys;
        setResourceProvider(resourceProvider);
    }

    /**
     * True when both contexts are null; otherwise true only when the stored context equals the
     * argument.
     */
    public boolean isForContext(Context context) {
        if (context == null && this.context == null) {
            return true;
        }
        return this.context != null && this.context.equals(context);
    }

    private ResourceProvider.Resource<?> loadResourceById(String id) {
        // Unlocked fast path; the same check is repeated under the key lock.
        BitmapEx bitmap = resourceCache.get(id);
        if (bitmap != null) {
            return BitmapResource.obtain(bitmap, getLayerInfo(id));
        }
        ResourceKey resourceKey = resourceKeys.get(id);
        if (resourceKey == null) {
            return null;
        }
        // Locking the shared ResourceKey serializes loads of the same id while different ids load
        // in parallel. The recheck returns a bitmap that another thread cached while this one
        // waited.
        synchronized (resourceKey) {
            bitmap = resourceCache.get(id);
            if (bitmap != null) {
                return BitmapResource.obtain(bitmap, getLayerInfo(id));
            }
            if (resourceProvider != null) {
                ResourceProvider.Resource<?> resource = resourceProvider.loadResource(resourceKey);
                if (resource != null) {
                    // Only BitmapResource content is cached; other resource types are returned
                    // uncached. A resource with null content is released, and the file fallback
                    // below is tried.
                    if (resource.getContent() != null) {
                        if (resource instanceof BitmapResource) {
                            BitmapResource bitmapResource = (BitmapResource) resource;
                            putResourceBitmap(id, bitmapResource.getBitmap());
                        }
                        return resource;
                    }
                    resource.release();
                }

            }

            // The fallback decodes the key's file from basePath and stores it in the resource
            // cache.
            return readJpgResource(resourceKey, true);
        }

    }

    private ResourceProvider.Resource<?> loadMediaResource(String id) {
        // Same steps as loadResourceById, but against the media cache and
        // ResourceProvider.loadMedia; the file fallback stores into the media cache.
        BitmapEx bitmap = useLruCache ? lruCache.get(id) : bitmapCache.get(id);
        if (bitmap != null) {
            return BitmapResource.obtain(bitmap, getLayerInfo(id));
        }
        ResourceKey resourceKey = resourceKeys.get(id);
        if (resourceKey == null) {
            return null;
        }
        synchronized (resourceKey) {
            bitmap = useLruCache ? lruCache.get(id) : bitmapCache.get(id);
            if (bitmap != null) {
                return BitmapResource.obtain(bitmap, getLayerInfo(id));
            }
            if (resourceProvider != null) {
                ResourceProvider.Resource<?> resource = resourceProvider.loadMedia(resourceKey);
                LogUtil.i("ImageAssetManager", "resourceForIdByMedia: " + id + " " + resourceKey + " resource: " + resource);
                if (resource != null) {
                    if (resource.getContent() != null) {
                        if (resource instanceof BitmapResource) {
                            BitmapResource bitmapResource = (BitmapResource) resource;
                            putMediaBitmap(id, bitmapResource.getBitmap());
                        }
                        return resource;
                    }
                    resource.release();
                }

            }

            return readJpgResource(resourceKey, false);
        }

    }

    private void initCaches() {
        // Low-memory mode shrinks each cache to 60%: a 32 MB media budget becomes about 19.2 MB
        // after int truncation.
        int cache = lowMemoryMode ? (int) (0.6F * cacheSize) : cacheSize;
        lruCache = new LruCache<String, BitmapEx>(cache) {
            @Override
            protected int sizeOf(String key, BitmapEx bitmap) {
                return bitmapSize(key, bitmap);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                releaseEvicted(evicted, key, oldValue, newValue);
            }

            protected int bitmapSize(String key, BitmapEx value) {
                int result;
                if (value != null && !value.isRecycled()) {
                    result = value.getByteCount();
                } else {
                    result = 0;
                }
                return result;
            }

            protected void releaseEvicted(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };
        cache = lowMemoryMode ? (int) (0.6F * resourceCacheSize) : resourceCacheSize;
        // Built the same way as lruCache, with the smaller resource budget.
        resourceCache = new LruCache<String, BitmapEx>(cache) {
            @Override
            protected int sizeOf(String key, BitmapEx bitmap) {
                return bitmapSize(key, bitmap);
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                releaseEvicted(evicted, key, oldValue, newValue);
            }

            protected int bitmapSize(String key, BitmapEx value) {
                int result;
                if (value != null && !value.isRecycled()) {
                    result = value.getByteCount();
                } else {
                    result = 0;
                }
                return result;
            }

            protected void releaseEvicted(boolean evicted, String key, BitmapEx oldValue, BitmapEx newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (oldValue != null) {
                    synchronized (oldValue) {
                        oldValue.recycle();
                    }
                }
            }
        };

    }

    private BitmapEx decodeBitmap(InputStream inputStream) throws Exception {
        BitmapExFactory.Options opts = new BitmapExFactory.Options();
        opts.inScaled = true;
        opts.inDensity = DisplayMetrics.DENSITY_DEFAULT;
        return BitmapExFactory.decodeStream(inputStream, null, opts);
    }

    /**
     * Returns null when no layer info provider has been set; the wrapper then carries no layer
     * info.
     */
    private AEFragmentInfo.LayerInfo getLayerInfo(String key) {
        if (layerInfoProvider != null)
            return layerInfoProvider.This(key);
        return null;
    }

    private ResourceProvider.Resource<?> readJpgResource(ResourceKey resourceKey, boolean useResourceCache) {
        LogUtil.i("ImageAssetManager", "readJPGById: " + useResourceCache + " " + basePath);
        // An unset or empty basePath turns off the file fallback entirely.
        if (TextUtils.isEmpty(basePath))
            return null;
        InputStream is = null;

        // Failures are recorded by file name while caching uses resourceKey.getId(), so two ids
        // sharing a file share a failed mark.
        String id = resourceKey.getFileName();
        String fname = basePath + id;
        Context context = this.context;
        synchronized (failedIds) {
            if (failedIds.contains(id)) {
                LogUtil.w("ImageAssetManager", "readJPGById: failed: " + id);
                return null;
            }
        }

        BitmapEx bitmap = null;
        try {

            try {
                // A leading '/' means an absolute file system path; anything else opens as an app
                // asset. For example, basePath "img/" with file "a.jpg" opens the asset
                // "img/a.jpg".
                if (basePath.startsWith("/"))
                    is = new FileInputStream(fname);
                else
                    is = context.getAssets().open(fname);

                bitmap = decodeBitmap(is);
            } catch (IOException e) {
                Log.w("ImageAssetManager", "readJPGById>Unable to open", e);
                synchronized (failedIds) {
                    failedIds.add(id);
                }
                return null;
            } catch (Exception e) {
                Log.w("ImageAssetManager", "readJPGById: " + " exception:" + e);
                synchronized (failedIds) {
                    failedIds.add(id);
                }

            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil.w("ImageAssetManager", "readJPGById: close " + e);
                }
            }
        }
        if (bitmap == null) {
            LogUtil.w("ImageAssetManager", "readJPGById: bitmap is null, " + fname);
            return null;
        }
        if (useResourceCache) {
            // Cached under the id, not the file name, so later lookups by id hit the cache.
            putResourceBitmap(resourceKey.getId(), bitmap);
        } else {
            putMediaBitmap(resourceKey.getId(), bitmap);
        }
        return BitmapResource.obtain(bitmap, getLayerInfo(resourceKey.getId()));
    }

    /**
     * Null or recycled bitmaps are not cached. Returns the value previously stored under the key,
     * which the cache's entryRemoved has already recycled.
     */
    private BitmapEx putResourceBitmap(String key, BitmapEx mBitmap) {
        synchronized (resourceCacheLock) {
            if (mBitmap != null && !mBitmap.isRecycled()) {
                return resourceCache.put(key, mBitmap);
            }
        }
        return null;
    }

    /**
     * Writes to lruCache or bitmapCache depending on useLruCache; with the map, a replaced bitmap
     * is returned but not recycled.
     */
    private BitmapEx putMediaBitmap(String key, BitmapEx bitmapEx) {
        synchronized (memoryCacheLock) {
            if (bitmapEx != null && !bitmapEx.isRecycled()) {
                if (useLruCache) {
                    return lruCache.put(key, bitmapEx);
                }
                return bitmapCache.put(key, bitmapEx);
            }
        }
        return null;
    }

    /**
     * Appends a trailing '/' so file names can be concatenated: "/data/pics" becomes
     * "/data/pics/". A null or empty path is stored unchanged.
     */
    public void setBasePath(String bpath) {
        basePath = bpath;
        if (!TextUtils.isEmpty(basePath) && basePath.charAt(basePath.length() - 1) != '/') {
            basePath += '/';
        }
    }

    public void setLayerInfoProvider(if_ layerInfoProvider) {
        this.layerInfoProvider = layerInfoProvider;
    }

    /**
     * Runs the resource-cache load path for the id, caching its bitmap, and ignores the returned
     * wrapper.
     */
    public void preloadResource(String id) {
        loadResourceById(id);
    }


    public void setResourceProvider(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    /**
     * Evicts and recycles cached bitmaps and drops resourceIds, so later ids take the media path.
     * It also lets failed files be retried and asks the provider to clear.
     */
    public void clearAll() {
        evictCaches();
        if (resourceIds != null) {
            resourceIds.clear();
            resourceIds = null;
        }
        if (failedIds != null) {
            synchronized (failedIds) {
                failedIds.clear();
            }
        }
        if (resourceProvider != null) {
            resourceProvider.clear();
        }
    }

    /**
     * Ids listed by setResourceIds use the resource cache; all others use the media cache, as does
     * every id when no list is set.
     */
    public ResourceProvider.Resource<?> loadResource(String id) {
        if (resourceIds != null && resourceIds.contains(id)) {
            return loadResourceById(id);
        } else {
            return loadMediaResource(id);
        }
    }

    /**
     * clear caches
     */
    public void evictCaches() {
        // With the map cache, each bitmap is recycled under its own monitor and removed through
        // the iterator, so the map can be changed during the loop.
        synchronized (memoryCacheLock) {
            if (useLruCache) {
                if (lruCache.size() > 0) {
                    lruCache.evictAll();
                }
            } else {
                if (bitmapCache.size() > 0) {
                    for (Iterator<Map.Entry<String, BitmapEx>> it = bitmapCache.entrySet().iterator(); it.hasNext(); ) {
                        Map.Entry<String, BitmapEx> e = it.next();
                        BitmapEx bitmap = e.getValue();
                        if (bitmap != null) {
                            synchronized (bitmap) {
                                bitmap.recycle();
                            }
                        }
                        it.remove();
                    }
                    bitmapCache.clear();
                }

            }

        }

        // evictAll triggers entryRemoved, which recycles each resource bitmap.
        if (resourceCache.size() > 0) {
            synchronized (resourceCacheLock) {
                resourceCache.evictAll();
            }
        }
    }

    /**
     * Goes through loadMediaResource, which may load the bitmap if it is not cached, then releases
     * only the wrapper; the bitmap stays cached.
     */
    public void releaseMedia(String id) {
        ResourceProvider.Resource<?> resource = loadMediaResource(id);
        if (resource != null) {
            resource.release();
        }
    }

    public void setResourceIds(ArrayList<String> resourceIds) {
        this.resourceIds = resourceIds;
    }

    /**
     * Pairs a cached bitmap with its layer info. obtain takes an instance from pool.This() or
     * builds one when that returns null. release clears both fields and passes the instance to
     * pool.This(this), so its getters return null until it is obtained again.
     */
    public static class BitmapResource extends ResourceProvider.Resource {
        private BitmapEx bitmap;
        private AEFragmentInfo.LayerInfo layerInfo;
        static boolean_.if_<BitmapResource> pool = new boolean_.if_<>(20);

        private BitmapResource() {

        }

        public static BitmapResource obtain(BitmapEx bitmapEx, AEFragmentInfo.LayerInfo layerInfo) {
            BitmapResource m = pool.This();
            if (m == null) {
                m = new BitmapResource();
            }

            m.bitmap = bitmapEx;
            m.layerInfo = layerInfo;
            return m;
        }

        public BitmapEx getBitmap() {
            return bitmap;
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        @Override
        public Object getContent() {
            return getBitmap();
        }


        @Override
        public void release() {
            bitmap = null;
            layerInfo = null;
            pool.This(this);
        }
    }

    /**
     * Same obtain and release scheme as BitmapResource, holding an MGroup instead of a bitmap.
     */
    public static class GroupResource extends ResourceProvider.Resource {
        private MGroup group;
        private AEFragmentInfo.LayerInfo layerInfo;
        static boolean_.if_<GroupResource> pool = new boolean_.if_<>(20);


        private GroupResource(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            this.group = group;
            this.layerInfo = layerInfo;
        }

        public static GroupResource obtain(MGroup group, AEFragmentInfo.LayerInfo layerInfo) {
            GroupResource m = pool.This();
            if (m == null) {
                m = new GroupResource(group, layerInfo);
            } else {
                m.layerInfo = layerInfo;
                m.group = group;
            }
            return m;
        }

        public MGroup getGroup() {
            return group;
        }

        @Override
        public AEFragmentInfo.LayerInfo getLayerInfo() {
            return layerInfo;
        }

        @Override
        public Object getContent() {
            return getGroup();
        }


        @Override
        public void release() {
            group = null;
            layerInfo = null;
            pool.This(this);
        }
    }
}
