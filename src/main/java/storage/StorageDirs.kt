package storage

import app.analytics.FileHelper
import java.io.File

/** The folders of the recorder's and editor's results, inside the app's DCIM folder. */
object StorageDirs {

    /** Screenshots taken from the floating window. */
    @JvmStatic
    val screenshotDirectory: String
        get() = dir("Screenshots")

    /** Screen recordings. */
    @JvmStatic
    fun recordDir(): String = dir("Record")

    /** Videos saved from the editor. */
    @JvmStatic
    val videoDir: String
        get() = FileHelper.getDcimAppPath().also { File(it).mkdirs() }

    private fun dir(name: String): String {
        val folder = File(FileHelper.getDcimAppPath(), name)
        if (!folder.exists()) {
            folder.mkdirs()
        }
        return folder.absolutePath
    }
}
