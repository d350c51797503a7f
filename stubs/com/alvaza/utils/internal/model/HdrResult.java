// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the outcome of an HDR pass.
package com.alvaza.utils.internal.model;

public class HdrResult {
    private final boolean applied;
    private final HdrMaskConfig maskConfig;

    public HdrResult(boolean applied, HdrMaskConfig maskConfig) {
        this.applied = applied;
        this.maskConfig = maskConfig;
    }

    public boolean isApplied() { return applied; }

    public HdrMaskConfig getMaskConfig() { return maskConfig; }
}
