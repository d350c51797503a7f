/*
 * Opens RecordSettingActivity with an Mp3OutputConfig under the "data" extra, using the default
 * config when none is given. When that screen finishes with RESULT_OK and returns an intent, the
 * config it sent back is read from the same key and passed to block.
 */
package com.solnero.androidvideochanger.record.utils

import android.app.Activity
import android.content.Intent
import com.solnero.androidvideochanger.record.LbBaseActivity
import com.solnero.androidvideochanger.record.RecordSettingActivity
import com.solnero.androidvideochanger.record.config.Mp3OutputConfig

/**
 * Mp3OutputConfig的Activity跳转
 */
fun LbBaseActivity.gotoRecordSetting(
    data: Mp3OutputConfig?,
    block: (Mp3OutputConfig) -> Unit
) {
    val intent = Intent(this, RecordSettingActivity::class.java)
    if (data != null) {
        intent.putExtra("data", data)
    } else {
        intent.putExtra("data", Mp3OutputConfig.defaultConfig())
    }
    getResultLauncher().launch(intent) {
        // A cancelled result or one with no intent never calls block.
        if (it.resultCode == Activity.RESULT_OK && it.data != null) {
            // The result must carry a serializable Mp3OutputConfig under "data" for this cast to
            // succeed.
            val cfg = it.data!!.getSerializableExtra("data") as Mp3OutputConfig
            block(cfg)
        }
    }
}
