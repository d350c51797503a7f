/*
 * One callback hands back the recognition language that was picked.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

import com.solnero.androidvideochanger.audioconvertabout.bean.EnRecognizeLanguage

interface AudioTranslateSelectListener {

    fun onAudioTranslateSelect(enRecognizeLanguage: EnRecognizeLanguage)

}
