package com.bravotra.soDynamicLoading

import android.content.Context
import java.io.File

/**
 * Loads native libraries that were downloaded at run time instead of shipped in the APK.
 * initDynamicSoConfig names the folder they are kept in and which names it may load;
 * loadSoDynamically loads one file and answers 1 (loaded), -1 (this library failed) or -2 (a
 * library it needs from the same folder failed).
 */
object DynamicSoLauncher {

    private var soFolder: File? = null

    private var nameFilter: (String) -> Boolean = { true }

    fun initDynamicSoConfig(context: Context, path: String, filter: (String) -> Boolean) {
        soFolder = File(path)
        nameFilter = filter
    }

    fun loadSoDynamically(file: File, callback: (Int) -> Unit) {
        if (!nameFilter(file.name)) {
            callback(-1)
            return
        }
        try {
            System.load(file.absolutePath)
            callback(1)
        } catch (error: UnsatisfiedLinkError) {
            // A library it needs that sits in the same folder is loaded first, then this one again.
            val needed = soFolder?.listFiles { candidate -> candidate.name.endsWith(".so") && candidate != file && nameFilter(candidate.name) }
            if (needed.isNullOrEmpty()) {
                callback(-1)
                return
            }
            try {
                needed.forEach { System.load(it.absolutePath) }
            } catch (dependencyError: UnsatisfiedLinkError) {
                callback(-2)
                return
            }
            try {
                System.load(file.absolutePath)
                callback(1)
            } catch (again: UnsatisfiedLinkError) {
                callback(-1)
            }
        }
    }
}
