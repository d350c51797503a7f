package com.pelvovik.listener;

import com.pelvovik.model.ExportInfo;

/**
 * The export settings panel's link to its host: the video's duration (ms), each change of the
 * settings, and the request to close the panel.
 */
public interface ExportSettingListener {
    int getDuration();

    void onChange(ExportInfo info);

    void onHide();
}
