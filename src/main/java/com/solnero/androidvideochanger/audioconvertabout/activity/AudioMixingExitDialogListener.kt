/*
 * Routes the three-button exit dialog's clicks to AudioMixingActivity. Button1 replays a click on
 * cutButton, so that button's own listener runs; Button2 exits through onExitPress; Button3 only
 * dismisses the dialog. Any other value is ignored.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.record.dialog.EnThreeButtonDialogButton

/**
 * [AudioMixingActivity]的 三按钮弹框
 *
 * @property activity [AudioMixingActivity]
 */
class AudioMixingExitDialogListener(
    private val activity: AudioMixingActivity
) : (EnThreeButtonDialogButton) -> Unit {
    /**
     * 按钮 的点击回调
     *
     * @param button [EnThreeButtonDialogButton]
     */
    override fun invoke(button: EnThreeButtonDialogButton) {
        when (button) {
            EnThreeButtonDialogButton.Button1 -> {
                activity.mBinding.cutButton.performClick()
            }

            EnThreeButtonDialogButton.Button2 -> {
                activity.onExitPress()
            }

            EnThreeButtonDialogButton.Button3 -> {
                activity.mExitSaveDialogDimiss()
            }

            else -> {

            }
        }
    }
}
