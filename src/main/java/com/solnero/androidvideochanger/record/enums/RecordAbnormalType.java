package com.solnero.androidvideochanger.record.enums;

/**
 * 录音异常类型
 */
public enum RecordAbnormalType {
    /**
     * Reordering the constants changes their ordinal() values.
     */
    DEFAULT, //默认
    ISSILENT //静音
}
