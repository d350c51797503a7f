package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * 结果类型
 * CANCEL: 取消
 * SUCCESS: 成功
 * FAIL: 失败
 */
enum class EnResultType {
    /**
     * Unlike EnResultStatus, this has no in-progress state, only final outcomes.
     */
    CANCEL,
    SUCCESS,
    FAIL
}
