/*
 * BaseResponse subclass that carries a source file path, its FileExtItem and an output path, all
 * starting empty.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

class AudioConvertBean : BaseResponse() {

    var filePath = ""
    var fileExtItem = FileExtItem()
    var outPath = ""

}
