package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter
import com.solnero.androidvideochanger.record.dialog.EnThreeButtonDialogButton
import com.solnero.sensors.bean.HdClickType

internal class ExitDialogButtonHandler(
    private val activity: AudioEditorActivity
) : (EnThreeButtonDialogButton) -> Unit {

    /**
     * Invokes the underlying function.
     *
     * @param it the clicked button.
     *
     * @throws NullPointerException if the provided [EnThreeButtonDialogButton] is `null` and
     * this [Function1] does not allow for `null` arguments.
     */
    override fun invoke(it: EnThreeButtonDialogButton) {
        // Only Button1 reports an analytics click before saving; the other two close without
        // tracking.
        when (it) {
            EnThreeButtonDialogButton.Button1 -> {
                SensorsReporter.trackClickEvent(
                    "音频剪辑_编辑页",
                    "保存文件",
                    HdClickType.Button
                )

                // Saving goes through the same path as the cut button.
                activity.onClickCutBtn();
            }
            EnThreeButtonDialogButton.Button2 -> {
                activity.onExitPress();
            }
            EnThreeButtonDialogButton.Button3 -> {
                activity.mExitSaveDialogDimiss()
            }
        }
    }
}
