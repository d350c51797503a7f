/*
 * Wraps one private SharedPreferences file chosen by init, which must run before any put or get.
 */
package app.download

import android.content.Context
import android.content.SharedPreferences

object PrefsHelper {
    private var fileName: String? = null
    private lateinit var prefs: SharedPreferences

    fun init(context: Context, name: String) {
        fileName = name
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Stores Boolean, Int, Long, Float or String values; a null or any other type throws
     * IllegalArgumentException before anything is written.
     */
    fun put(key: String, value: Any?) {
        val editor = prefs.edit()

        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("This type of data cannot be saved!")
        }

        // apply commits to memory at once and writes to disk asynchronously.
        editor.apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun getString(key: String, defValue: String = ""): String {
        // Maps a null stored value to an empty string, so callers never receive null.
        return prefs.getString(key, defValue) ?: ""
    }
}
