/*
 * Scan progress states, declared in the order NEED_INIT, SCANNING, SCANNED.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

public enum EnScanStatus {
    NEED_INIT, SCANNING, SCANNED
}
