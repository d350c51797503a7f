/*
 * Suspending top-level wrapper that forwards to the activity's configBuild.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

internal suspend fun runConfigBuild(activity: AudioSplicingActivity) {
    activity.configBuild()
}
