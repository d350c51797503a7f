/*
 * Sets Glide's app-wide caches when it builds its singleton: the memory cache and the bitmap pool
 * each get a tenth of the heap limit, the disk cache gets 150 MB, and every request decodes to
 * ARGB_8888 by default.
 */
package com.solnero.androidvideochanger

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory

class MyGlideModule : AppGlideModule() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        super.applyOptions(context, builder)
        // 获取最大内存
        val maxMemory = Runtime.getRuntime().maxMemory()
        // 设置内存缓存大小
        val memoryCacheSize = maxMemory / 10 // 10% of max memory
        // For example, a 512 MB heap limit gives about 51 MB here and another 51 MB to the bitmap
        // pool, so together they take a fifth of the heap.
        builder.setMemoryCache( LruResourceCache(memoryCacheSize))
        // 设置BitmapPool大小
        builder.setBitmapPool(LruBitmapPool(memoryCacheSize))
        // 设置磁盘缓存大小
        val diskCacheSizeBytes = 1024 * 1024 * 150L // 150 MB
        builder.setDiskCache( InternalCacheDiskCacheFactory(context, "GlideCache", diskCacheSizeBytes))
        // 设置默认请求选项
        builder.setDefaultRequestOptions( RequestOptions.formatOf(
            DecodeFormat.PREFER_ARGB_8888
        ))
    }

}
