/*
 * Pairs a FileExtItem list with the Int hdn as a RecordBean; both vars take part in equals.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.record.bean.RecordBean

data class ListFileExtItemCase(var list: List<FileExtItem>, var hdn: Int) : RecordBean
