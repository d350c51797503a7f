/*
 * Pairs a service language code with the integer value of a FastTranslateCoreTag.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

data class FastTranslateArg(val languageCode: String, val coreTag: Int)
