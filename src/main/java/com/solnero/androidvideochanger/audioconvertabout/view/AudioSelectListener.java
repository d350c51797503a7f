/*
 * Callbacks through which a play-line view reports seek, drag-end, playback and cut progress.
 */
package com.solnero.androidvideochanger.audioconvertabout.view;

public interface AudioSelectListener {

    void onSeekAudio(float progress);
    void onStopMovePlayLine(float progress);
    void onAudioPlayProgress(float progress);
    void onCutProgress(float progress);

}
