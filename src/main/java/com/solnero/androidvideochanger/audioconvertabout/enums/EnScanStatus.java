/*
 * Scan states, from needing initialization through scanning to finished.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums;

public enum EnScanStatus {


    NEED_INIT,
    /**
     * 扫描中
     */
    SCANNING,

    /**
     * 扫描结束（包含扫描成功和失败）
     */
    SCANNED
}
