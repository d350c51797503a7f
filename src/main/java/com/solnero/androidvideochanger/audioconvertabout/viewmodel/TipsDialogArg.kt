/*
 * Holds a dialog's text and an optional callback, which defaults to null.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

class TipsDialogArg (
    val content:String,
    val callback:(()->Unit)? = null
)
