package com.pelvovik.vm;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Languages offered for the system TTS engine, by shown name, and the switch of the engine to
 * one of them.
 */
public class TTSViewModel {

    private final Map<String, Locale> mLanguages = new LinkedHashMap<>();

    public TTSViewModel() {
        for (Locale locale : new Locale[]{Locale.CHINESE, Locale.ENGLISH, Locale.JAPANESE, Locale.KOREAN,
                Locale.FRENCH, Locale.GERMAN, Locale.ITALIAN}) {
            mLanguages.put(locale.getDisplayLanguage(), locale);
        }
    }

    public List<String> getLanguageList() {
        return new ArrayList<>(mLanguages.keySet());
    }

    /**
     * Returns the engine's answer to the language named name (one of getLanguageList()), or
     * TextToSpeech.LANG_NOT_SUPPORTED for another name.
     */
    public int setLanguage(String name, TextToSpeech textToSpeech) {
        Locale locale = mLanguages.get(name);
        if (locale == null) {
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
        return textToSpeech.setLanguage(locale);
    }
}
