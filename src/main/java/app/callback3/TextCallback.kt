package app.callback3

/**
 * Reports a chosen colour (as "#RRGGBB" text): onSuccess for the text colour list, onFailure for
 * the background colour list.
 */
interface TextCallback {
    fun onSuccess(color: String)

    fun onFailure(color: String)
}
