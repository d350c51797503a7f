package com.dalrivio.publik.mvp.model;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.bean.FindText;

import java.util.List;

/**
 * Subtitle model of the editing SDK. The tool grid sets, before each tool opens, whether the
 * BiaoBei speech service is to be used: only for the AI-subtitle tool.
 */
public class SubtitleFragmentModel {
    private static boolean biaoBeiUse;
    private volatile boolean canceled;

    public static void setBiaoBeiUse(boolean use) {
        biaoBeiUse = use;
    }

    /**
     * Remote recognition of an audio file. Stand-in for the cloud speech service (no recognition
     * server is part of this build): the callback gets no lines and says so, on a pool thread.
     */
    public void uploadAudioFile(String audioPath, UploadCallback callback) {
        canceled = false;
        ThreadPoolUtils.execute(() -> {
            if (!canceled && callback != null) {
                callback.onResult(null, "no speech recognition service for " + audioPath);
            }
        });
    }

    public void cancel() {
        canceled = true;
    }

    public interface UploadCallback {
        void onResult(List<FindText.TextInfo> textInfos, String msg);
    }
}
