/*
 * Routes a click on the three-button exit dialog to the splicing activity: one button records an
 * analytics click and then calls onCutBtnClick, one calls onExitPress, and one calls
 * mExitSaveDialogDimiss.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter
import com.solnero.androidvideochanger.record.dialog.EnThreeButtonDialogButton
import com.solnero.sensors.bean.HdClickType

/**
 * It implements the function type itself, so an instance can be passed directly wherever a button
 * callback is expected.
 */
internal class ExitDialogClickHandler(
    private val activity: AudioSplicingActivity
) : (EnThreeButtonDialogButton) -> Unit {

    override fun invoke(it: EnThreeButtonDialogButton) {
        run {
            when (it) {
                EnThreeButtonDialogButton.Button1 -> {
                    // 保存按钮
                    SensorsReporter.trackClickEvent(
                        "音频拼接_编辑页",
                        "保存文件",
                        HdClickType.Button
                    )
                    // The analytics event is sent before the activity action, so the click is
                    // logged even if that action throws.
                    activity.onCutBtnClick()
                    return@run
                }

                EnThreeButtonDialogButton.Button2 -> {
                    // 放弃退出
                    activity.onExitPress()
                    return@run
                }

                EnThreeButtonDialogButton.Button3 -> {
                    // 取消退出
                    activity.mExitSaveDialogDimiss()
                    return@run
                }

                else -> {}
            }
        }
    }
}
