package com.solnero.androidvideochanger.record.utils

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Starts activities for a result and hands each result to the callback given with its launch.
 * attach must run in the activity's onCreate.
 */
class ActivityResultLauncher {
    private var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
    private var pending: ((ActivityResult) -> Unit)? = null

    fun attach(activity: ComponentActivity) {
        launcher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val callback = pending
            pending = null
            callback?.invoke(result)
        }
    }

    fun launch(intent: Intent, callback: (ActivityResult) -> Unit) {
        pending = callback
        launcher?.launch(intent)
    }
}
