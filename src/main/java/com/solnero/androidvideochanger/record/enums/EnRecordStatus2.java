/*
 * States a recording window moves through, from not ready to stopped.
 */
package com.solnero.androidvideochanger.record.enums;

/**
 * 录音窗口状态
 */
public enum EnRecordStatus2 {
    STATUS_NO_READY,
    STATUS_READY,
    STATUS_START,
    STATUS_PAUSE,
    STATUS_STOP
}
