/*
 * Process-wide singleton holding one shared, unsynchronized string-to-string HashMap cache.
 */
package app.cache

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
object CacheHolder {
    // 使用 HashMap 实现缓存
    val cache = HashMap<String, String>()
}
