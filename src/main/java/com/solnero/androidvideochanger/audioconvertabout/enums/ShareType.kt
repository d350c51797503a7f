package com.solnero.androidvideochanger.audioconvertabout.enums

/**
 * Ordinals follow this order; add new targets at the end.
 */
enum class ShareType {
    //微信
    WX,
    //QQ
    QQ,
    //系统分享
    SYSTEM
}
