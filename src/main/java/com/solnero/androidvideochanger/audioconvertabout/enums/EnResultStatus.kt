package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * 转换结果的状态
 */
enum class EnResultStatus {
    /**
     * CHANGE marks a conversion still in progress, neither success nor failure.
     */
    SUCCESS, // 成功
    CHANGE, // 转换中
    FAIL, // 失败
}
