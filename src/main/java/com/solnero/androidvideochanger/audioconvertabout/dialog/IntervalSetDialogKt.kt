@file:JvmName("IntervalSetDialogKt")

package com.solnero.androidvideochanger.audioconvertabout.dialog

import java.math.BigDecimal

/**
 * Parses str as a decimal, drops trailing zeros and prints it without an exponent: "1.0" becomes
 * "1", "2.5" stays. Non-numeric input throws NumberFormatException.
 */
internal fun delZero(str: String): String {
    val divide = BigDecimal(str)
    return divide.stripTrailingZeros().toPlainString()
}
