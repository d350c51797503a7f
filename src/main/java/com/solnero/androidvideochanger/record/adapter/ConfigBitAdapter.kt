/*
 * Single-choice list of every Mp3Bit constant, starting with the one passed in selected. Each row
 * shows the value's description and marks its text view selected when its position is the selected
 * one.
 */
package com.solnero.androidvideochanger.record.adapter

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterConfigItemBinding
import com.solnero.androidvideochanger.record.config.Mp3Bit

class ConfigBitAdapter(mp3Bit: Mp3Bit) :
    SingleSelectItem<Mp3Bit, AdapterConfigItemBinding>(R.layout.adapter_config_item) {

    init {
        val bits = Mp3Bit.values().toList()
        setSelectedPosition(bits.indexOf(mp3Bit))
        setItems(bits)
    }

    override fun bindData(dataBinding: AdapterConfigItemBinding, data: Mp3Bit, position: Int, viewType: Int) {
        dataBinding.textView.text = data.des
        dataBinding.textView.isSelected = isPositionSelected(position)
    }
}
