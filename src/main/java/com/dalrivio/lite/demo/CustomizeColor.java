package com.dalrivio.lite.demo;

/**
 * Colours of the lite screens' title buttons (as "#AARRGGBB" strings); the host app may change
 * them before opening a screen.
 */
public class CustomizeColor {

    /**
     * Background of the right button when it selects a video (compress screen).
     */
    public static String interceptSelectColor = "#FF1675FE";

    /**
     * Background of the right button when it exports.
     */
    public static String interceptExportColor = "#FF1675FE";
}
