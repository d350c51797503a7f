/*
 * One callback reports a single integer limit value.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

interface AudioLimitCallback {
    fun videoLimit(limit: Int)
}
