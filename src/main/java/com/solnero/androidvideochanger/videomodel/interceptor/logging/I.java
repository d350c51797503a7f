/*
 * Passes a message to java.util.logging, using the tag as the logger name; Android's INFO priority
 * maps to Level.INFO and every other priority maps to WARNING.
 */
package com.solnero.androidvideochanger.videomodel.interceptor.logging;

class I {
    protected I() {
        throw new UnsupportedOperationException();
    }

    static void log(int priority, String tag, String msg) {
        java.util.logging.Logger logger = java.util.logging.Logger.getLogger(tag);
        if (priority == android.util.Log.INFO) {
            logger.log(java.util.logging.Level.INFO, msg);
        } else {
            logger.log(java.util.logging.Level.WARNING, msg);
        }
    }
}
