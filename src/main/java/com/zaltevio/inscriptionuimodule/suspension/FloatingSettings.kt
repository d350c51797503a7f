/*
 * Holds the floating window's display settings as properties delegated to Preference, each under
 * its own key with a default value, so every read and write goes through that delegate instead of
 * an in-memory field.
 */
package com.zaltevio.inscriptionuimodule.suspension

import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.solnero.androidvideochanger.R
import com.bravotra.vecameravideochanger.utils.Preference
/**
 * Read once from resources through InscriptionUitl's context as a pixel value, when this file's
 * top-level properties are first initialized.
 */
private val placeholders = InscriptionUitl.getContext().resources.getDimension(
    R.dimen.dp_25)
private val one = InscriptionUitl.getContext().resources.getDimension(
    R.dimen.dp_3)

// 悬浮窗设置项，持久化保存
object FloatingSettings {
var floatTextSizeProgress: Int by Preference("floating_text_progress", 13)
var floatBgAlpha: Float by Preference("floating_bg_alpha", 0.7f)
var floatBgColor: String by Preference("floating_bg_color", "#FF000000")
var floatTextColor: String by Preference("floating_text_color", "#FFFFFFFF")
var floatDistanceProgress: Int by Preference("floating_move_distance", 1)
var switchAi: Boolean by Preference("switch_ai", false)
}
