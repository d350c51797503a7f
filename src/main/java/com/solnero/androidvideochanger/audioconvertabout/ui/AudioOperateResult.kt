/*
 * Pairs an audio operation outcome with optional text content.
 */
package com.solnero.androidvideochanger.audioconvertabout.ui

class AudioOperateResult(val result: EnAudioOperateResult, val content: String?)
