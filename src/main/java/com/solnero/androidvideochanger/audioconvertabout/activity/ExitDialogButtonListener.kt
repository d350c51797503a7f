/*
 * Routes the exit dialog's three buttons to activity actions. Button1 reports a save-file click
 * event, then calls onCutBtnClick. Button2 calls onExitPress. Button3 calls mExitSaveDialogDimiss.
 * Any other button value does nothing.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter
import com.solnero.androidvideochanger.record.dialog.EnThreeButtonDialogButton
import com.solnero.sensors.bean.HdClickType

internal class ExitDialogButtonListener(
    private val activity: AudioChangeVoiceActivity,
) : Function1<EnThreeButtonDialogButton, Unit> {
    override fun invoke(button: EnThreeButtonDialogButton) {
        when (button) {
            EnThreeButtonDialogButton.Button1 -> {
                // The click event is sent before the save action starts.
                SensorsReporter.trackClickEvent(
                    "变声变调_编辑页",
                    "保存文件",
                    HdClickType.Button,
                )
                activity.onCutBtnClick()
            }

            EnThreeButtonDialogButton.Button2 -> {
                activity.onExitPress()
            }

            EnThreeButtonDialogButton.Button3 -> {
                activity.mExitSaveDialogDimiss()
            }

            else -> {}
        }
    }
}
