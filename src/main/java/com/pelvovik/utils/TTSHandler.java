/*
 * Re-speaks a text with a saved voice: process sends it as SSML, with the item's voice name and
 * locale, to a TTSService writing a temp mp3, and relays the result to the callback as a file path
 * or an error.
 */
package com.pelvovik.utils;

import android.content.Context;

import com.alvaza.tts.TTSService;
import com.alvaza.tts.constant.Error;
import com.alvaza.tts.model.SSML;
import com.dalrivio.publik.utils.PathUtils;
import com.pelvovik.model.tts.TTSItem;

/**
 * Speaks a text again with a dubbing's saved voice, into a temp mp3.
 */
public class TTSHandler {

    public interface Callback {
        void start();

        void success(String path);

        void failed(Error error);
    }

    private final TTSItem mItem;
    private final Callback mCallback;

    public TTSHandler(TTSItem item, Callback callback) {
        mItem = item;
        mCallback = callback;
    }

    public void process(Context context, String text) {
        // start fires synchronously before the request goes out; success and failed come only
        // through the service's callback.
        mCallback.start();
        TTSService service = TTSService.builder().outPath(PathUtils.getTempFileNameForSdcard("temp_tts", "mp3")).build();
        SSML ssml = SSML.builder().synthesisText(text).voice(mItem.getShortName(), mItem.getLocale()).build();
        service.sendText(ssml, new com.alvaza.tts.Callback() {
            @Override
            public void onFailed(Error error, String message) {
                mCallback.failed(error);
            }

            @Override
            public void onSuccess(String file, String shortName) {
                mCallback.success(file);
            }
        }, mItem.getShortName());
    }
}
