/*
 * Pairs a character key with an ExtraPosition as a value.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

data class KeyExtraPosition(val key: Char, val extraPosition: ExtraPosition)
