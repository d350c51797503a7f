/*
 * Returns constant values for the version name and for the statistics test-environment flag.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate

class BuildConfigWrapper {
    fun getVersionName(): String {
        return "4.1.1.0"
    }

    fun isStatisticReportTestEnv(): Boolean {
        return true
    }

    companion object {
        private val CHANNEL_GOOGLE = "Google"
    }
}
