/*
 * Button choices reported to callers: confirm, cancel or a third option.
 */
package com.solnero.androidvideochanger.record.dialog

enum class EnDialogButton {
  Ok,
  Cancel,
  Other
}
