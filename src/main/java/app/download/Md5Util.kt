/*
 * Computes a file's MD5 as a 32-character lowercase hex string, or returns null when reading or
 * hashing fails.
 */
package app.download

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
    /**
     * BigInteger.toString(16) drops leading zeros, so a digest whose first byte is 0x0f yields 31
     * characters and gets one "0" prepended here.
     */
    private fun pad32(md5: String): String {
        var md5 = md5
        if (md5.length < 32) {
            val padding = "00000000000000000000000000000000".substring(0, 32 - md5.length)
            md5 = padding + md5
        }
        return md5
    }

    fun fileMd5(filePath: String): String? {
        var inputStream: FileInputStream? = null
        return try {
            val messageDigest = MessageDigest.getInstance("MD5")
            inputStream = FileInputStream(File(filePath))
            val buffer = ByteArray(1024)
            var len: Int
            // Feeds the file to the digest in 1024-byte chunks until read returns -1 at end of
            // stream.
            while (inputStream.read(buffer).also { len = it } != -1) {
                messageDigest.update(buffer, 0, len)
            }
            // Signum 1 makes the digest bytes read as a positive number, so no minus sign appears.
            pad32(BigInteger(1, messageDigest.digest()).toString(16))
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } finally {
            // The stream is null here if opening the file failed.
            inputStream?.close()
        }
    }
}
