/*
 * Resets the audio editor's player from a suspend context.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

internal suspend fun resetPlayerOnClick(activity: AudioEditorActivity) {
    activity.resetPlayer()
}
