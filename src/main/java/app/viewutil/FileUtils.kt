/*
 * File size helpers. formatFileSize turns a byte count into a binary-unit string with two
 * decimals. getFormattedSize measures a file or a folder tree, falling back to 0 on error, and
 * passes the result to formatFileSize.
 */
package app.viewutil

import android.util.Log
import java.io.File
import java.text.DecimalFormat
import java.util.Locale

/**
 * 将long类型的文件大小转为字符形式
 *
 * @param fileSize 传入的文件大小
 * @return 转换完成的文件大小字符
 */
fun formatFileSize(fileSize: Long): String {
    // Two fixed decimals; each branch divides so the number lies in [1, 1024), for example 1536
    // gives 1.50KB and 512 gives 512.00B.
    val decimalFormat = DecimalFormat("#.00")
    return when {
        // Handled apart because the "#.00" pattern would render zero as ".00".
        fileSize == 0L -> "0B"
        fileSize < 1024 -> decimalFormat.format(fileSize.toDouble()) + "B"
        fileSize < 1024 * 1024 -> decimalFormat.format(fileSize.toDouble() / 1024) + "KB"
        // 1024 * 1024 * 1024 is 1073741824, which still fits in an Int, so the product does not
        // overflow before the comparison with the Long.
        fileSize < 1024 * 1024 * 1024 -> decimalFormat.format(fileSize.toDouble() / (1024 * 1024)) + "MB"
        else -> decimalFormat.format(fileSize.toDouble() / (1024 * 1024 * 1024)) + "GB"
    }
}

/**
 * @return file extension as lower case
 */
fun File.getLowerCaseExtension(): String {
    // Uses the default locale, so some locales can map letters differently, for example the
    // Turkish dotless i.
    return this.extension.lowercase(Locale.getDefault())
}

fun File.getFolderSize(): Long {
    var size: Long = 0
    // listFiles returns null when this is not a directory or cannot be read, and the size then
    // stays 0.
    val fileList = this.listFiles()
    if (null != fileList) {
        for (fil in fileList) {
            if (fil.isDirectory) {
                // Recurses into subfolders, so the total covers the whole tree; only plain file
                // lengths are added.
                size += fil.getFolderSize()
            } else {
                size += fil.length()
            }
        }
    }
    return size
}
fun File.getFormattedSize(): String {
    // Any exception while measuring, for example a SecurityException, yields 0 and so the text
    // "0B".
    val size = try {
        if (this.isDirectory) {
            //目标文件夹大小
            this.getFolderSize()
        } else {
            //目标文件大小
            this.length()
        }
    } catch (e: Exception) {
        //异常处理
        Log.e("获取文件大小", "获取失败!")
        0L
    }
    return formatFileSize(size)
}
