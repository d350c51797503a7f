package com.pelvovik.manager;

/**
 * The overlay (OSD) shown over a shot's header and end trailer; OSDState names the two.
 */
public class VEOSDBuilder {

    public enum OSDState {
        header, end
    }
}
