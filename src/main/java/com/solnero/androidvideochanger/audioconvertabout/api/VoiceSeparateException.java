/*
 * Checked exception that carries only a message and no cause.
 */
package com.solnero.androidvideochanger.audioconvertabout.api;

public class VoiceSeparateException extends Exception {
    public VoiceSeparateException(String message) {
        super(message);
    }
}
