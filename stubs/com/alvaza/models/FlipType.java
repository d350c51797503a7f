// Stand-in for the AlvaZa editing engine SDK (com.alvaza): how a picture is mirrored.
package com.alvaza.models;

public enum FlipType {
    FLIP_TYPE_NONE,
    FLIP_TYPE_HORIZONTAL,
    FLIP_TYPE_VERTICAL,
    FLIP_TYPE_VERTICAL_HORIZONTAL
}
