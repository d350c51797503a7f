/*
 * Pairs a title string resource with a string-array resource for a dialog.
 */
package com.solnero.androidvideochanger.record.dialog

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

class DialogArg(
  @StringRes val titleResId: Int,
  @ArrayRes val arrayResId: Int
)
