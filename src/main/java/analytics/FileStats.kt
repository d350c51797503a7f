package analytics

import java.io.File

/**
 * File sizes as the tracking events report them.
 */
object FileStats {
    /** Size of the file in KB; 0 for a missing file. */
    fun fileLength(file: File): Float = file.length() / 1024.0f
}
