/*
 * Turns a decimal string into its shortest plain form; JvmName fixes the class name Java callers
 * see.
 */
@file:JvmName("IntervalBatchSetDialogKt")

package com.solnero.androidvideochanger.audioconvertabout.dialog

import java.math.BigDecimal

/**
 * For example, "2.0" becomes "2" and "100" stays "100". Non-numeric input throws
 * NumberFormatException.
 */
fun delZero(s: String): String = BigDecimal(s).stripTrailingZeros().toPlainString()
