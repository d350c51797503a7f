/*
 * Classifies files for a recovery scan by path, name suffix and leading bytes, and builds the
 * external-storage paths those checks compare against. The path getters read Environment again on
 * each access, and the QQ, WeChat and thumbnail checks call them on every test. The three WeChat
 * matchers share one account-folder pattern, and isWxOther calls the other two to exclude their
 * matches. Of the header checks, only isWxVoices opens the file itself; isJpg and isPng inspect
 * bytes the caller passes in.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import android.os.Environment
import android.text.TextUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Locale
import java.util.regex.Pattern

object RecoverUtil {
    /**
     * Matches one path segment of exactly 32 lowercase letters or digits, placed right after
     * weChatPath in each WeChat matcher.
     */
    private var WX_ACCOUNT_REGEX = "/[a-z0-9]{32}"

    /**
     * Returns null for null or empty input, otherwise two uppercase hex digits per byte, so 0x02,
     * 0x0A gives "020A"; it also prints the result to standard output.
     */
    private fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder("")
        if (src == null || src.isEmpty()) {
            return null
        }
        for (aSrc in src) {
            // Masking stops sign extension: byte -1 becomes 255 and so "FF", not "FFFFFFFF".
            val v = aSrc.toInt() and 0xFF
            var hv = Integer.toHexString(v).uppercase(Locale.ROOT)
            // Single-digit values get a leading zero, so 0x0A gives "0A" and each byte stays two
            // characters wide.
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        println("HexString: $stringBuilder")
        return stringBuilder.toString()
    }

    /**
     * Joins four bytes big-endian, so 00 00 01 02 gives 258; index+3 must be inside the array, or
     * an exception is thrown.
     */
    fun bytesToInt2(src: ByteArray, index: Int): Int {
        return (src[index].toInt() and 0xFF shl 24) or
                (src[index + 1].toInt() and 0xFF shl 16) or
                (src[index + 2].toInt() and 0xFF shl 8) or
                (src[index + 3].toInt() and 0xFF)
    }

    /**
     * 获取手机DCIM文件夹
     */
    val dCIMDir: File
        get() = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DCIM
        )

    val qQPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/tencent/MobileQQ"

    /**
     * SDCard目录
     */
    val sDCardDir: File
        get() = Environment.getExternalStorageDirectory()

    /**
     * 获取DCIM下的缩略图文件夹路径
     */
    val thumbnailPath: String
        get() = dCIMDir.absolutePath + "/.thumbnails"

    val weChatPath: String
        get() = Environment.getExternalStorageDirectory().absolutePath + "/tencent/MicroMsg"


    /**
     * The suffix match is case-sensitive, unlike isPhoto, so "a.ZIP" returns false.
     */
    fun isCompressFile(fileName: String): Boolean {
        return fileName.endsWith(".pdf") || fileName.endsWith(".apk") || fileName.endsWith(".zip") || fileName.endsWith(
            ".rar"
        )
    }

    /**
     * Both an exact name and the text "gallery" somewhere in the absolute path are required.
     */
    fun isImageCacheFile(f: File?): Boolean {
        return f != null && (f.name == "imgcache.0" || f.name == "imgcache.1"
                || f.name == "face_thumbnail.0" || f.name == "face_thumbnail.1"
                || f.name == "imagecache_big.0" || f.name == "imagecache_big.1") && f.absolutePath.contains(
            "gallery"
        )
    }

    /**
     * Needs at least four bytes; the fourth byte may take either of two values.
     */
    fun isJpg(bytes: ByteArray): Boolean {
        return bytes[0].toInt() and 0xFF == 255 && bytes[1].toInt() and 0xFF == 216 && bytes[2].toInt() and 0xFF == 255 && (bytes[3].toInt() and 0xFF == 224 || bytes[3].toInt() and 0xFF == 225)
    }


    /**
     * The name is lowercased first, so "A.JPG" matches; an empty name returns false.
     */
    fun isPhoto(fileName: String): Boolean {
        return !TextUtils.isEmpty(fileName) && (fileName.lowercase(Locale.ROOT).endsWith(".jpg") || fileName.lowercase(
            Locale.ROOT
        ).endsWith(".png") || fileName.lowercase(Locale.ROOT).endsWith(".webp") || fileName.lowercase(
            Locale.ROOT
        ).endsWith(".bmp") || fileName.lowercase(
            Locale.ROOT
        ).endsWith(".jpeg"))
    }

    /**
     * Needs at least eight bytes, each compared to a fixed value.
     */
    fun isPng(head: ByteArray): Boolean {
        return head[0].toInt() and 0xFF == 137 && head[1].toInt() and 0xFF == 80 && head[2].toInt() and 0xFF == 78 && head[3].toInt() and 0xFF == 71
                && head[4].toInt() and 0xFF == 13 && head[5].toInt() and 0xFF == 10 && head[6].toInt() and 0xFF == 26 && head[7].toInt() and 0xFF == 10
    }

    fun isQQFile(f: File): Boolean {
        return f.absolutePath.startsWith(qQPath)
    }

    fun isSDCardMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * The path must start in the DCIM thumbnail folder and also contain ".thumbdata".
     */
    fun isThumbnail(f: File): Boolean {
        return f.absolutePath.startsWith(dCIMDir.absolutePath + "/.thumbnails") && f.absolutePath.contains(
            ".thumbdata"
        )
    }

    fun isWXFile(f: File): Boolean {
        return f.absolutePath.startsWith(weChatPath)
    }

    /**
     * Pattern.matches must cover the whole path, for example weChatPath/<32 chars>/image2/x.
     */
    fun isWxChatPhoto(f: File): Boolean {
        return Pattern.matches(weChatPath + WX_ACCOUNT_REGEX + "/image[12]/.+", f.absolutePath)
    }

    fun isWxMomentPhoto(f: File): Boolean {
        return Pattern.matches(weChatPath + WX_ACCOUNT_REGEX + "/(sns|weChat)/.+", f.absolutePath)
    }

    /**
     * Matches anything under an account folder that the two photo matchers reject.
     */
    fun isWxOther(f: File): Boolean {
        return Pattern.matches(weChatPath + WX_ACCOUNT_REGEX + "/.+", f.absolutePath) && !isWxMomentPhoto(
            f
        ) && !isWxChatPhoto(f)
    }

    /**
     * Compares the file's first ten bytes, as hex, with a fixed constant; an IOException returns
     * false.
     */
    fun isWxVoices(path: String): Boolean {
        try {
            RandomAccessFile(path, "r").use { raf ->
                val bytes = ByteArray(10)
                // A file shorter than ten bytes leaves the rest of the buffer zero.
                raf.read(bytes)
                val hex: String? = bytesToHexString(bytes)
                return "02232153494C4B5F5633" == hex
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }
}
