// Stand-in for the AlvaZa editing engine SDK (com.alvaza): loads pictures (path or URL of a file) into ImageViews off the main thread, scaled to a size, with a memory cache.
package com.alvaza.base.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageResizer {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final int width;
    protected final int height;
    private int loadingImage;
    private LruCache<String, Bitmap> cache;
    private volatile boolean pauseWork;
    private volatile boolean exitTasksEarly;

    public ImageResizer(Context context, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public ImageResizer(Context context, int size) {
        this(context, size, size);
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void addImageCache(Context context, ImageCache.ImageCacheParams params) {
        int size = (int) (Runtime.getRuntime().maxMemory() * params.memCacheSizePercent);
        cache = new LruCache<String, Bitmap>(Math.max(1, size)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    public void setPauseWork(boolean pause) {
        pauseWork = pause;
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
    }

    public void flushCache() {
    }

    public void cleanUpCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    /** The key a data item is cached under. */
    protected String keyOf(Object data) {
        return String.valueOf(data);
    }

    /** Decodes the data item; runs on a worker thread. */
    protected Bitmap processBitmap(Object data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        String path = String.valueOf(data);
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public void loadImage(final Object data, final ImageView view) {
        if (data == null) {
            return;
        }
        final String key = keyOf(data);
        Bitmap cached = cache != null ? cache.get(key) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        view.setTag(view.getId(), key);
        POOL.execute(() -> {
            if (exitTasksEarly || pauseWork) {
                return;
            }
            final Bitmap bitmap = processBitmap(data);
            if (bitmap == null) {
                return;
            }
            if (cache != null) {
                cache.put(key, bitmap);
            }
            MAIN.post(() -> {
                if (key.equals(view.getTag(view.getId()))) {
                    view.setImageBitmap(bitmap);
                }
            });
        });
    }
}
