package com.dalrivio.camera.model;

/**
 * TEMP (cam-core): minimal stand-in until cam-tpl's PreProcessInfo is merged.
 */
public class PreProcessInfo {
    private boolean segment;

    public boolean isSegment() {
        return segment;
    }
}
