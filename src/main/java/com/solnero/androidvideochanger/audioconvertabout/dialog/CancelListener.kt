/*
 * Callback with one no-argument method, invoked when a cancel click happens.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

interface CancelListener {
    fun onCancelClick()
}
