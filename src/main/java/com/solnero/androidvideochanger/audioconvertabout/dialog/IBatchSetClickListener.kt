/*
 * Callback for the batch interval dialog; a null argument means that bar stayed at zero.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra

interface IBatchSetClickListener {

    //点击确定按钮
    fun onOkClick(punctuation: FileExtra?, paragraphSpace: FileExtra?)
}
