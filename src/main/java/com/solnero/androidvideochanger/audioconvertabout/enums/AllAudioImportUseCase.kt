/*
 * Data holder implementing RecordBean that pairs a list of ScanFileBean items with an optional
 * save path.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.record.bean.RecordBean

data class AllAudioImportUseCase(val mutableList: List<ScanFileBean>, val mSavePath: String?):RecordBean{

}
