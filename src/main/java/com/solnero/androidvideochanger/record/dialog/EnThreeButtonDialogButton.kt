/*
 * Identifies which of the three dialog buttons, first to third, was pressed.
 */
package com.solnero.androidvideochanger.record.dialog

enum class EnThreeButtonDialogButton {
  Button1,
  Button2,
  Button3
}
