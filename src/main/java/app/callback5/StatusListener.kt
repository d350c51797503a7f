package app.callback5

/**
 * Callbacks of the floating prompter's settings panel: background alpha, text size, and the text and
 * background colours picked (as colour text).
 */
interface StatusListener {
    // 背景透明度
    fun onBgAlphaChanged(alpha: Float)

    // 文字大小
    fun onTextSizeChanged(sizeProgress: Int)

    // 文字颜色
    fun onTextColorSelected(color: String)

    // 背景颜色
    fun onBackgroundColorSelected(color: String)
}
