/*
 * File helpers for text and raw 16-bit audio. JSON snapshots are serialized with Gson and written
 * as UTF-8 on the IO dispatcher, and text is read back line by line. Sample files are read whole,
 * decoded as little-endian shorts and can be boxed into lists. Each method catches its own
 * failures and returns an empty string, false, null or an empty list instead of throwing.
 */
package com.solnero.androidvideochanger.record.utils

import android.util.Log
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object FileRWExtUtil {
    private const val TAG = "FileRWExtUtil"
    suspend fun saveToText(`object`: Any?, path: String?): Boolean {
        // Serializing and writing on Dispatchers.IO keeps main-thread callers from blocking; the
        // result is writeText's success flag.
        return withContext(Dispatchers.IO) {
            var isSucList = false
            val json = Gson().toJson(`object`)
            isSucList = writeText(json, path)
            isSucList
        }
    }

    @JvmStatic
    fun readText(path: String?): String {
        if (path.isNullOrEmpty()) {
            return ""
        }
        val sb = StringBuilder()
        try {
            BufferedReader(
                InputStreamReader(FileInputStream(path), StandardCharsets.UTF_8)
            ).use { reader ->
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    // Every line, including the last, gets a trailing newline, so a file holding
                    // "a\nb" reads back as "a\nb\n"; a read error returns whatever was gathered so
                    // far.
                    sb.append(line).append("\n")
                }
            }
        } catch (e: Exception) {
        }
        return sb.toString()
    }

    @JvmStatic
    fun writeText(content: String?, path: String?): Boolean {
        try {
            // The target file is created or truncated; true is returned only if the whole write
            // and close finished without an exception.
            FileOutputStream(path).use { output ->
                OutputStreamWriter(output, StandardCharsets.UTF_8).use { osw ->
                    BufferedWriter(osw).use { writer ->
                        writer.write(content)
                        writer.flush() // 可省略，close()时会默认flush
                    }
                }
            }
            return true
        } catch (e: Exception) {
            Log.e(TAG, "saveText: ${e.printStackTrace()}")
        }
        return false
    }

    ///将bytes转为short[]
    private fun bytesToShorts(bytes: ByteArray?, byteOrder: ByteOrder): ShortArray? {
        if (bytes == null) return null
        // An odd byte count drops the last byte: 5 bytes give 2 shorts.
        val shorts = ShortArray(bytes.size / 2) // to turn bytes to shorts as either big endian or little endian.
        ByteBuffer.wrap(bytes).order(byteOrder).asShortBuffer()[shorts]
        return shorts
    }

    ///读取文件内容并按小端序转为short[]
    fun readShortArray(mAudioFile: String?): ShortArray? {
        val file = File(mAudioFile)
        var bs: ByteArray? = null
        try {
            // The whole file goes into one buffer sized from the channel; on IOException the bytes
            // stay null and the method returns null.
            FileInputStream(file).channel.use { channel ->
                val buffer = ByteBuffer.allocate(channel.size().toInt())
                // 因为ByteBuffer的内容不全，所以要多一个循环
                while ((channel.read(buffer)) > 0) {
                    bs = buffer.array()
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // Bytes are read as little-endian pairs, so 0x34, 0x12 become the short 0x1234 (4660).
        return bytesToShorts(bs, ByteOrder.LITTLE_ENDIAN)
    }

    fun readShortList(mAudioFile: String?): MutableList<Short> {
        if (mAudioFile.isNullOrEmpty()) {
            return ArrayList()
        }
        val shorts = readShortArray(mAudioFile)
        val shortList: MutableList<Short> = ArrayList()
        // A null array from a failed read becomes an empty list.
        for (s in shorts ?: ShortArray(0)) shortList.add(s)
        return shortList
    }

    @JvmStatic
    fun copyFile(oldPath: String, newPath: String): Boolean {
        Log.d(TAG, "copyFile oldPath:$oldPath newPath:$newPath")
        try {
            if (!File(oldPath).exists()) {
                // A missing source counts as success, and no destination file is created.
                return true
            }
            FileInputStream(oldPath).use { inStream ->
                FileOutputStream(newPath).use { fs ->
                    val buffer = ByteArray(1444)
                    var byteRead: Int
                    while ((inStream.read(buffer).also { byteRead = it }) != -1) {
                        fs.write(buffer, 0, byteRead)
                    }
                }
            }
            return true
        } catch (e: Exception) {
            Log.d(TAG, "copyFile oldPath:$oldPath newPath:$newPath")
        }
        return false
    }

    /**
     * Boxes each sample into a new list for callers that need a mutable List<Short>.
     */
    fun toShortList(shorts: ShortArray): MutableList<Short> {
        val shortList: MutableList<Short> = ArrayList()
        for (s in shorts) shortList.add(s)
        return shortList
    }
}
