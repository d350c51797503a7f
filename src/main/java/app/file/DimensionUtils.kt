/*
 * Converts density-independent pixels to physical pixels using the system display metrics; the
 * integer form truncates the fraction, so 1.5 pixels gives 1.
 */
package app.file

import android.content.res.Resources
import android.util.TypedValue

object DimensionUtils {

    private val systemResources = Resources.getSystem()

    fun dipToPixels(dip: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, systemResources.displayMetrics)
    }

    fun dipToPixelsInt(dip: Float): Int {
        return dipToPixels(dip).toInt()
    }
}
