package app.callback3

/**
 * Reports a chosen colour (as "#RRGGBB" text): onTextColorSelected for the text colour list,
 * onBackgroundColorSelected for the background colour list.
 */
interface TextCallback {
    fun onTextColorSelected(color: String)

    fun onBackgroundColorSelected(color: String)
}
