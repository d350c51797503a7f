/*
 * Computes MD5 digests of files or strings as 32-character lowercase hex. Both functions turn the
 * digest into a positive BigInteger, print it in base 16 and left-pad it with zeros through
 * padMd5.
 */
package com.module.imageeffect.util

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest

object Md5Util {
    /**
     * 获取文件的MD5码[file]
     *
     * @return String md5 value
     */
    @Throws(IOException::class)
    fun fileMd5(file: File): String {
        // If the file cannot be opened, this throws before the try. Only errors raised while
        // reading return an empty string.
        val input = FileInputStream(file)
        val buffer = ByteArrayOutputStream()
        return try {
            // md5加密
            val md5 = MessageDigest.getInstance("MD5")
            // Reads the file in 8 KB chunks, so large files never have to fit in memory.
            val buf = ByteArray(8192)
            var len = input.read(buf)
            while (len != -1) {
                md5.update(buf, 0, len)
                len = input.read(buf)
            }
            padMd5(BigInteger(1, md5.digest()).toString(16))
        } catch (e: Exception) {
            ""
        } finally {
            input.close()
            buffer.close()
        }
    }

    /**
     * MD5变为32位
     * 不足32位前面补0
     */
    fun padMd5(md5: String): String {
        // Example: a 30-character hex string recurses twice and gains two leading zeros.
        return if (md5.length != 32) padMd5("0$md5") else md5
    }

    /**
     * md5加密字符串[str]
     */
    fun md5(str: String): String {
        try {
            val instance: MessageDigest = MessageDigest.getInstance("MD5")//获取加密MD5的对象
            instance.update(str.toByteArray())//添加要进行计算摘要的信息
            //得到一个32位的字符串
            return padMd5(BigInteger(1, instance.digest()).toString(16))
        } catch (e: Exception) {
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }
}
