/*
 * Wraps a mutable QuickOcrBean as a RecordBean; equality and hashCode follow that bean.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.audioconvertabout.bean.QuickOcrBean
import com.solnero.androidvideochanger.record.bean.RecordBean

data class ImageCropUseCase(var quickOcrBean: QuickOcrBean) : RecordBean
