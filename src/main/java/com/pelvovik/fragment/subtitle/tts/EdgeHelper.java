/*
 * Synthesizes text to speech and reports synthesis failures. A TTSService is built around the
 * output path, and the text and voice are wrapped in SSML before being sent with the caller's
 * callback. Each failure code is mapped to a toast message.
 */
package com.pelvovik.fragment.subtitle.tts;

import android.content.Context;

import com.pelvovik.R;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.tts.Callback;
import com.alvaza.tts.TTSService;
import com.alvaza.tts.constant.Error;
import com.alvaza.tts.model.SSML;

public class EdgeHelper {

    /**
     * The result arrives only through the callback, and the short name is passed again so the
     * callback learns which voice produced the file.
     */
    public static void process(String content, String tmpShortName, String locale, String path, Callback callback) {

        TTSService edgeTTS = TTSService.builder().outPath(path).build();
        SSML ssml = SSML.builder()
                .synthesisText(content)
                .voice(tmpShortName, locale).build();
        edgeTTS.sendText(ssml, callback, tmpShortName);
    }

    /**
     * The waiting error shows no toast. Any error code without its own branch falls back to the
     * generic recognition-failed message.
     */
    public static void ttsFailedToast(Context context, Error error) {
        if (error == Error.net) {
            Utils.autoToastNormal(context, R.string.please_check_network);
        } else if (error == Error.send) {
            Utils.autoToastNormal(context, R.string.auto_recognition_failed);
        } else if (error == Error.waiting) {
            // no toast while waiting
        } else if (error == Error.createFile) {
            Utils.autoToastNormal(context, R.string.vemultitrack_tts_text_language);
        } else {
            Utils.autoToastNormal(context, R.string.auto_recognition_failed);
        }
    }
}
