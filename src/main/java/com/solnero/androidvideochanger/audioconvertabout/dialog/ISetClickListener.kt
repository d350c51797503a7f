/*
 * Callback pair: onOkClick carries an interval string, while onBatchClick carries no data.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

interface ISetClickListener {
    //点击确定按钮
    fun onOkClick(interval: String)

    //点击批量间隔设置按钮
    fun onBatchClick()
}
