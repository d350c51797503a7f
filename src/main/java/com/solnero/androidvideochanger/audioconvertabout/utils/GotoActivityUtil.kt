/*
 * Top-level helpers that build explicit Intents for app screens and start them, passing arguments
 * as extras under string keys the target screens read. Most take a nullable Activity and return
 * without doing anything when it is null. Five helpers start their screen for a result with
 * request codes 11000 to 11004, so the calling activity's onActivityResult must match on those
 * codes. The customer-service helper reuses gotoWebViewActivity rather than building its own
 * Intent.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import com.solnero.androidvideochanger.audioconvertabout.activity.DocumentImportActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.EnTextToVoiceSource
import com.solnero.androidvideochanger.audioconvertabout.activity.ImportAudioActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.PolyphonicActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.SelectAudioBgActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.SoundEffectActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.SpeakerSetNewActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.TextMaterialActivity
import com.solnero.androidvideochanger.audioconvertabout.activity.TextToVoiceActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.audioconvertabout.configs.HttpServerProperties
import com.solnero.androidvideochanger.videomodel.cutsame.ImageCropActivity
import com.solnero.common.base.WebActivity
import java.util.HashSet

/**
 * Opens DocumentImportActivity with the caller's page source under key.source.page.
 */
fun gotoDocumentImportActivity(
    act: Activity?,
    @EnTextToVoiceSource pageSource: Int
) {
    // Logging happens before the null check, so a call with a null activity still logs but starts
    // nothing.
    Log.v(TAG, "gotoDocumentImportActivity ")
    if (act == null) {
        return
    }
    Intent(act, DocumentImportActivity::class.java).apply {
        putExtra("key.source.page", pageSource)
    }.also {
        act.startActivity(it)
    }

}


/**
 * Uses the same key.source.page extra as the document import helper.
 */
fun gotoImageCropActivity(
    act: Activity?,
    pageSource: Int
) {
    Log.v(TAG, "gotoImageCropActivity ")
    if (act == null) {
        return
    }
    Intent(act, ImageCropActivity::class.java).apply {
        putExtra("key.source.page", pageSource)
    }.also {
        act.startActivity(it)
    }

}

/**
 * data may be null and is still put under key.data. arg is a string resource id sent as an int, so
 * the target must resolve it against resources.
 */
fun gotoImportAudioActivity(act: Activity?, data: String?, @StringRes arg: Int) {
    Log.v(TAG, "gotoImportAudioActivity $data")
    if (act == null) {
        return
    }
    Intent().apply {
        setClass(act, ImportAudioActivity::class.java)
        putExtra("key.data", data)
        putExtra("key.arg", arg)
    }.also {
        act.startActivity(it)
    }
}

/**
 * An extension on a non-null Activity, so it needs no null guard. Its result returns to the
 * caller's onActivityResult under request code 11003.
 */
fun Activity.gotoPolyphonicActivity(
    sourcePage: Int,
    editTextCursor: Int,
    text: String,
    extraList: HashSet<FileExtra>
) {
    Intent(
        this,
        PolyphonicActivity::class.java
    ).apply {
        putExtra("sourcePage", sourcePage)
        putExtra("text", text)
        putExtra("editTextCursor", editTextCursor)
        // The HashSet goes in as a Serializable extra, so every FileExtra in it must serialize
        // too.
        putExtra("extraList", extraList)
    }.also {
        startActivityForResult(it, 11003)
    }
}

/**
 * Opens the customer-service page in the shared web screen with an empty title. The URL is fetched
 * from HttpServerProperties on each call.
 */
fun gotoQiYuActivity(act: Activity?) {
    if (act == null) {
        return
    }
    val qiyuUrl = HttpServerProperties.QIYU_CUSTOMER_SERVICE()
    gotoWebViewActivity(act, "", qiyuUrl)
}

/**
 * Uses request code 11002. The codes 11000 to 11004 in this file are all distinct, so one host
 * activity can tell the results apart.
 */
fun gotoSelectAudioBgActivity(act: Activity?, sourcePage: Int) {
    if (act == null) {
        return
    }
    Intent(
        act, SelectAudioBgActivity::class.java
    ).apply {
        putExtra("sourcePage", sourcePage)
    }.also {
        act.startActivityForResult(it, 11002)
    }
}

/**
 * Sends no extras; the result returns under request code 11004.
 */
fun gotoSoundEffectActivity(act: Activity?) {
    Log.v(TAG, "gotoSpeakerSetActivity ")
    if (act == null) {
        return
    }
    Intent(
        act, SoundEffectActivity::class.java
    ).also {
        act.startActivityForResult(it, 11004)
    }
}

/**
 * The text goes in a Bundle under key.edit.text, which putExtras merges into the intent, so the
 * target reads it like any other extra. Request code 11001.
 */
fun gotoSpeakerSetNewActivity(act: Activity?, editSrt: String) {
    Log.v(TAG, "gotoSpeakerSetActivity ")
    if (act == null) {
        return
    }
    Intent().apply {
        setClass(act, SpeakerSetNewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("key.edit.text", editSrt)
        putExtras(bundle)
    }.also {
        act.startActivityForResult(it, 11001)
    }
}

/**
 * Uses request code 11000 and passes no extras.
 */
fun gotoTextMaterialActivity(act: Activity?) {
    Log.v(TAG, "gotoTextMaterialActivity ")
    if (act == null) {
        return
    }
    Intent(
        act, TextMaterialActivity::class.java
    ).also {
        act.startActivityForResult(it, 11000)
    }
}


/**
 * Uses the same extra key as the document import helper, so both targets read the page source the
 * same way.
 */
fun gotoTextToVoiceActivity(
    act: Activity?,
    @EnTextToVoiceSource pageSource: Int
) {
    Log.v(TAG, "gotoTextToVoiceActivity ")
    if (act == null) {
        return
    }
    Intent(act, TextToVoiceActivity::class.java).apply {
        putExtra("key.source.page", pageSource)
    }.also {
        act.startActivity(it)
    }
}

/**
 * Sends url and title extras. The title may be empty, as it is from gotoQiYuActivity.
 */
fun gotoWebViewActivity(
    act: Activity?,
    title: String,
    url: String
) {
    if (act == null) return
    Intent(act, WebActivity::class.java).apply {
        putExtra("url", url)
        putExtra("title", title)
    }.also { act.startActivity(it) }
}

/**
 * Package-level constant used as the log tag by the helpers above.
 */
const val TAG = "GotoActivityUtil"
