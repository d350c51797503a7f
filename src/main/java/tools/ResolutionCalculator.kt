package tools

/**
 * Scales a width and height so that the shorter side becomes shortSide, keeping the aspect ratio;
 * both results are even, as video encoders need. The result holds the width at index 0 and the
 * height at index 1.
 */
class ResolutionCalculator {
    fun calculate(width: Int, height: Int, shortSide: Int): IntArray {
        val scale = shortSide.toDouble() / minOf(width, height)
        val scaledWidth = Math.round(width * scale).toInt() and 1.inv()
        val scaledHeight = Math.round(height * scale).toInt() and 1.inv()
        return intArrayOf(scaledWidth, scaledHeight)
    }
}
