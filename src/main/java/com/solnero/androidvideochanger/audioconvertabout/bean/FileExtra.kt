/*
 * Holds one piece of extra text with an optional original text, link and start position, and
 * reports which kinds of extra it carries.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import android.text.TextUtils
import java.io.Serializable

data class FileExtra(
        val content: String,
        val original: String = "",
        val link: String = "",
        val startIndex: Int = -1
): Serializable {
    fun isExtra(): Boolean {
        return !TextUtils.isEmpty(content)
    }

    fun isHomoGraph(): Boolean {
        return original.isNotEmpty()
    }

    fun isVoiceExtra(): Boolean {
        return !TextUtils.isEmpty(link)
    }

    /**
     * Original comes first: original "ab" and content "c" give "abc", and with the default empty
     * original the result is just content.
     */
    fun getExtra() = original + content

    // Equality and hash only consider content and original; link and startIndex are ignored.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FileExtra
        if (content != other.content) return false
        if (original != other.original) return false
        return true
    }

    override fun hashCode(): Int {
        var result = content.hashCode()
        result = 31 * result + original.hashCode()
        return result
    }
}
