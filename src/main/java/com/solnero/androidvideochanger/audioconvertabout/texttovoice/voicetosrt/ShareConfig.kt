/*
 * Defines the share retention period in hours and in seconds.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.voicetosrt

import java.util.concurrent.TimeUnit

/**
 * 分享配置
 */
class ShareConfig {
    companion object {
        const val SHARE_KEEP_HOURS = 168 // 7天分享期限
        /**
         * 168 hours gives 604800 seconds. It uses the literal 168, not SHARE_KEEP_HOURS.
         */
        val SHARE_KEEP_SECOND = TimeUnit.HOURS.toSeconds(168L)
    }
}
