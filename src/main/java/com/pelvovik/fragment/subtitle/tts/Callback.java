package com.pelvovik.fragment.subtitle.tts;

import com.pelvovik.model.tts.TTSItem;

/**
 * The host of the TTS panels: the text to speak, the TTS item the panels edit, and preview.
 */
public interface Callback {

    void setTTSType(String type);

    String getTTSType();

    String getTTSSortId();

    String getTTSShortName();

    TTSItem getTTSItem();

    String getText();

    void preview();
}
