/*
 * Callback interface with one no-argument method to signal a change.
 */
package app.callback2

interface OnChangeListener {
    fun onChange()
}
