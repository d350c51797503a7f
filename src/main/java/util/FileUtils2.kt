/*
 * Holds file helpers that delete a file or a folder, move a file by copying its bytes and then
 * deleting the source, and copy a recording into the directory given by PathUtils.getDcimAppPath()
 * under an .mp4 name. Failures are logged and not thrown.
 */
package util

import android.util.Log

import com.alvaza.base.lib.utils.LogUtil

import app.analytics.FileHelper as PathUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object FileUtils2 {
    /**
     * Deletes a file, or a folder with everything it holds.
     */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    /**
     * Unlike the File overload, this returns false when the path does not exist, and it removes
     * only a single file or an empty folder.
     */
    fun deleteFile(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists() && file.delete()
    }

    fun moveFile(oldPath: String, newPath: String): Boolean {
        //创建输入输出流对象：
        try {
            // A missing source skips the copy but still reaches return true; only an exception
            // gives false.
            if (File(oldPath).exists()) {
                FileInputStream(oldPath).use { ins ->
                FileOutputStream(newPath).use { output ->
                val buff  = ByteArray(2048)
                while (true) {
                    val rc = ins.read(buff)
                    if (rc == -1) {
                        break
                    }
                    output.write(buff, 0, rc)
                }
                } }

                // The source is deleted only after use has closed both streams, so an exception
                // during the copy leaves the original in place; the delete result is not checked.
                deleteFile(oldPath)
            }
            return true
        } catch (e: Exception) {
            LogUtil.e("FileUtil", e.message)
        }
        return false
    }

    fun copyToRecordDir(oldPath: String){
        val newPathDir = File(PathUtils.getDcimAppPath())
        val newPathFile :File
        // The target folder is created when absent; both branches build the same name from the
        // source's base name plus .mp4 and pass it through uniqueFileName.
        if(newPathDir.exists()){
            newPathFile = File(newPathDir, PathUtils.uniqueFileName(newPathDir
                .toString() + File.separator + PathUtils.getBaseName(oldPath) + ".mp4"))
        }
        else{
            newPathDir.mkdirs()
            newPathFile = File(newPathDir,
                PathUtils.uniqueFileName(newPathDir.toString() + File.separator + PathUtils.getBaseName(oldPath) + ".mp4"))
        }
        try {
            val oldFile=File(oldPath)
            if(oldFile.exists()){
                FileInputStream(oldPath).use { input ->
                FileOutputStream(newPathFile.absoluteFile).use { out ->
                var totalCopied=0
                val buff=ByteArray(1444)
                while (true) {
                    val len=input.read(buff)
                    if(len==-1){
                        break
                    }
                    // totalCopied holds the running total of bytes copied so far.
                    totalCopied+=len
                    println(totalCopied)
                    out.write(buff,0,len)
                }
                } }
            }

        }
        catch (e: Exception){
            e.printStackTrace();
            Log.e("jdoe","复制失败："+e.message)
        }
    }
}
