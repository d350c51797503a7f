/*
 * Builds the exit dialog for a recording screen. While recording it returns a three-button dialog,
 * otherwise an ok/cancel dialog. Both report through the same EnDialogButton callback.
 */
package com.solnero.androidvideochanger.record.dialog

import android.content.Context
import com.solnero.androidvideochanger.R

// 根据参数构建三按钮或者是两个按钮的保存和退出dialog
fun Context.buildRecorderSaveDialog(
  isRecording: Boolean,
  callback: (EnDialogButton) -> Unit,
) : LbBaseDialog {
  if (isRecording) {
    val arg = DialogArg(R.string.exit_dialog_audio_not_save, R.array.record_save_dialog)
    return ThreeButtonDialog(this, arg) {
      // The first button reports Other, the second Ok and the third Cancel.
      when(it) {
        EnThreeButtonDialogButton.Button1 -> callback(EnDialogButton.Other)
        EnThreeButtonDialogButton.Button2 -> callback(EnDialogButton.Ok)
        EnThreeButtonDialogButton.Button3 -> callback(EnDialogButton.Cancel)
      }
    }
  } else {
    val dialog = LbOkCancelDialog(this)
    dialog.setContent(getString(R.string.exit_dialog_text_not_save))
    dialog.setCallback(object : LbOkCancelDialog.OkCancelCallback {
      // The left button reports Cancel and the right button reports Ok, so this dialog never
      // reports Other.
      override fun onClickOkCancelDialogLeftBtn() {
        callback(EnDialogButton.Cancel)
      }

      override fun onClickOkCancelDialogRightBtn() {
        callback(EnDialogButton.Ok)
      }
    })
    return dialog
  }
}
