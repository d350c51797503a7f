// Stand-in for the AlvaZa editing engine SDK (com.alvaza): how a picture fills its frame.
package com.alvaza.models;

public enum AspectRatioFitMode {
    KEEP_ASPECTRATIO,
    KEEP_ASPECTRATIO_EXPANDING,
    IGNORE_ASPECTRATIO
}
