/*
 * Maps an import audio tab index to a string resource id, and adds Context extensions for a tab
 * selection and a sort style click. The tab extension only looks up the id, and the sort style
 * extension branches on the style with empty bodies.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback

import android.content.Context
import androidx.annotation.StringRes
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.dialog.SortStyleSelectDiaLog

/**
 * Looks up the resource id for the tab index through importAudioSelectTabToHdNameId and returns
 * nothing.
 */
fun Context.onSelectTab(index: Int) {
    importAudioSelectTabToHdNameId(index)
}

@StringRes
fun importAudioSelectTabToHdNameId(index: Int): Int {
    return when (index) {
        1-> R.string.statistic_app_file
        2-> R.string.statistic_wechat
        3-> R.string.statistic_qq
        4-> R.string.system_recorder
        5-> R.string.tab_other
        6-> R.string.tab_dingding
        7-> R.string.tab_scoial_wchat
        8-> R.string.tab_baidu
        9-> R.string.tab_tencent
        10-> R.string.xmly
        else ->
        R.string.statistic_all_audio
    }
}

fun Context.onStatisticImportSortStyleClick(sortStyle: SortStyleSelectDiaLog.EnFileSortStyle) {

    // No statistic is reported for any sort style.
    when (sortStyle) {
        SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_DESC -> {}
        SortStyleSelectDiaLog.EnFileSortStyle.CREATE_TIME_ASC -> {}
        SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_ASC -> {}
        SortStyleSelectDiaLog.EnFileSortStyle.FILE_SIZE_DESC -> {}
        SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_ASC -> {}
        SortStyleSelectDiaLog.EnFileSortStyle.FILE_NAME_DESC -> {}
        else -> {}
    }
}
