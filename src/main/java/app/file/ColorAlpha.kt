package app.file

/**
 * 颜色透明度处理
 */
object ColorAlpha {

    /**
     * 功能：给颜色加一定的 alpha 值
     *
     * @param alpha proportion of alpha
     * @param baseColor basic color
     * @return color
     */
    fun withAlpha(alpha: Float, baseColor: String): String {
        // Worked example: alpha 0.5 gives 127, hex "7f", so "#FF112233" becomes "#7f112233".
        var baseColor1 = baseColor
        val a = (255 * alpha).toInt()
        var hex = Integer.toHexString(a)
        if (hex.length < 2) {
            hex = "0$hex"
        }
        // Only the two characters after the leading '#' are replaced.
        baseColor1 = baseColor1.substring(1, 3)
        return baseColor.replaceFirst(baseColor1, hex)
    }
}
