/*
 * Contract for receiving one message along with its priority and tag.
 */
package com.solnero.androidvideochanger.videomodel.interceptor.logging;

public interface Logger {
    void log(int priority, String tag, String message);
}
