/*
 * Single-method callback that hands its implementer a number as a string.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

interface INumReadClickListener {
    fun onClick(num:String)
}
