package com.solnero.androidvideochanger.audioconvertabout.ui

enum class EnAudioOperateResult {
    START,
    SUCCESS,    // 成功
    FAIL,       // 失败
    /**
     * Reports one entry's failure, separate from FAIL for the whole result.
     */
    ITEM_FAIL,  // 单独一条失败
    CANCEL,    // 取消
}
