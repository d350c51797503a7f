/*
 * Rewrites the alpha byte, the first two hex digits after '#', of a #AARRGGBB color string.
 */
package com.bravotra.vecameravideochanger.utils

/**
 * 文字颜色透明度处理工具
 */
object ColorAlphaUtil {

    fun applyAlpha(alpha: Float, baseColor: String) : String {
        // For example, alpha 0.7 gives 178, which is "b2" in hex, so "#FF000000" becomes
        // "#b2000000"; an alpha above 1 yields more than two hex digits.
        val floatAlpha = (alpha * 255).toInt()
        var newAlpha = Integer.toHexString(floatAlpha)
        newAlpha = if (newAlpha.length < 2) "0$newAlpha" else newAlpha
        val oldAlpha = baseColor.substring(1, 3)
        return baseColor.replaceFirst(oldAlpha, newAlpha)
    }
}
