/*
 * Calls configBuild first, then reports a button click event through SensorsReporter with two
 * fixed labels.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter

import com.solnero.sensors.bean.HdClickType

/**
 * 跟踪点击
 *
 * @receiver [AudioMixingActivity]
 */
fun AudioMixingActivity.trackAudioMixClick() {
    configBuild()
    SensorsReporter.trackClickEvent("音频混合", "音频裁剪", HdClickType.Button)
}
