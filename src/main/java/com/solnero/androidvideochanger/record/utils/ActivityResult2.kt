/*
 * Holds the request code, result code and optional intent of one activity result, printed under
 * the name ActivityResult.
 */
package com.solnero.androidvideochanger.record.utils

import android.content.Intent

data class ActivityResult2(val requestCode:Int,val resultCode:Int,val data:Intent?) {
    override fun toString(): String =
        "ActivityResult(requestCode=$requestCode, resultCode=$resultCode, data=$data)"
}
