package com.dalrivio.camera.utils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.alvaza.models.AEFragmentInfo;
import com.alvaza.models.internal.AEFragmentInternal;
import com.alvaza.recorder.RecorderManager;
import com.alvaza.utils.AEFragmentUtils;
import com.dalrivio.camera.model.AETemplateInfo;

import java.io.File;

/**
 * Puts the AE animation of an unpacked recorder template (data.json in its data path) on the
 * camera picture. One template at a time: a later load (or load(null, null), which takes the
 * animation off) drops the answer of an earlier one still reading.
 */
public class RecorderAETemplateUtils {
    public static final String AE_DATA = "data.json";

    private static int sLoadId;

    /**
     * Reads the template's animation off the main thread, sets it on the recorder and answers on
     * the main thread; a null template takes the animation off the recorder.
     */
    public static void load(AETemplateInfo info, LoadListener listener) {
        final int loadId = ++sLoadId;
        if (info == null) {
            RecorderManager.getInstance().setAEFragment(null);
            return;
        }
        final File json = new File(info.getDataPath(), AE_DATA);
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            private AEFragmentInfo fragment;

            @Override
            public void onBackground() {
                if (json.isFile()) {
                    fragment = AEFragmentUtils.loadSync(json.getAbsolutePath());
                    ((AEFragmentInternal) fragment).prepare();
                }
            }

            @Override
            public void onEnd() {
                if (loadId != sLoadId) {
                    return;
                }
                if (fragment == null) {
                    if (listener != null) {
                        listener.onLoadFailed(json.getAbsolutePath() + " not found");
                    }
                    return;
                }
                RecorderManager.getInstance().setAEFragment(fragment);
                if (listener != null) {
                    listener.onLoadComplete(info);
                }
            }
        });
    }

    /**
     * Takes the animation off the recorder and drops any load still reading.
     */
    public static void recycle() {
        load(null, null);
    }

    public interface LoadListener {
        void onLoadFailed(String err);

        void onLoadComplete(AETemplateInfo info);
    }
}
