package com.dalrivio.lite.api;

/**
 * Progress and end of a compress run started with SdkEntry.onCompressVideo.
 */
public interface ICompressVideoCallback {
    void onCompressStart();

    void onProgress(int progress, int max);

    void onCompressComplete(String path);

    void onCompressError(String err);
}
