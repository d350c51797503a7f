/*
 * Exposes the floating window's settings as properties: text color, background color and alpha,
 * text size progress, move distance progress and an AI switch. Each one is delegated to a
 * Preference, so every read or write goes straight to SharedPreferences under the key given here.
 * Two private dimensions are read through InscriptionUitl when this file's top-level values
 * initialize, so InscriptionUitl.init must run before then.
 */
package com.bravotra.vecameravideochanger.utils

import com.solnero.androidvideochanger.R

private val floatTextSizeProgressPref = Preference("floating_text_progress", 13)
/**
 * The default alpha of 0.7f has Float type, so it is stored and read with putFloat and getFloat.
 */
private val floatBgAlphaPref = Preference("floating_bg_alpha", 0.7f)
private val floatBgColorPref = Preference("floating_bg_color", "#FF000000")
private val floatTextColorPref = Preference("floating_text_color", "#FFFFFFFF")
private val floatDistanceProgressPref = Preference("floating_move_distance", 1)
private val switchAiPref = Preference("switch_ai", false)

/**
 * The resources are resolved eagerly, so calling this before InscriptionUitl.init throws because
 * the lateinit application is not yet set.
 */
private val floatButtonSIze =
    InscriptionUitl.getApplicationContext2().resources.getDimension(R.dimen.dp_25)

private val floatCutArea =
    InscriptionUitl.getApplicationContext2().resources.getDimension(R.dimen.dp_3)
object FloatingSettings {
// The default colors use the 8-digit #AARRGGBB form that ColorAlphaUtil.applyAlpha edits.
var floatTextColor: String by floatTextColorPref
var floatBgColor: String by floatBgColorPref
var floatBgAlpha: Float by floatBgAlphaPref
var floatTextSizeProgress: Int by floatTextSizeProgressPref
var floatDistanceProgress: Int by floatDistanceProgressPref
var switchAi: Boolean by switchAiPref
}
