/*
 * RecordBean pairing a FileExtItem with a mutable delete flag, both set through the constructor.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.record.bean.RecordBean

class AudioMergeFileSelectUseCase(var item: FileExtItem, var delete: Boolean) : RecordBean
