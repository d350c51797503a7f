/*
 * Combines the wrapped objects of several frames into one MGroup, wraps it as a frame that starts
 * disabled, and points each member's parent at it. Ungroup breaks the MGroup apart on the preview
 * thread.
 */
package com.alvaza.recorder.modal;

import com.alvaza.internal.editor.modal.MGroup;
import com.alvaza.internal.editor.modal.VisualM;
import com.alvaza.recorder.RecorderPreviewUtil;

import java.util.ArrayList;
import java.util.List;

public class FrameGroup extends Frame {

    protected FrameGroup(VisualM frame, RecorderPreviewUtil previewUtil) {
        super(frame, previewUtil);
        // Queued through runOnPreview like any setter, so off the preview thread the group is
        // briefly enabled.
        setEnabled(false);
    }

    /**
     * Members keep the order they are passed in. Passing no frames gives a group with an empty
     * member list.
     */
    public static FrameGroup createGroup(RecorderPreviewUtil util, Frame... frames) {
        List<VisualM> toGroup = new ArrayList<>();
        for (Frame frame : frames) {
            toGroup.add(frame.getInternalFrame());
        }
        FrameGroup group = new FrameGroup(new MGroup(toGroup), util);
        for (Frame frame : frames) {
            frame.setParent(group);
        }

        return group;
    }

    /**
     * Only the wrapped MGroup is split; members still return this group from getParent.
     */
    public FrameGroup ungroup() {
        runOnPreview(new Runnable() {
            @Override
            public void run() {
                if (internalFrame instanceof MGroup) {
                    ((MGroup) internalFrame).ungroup();
                }

            }
        });
        return this;

    }


}
