/*
 * Callback with one no-argument method, invoked on cancellation.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

interface OnCancelListener {
    fun cancelListener()
}
