/*
 * Recognition engine choices. toEnum matches names exactly, including case, and returns Null for
 * anything else, null included.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import org.jetbrains.annotations.NotNull;

public enum EnRecognizeEngine {
    Null, Ali, Tencent, Duiai;
    public static EnRecognizeEngine toEnum(@NotNull String t) {
        try {
            return valueOf(t);
        } catch (Exception e) {
            return Null;
        }
    }
}
