package com.alvaza.recorder.modal;

import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.recorder.RecorderPreviewUtil;

/**
 * Frame over a picture element (see {@link Frame#createImage}).
 */
public class ImageFrame extends Frame {

    ImageFrame(VisualM frame, RecorderPreviewUtil previewUtil) {
        super(frame, previewUtil);
    }
}
