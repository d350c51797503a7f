// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the memory cache settings of its thumbnail loader.
package com.alvaza.base.cache;

import android.content.Context;

public class ImageCache {
    public static class ImageCacheParams {
        final String uniqueName;
        float memCacheSizePercent = 0.1f;

        public ImageCacheParams(Context context, String uniqueName) {
            this.uniqueName = uniqueName;
        }

        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }
    }
}
