/*
 * Receives a ScopeView's drag start and end events and its new edge fractions.
 */
package com.solnero.androidvideochanger.audioconvertabout.view.scopeview;

public interface ScopeViewListener {

    /**
     * drag is true on grab and false on release; leftDrag names the handle.
     */
    void onDrag(boolean drag, boolean leftDrag);
    void onLeftProgressChanged(float progress);
    void onRightProgressChanged(float progress);

}
