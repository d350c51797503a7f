package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import com.solnero.androidvideochanger.record.args.AudioReviewArgItem
import com.solnero.androidvideochanger.record.enums.EnPage

fun gotoMainActivity(filePath: String, firstEnter: Boolean, page: EnPage) {
    // Builds the same item shape that doCrop passes on completion.
    AudioReviewArgItem()
        .setFilePath(filePath)
        .setFirstEnter(firstEnter)
        .setPage(page)
}
