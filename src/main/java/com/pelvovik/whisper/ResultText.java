package com.pelvovik.whisper;

import android.text.TextUtils;

import com.alvaza.VirtualVideo;
import com.alvaza.VirtualVideoView;
import com.pelvovik.model.WordInfoExt;

/**
 * One recognised line of speech: its text and its time line (ms).
 */
public class ResultText {

    private final String text;
    private final int start;
    private final int end;

    public ResultText(String text, int start, int end) {
        this.text = text;
        this.start = start;
        this.end = end;
    }

    /**
     * The line as a subtitle of the given editor, or null when it holds no text.
     */
    public WordInfoExt getSubtitle(VirtualVideo virtualVideo, VirtualVideoView videoView) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        WordInfoExt info = new WordInfoExt();
        info.setVirtualVideo(virtualVideo, videoView);
        info.setText(text.trim());
        info.setTimeline(start, end);
        return info;
    }
}
