package com.pelvovik.whisper;

import com.pelvovik.model.CustomException;

import java.util.ArrayList;

/**
 * Results of a Whisper transcription: the recognised lines, or the failure.
 */
public interface OnWhisperListener {

    void runBenchmark(String wavPath, String source);

    void onSuccess(ArrayList<ResultText> resultTexts);

    void onFail(CustomException exception);
}
