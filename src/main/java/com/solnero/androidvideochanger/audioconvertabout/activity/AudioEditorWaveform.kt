package com.solnero.androidvideochanger.audioconvertabout.activity

/**
 * 显示 波形图
 *
 * @receiver [AudioEditorActivity]
 * @param data [ArrayList]<[Float]>
 */
fun AudioEditorActivity.showWaveform(data: ArrayList<Float>) {
    // Shows whatever the list holds when this is called, even if it is empty.
    mBinding.waveView.setWaveform(data)
}
