/*
 * Sample-rate picker whose choices depend on the chosen bit setting and channel mode. Tapping an
 * item selects it, and refreshSamples rebuilds the list and reselects.
 */
package com.solnero.androidvideochanger.record.adapter

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterConfigItemBinding
import com.solnero.androidvideochanger.record.config.Mp3Bit
import com.solnero.androidvideochanger.record.config.Mp3Sample
import com.naman14.androidlame.LameBuilder

class ConfigItemSampleAdapter :
    SingleSelectItem<Mp3Sample, AdapterConfigItemBinding>(R.layout.adapter_config_item) {

    init {
        setOnItemClickListener { _, position, _ -> selectPosition(position) }
    }

    fun refreshSamples(bit: Mp3Bit, mode: LameBuilder.Mode, selectedSample: Mp3Sample? = null) {
        // Read before the list is replaced, so the previous choice can be carried over when it is
        // still offered.
        val lastSelectedSample = getSelectedItem()

        // Bit values at or below Normal offer every sample rate. Higher ones offer a narrower set,
        // starting at 22050 Hz in mono and 11025 Hz otherwise.
        if (bit.bit <= Mp3Bit.Normal.bit) {
            setItems(Mp3Sample.values().toList())
        } else {
            if (mode == LameBuilder.Mode.MONO) {
                setItems(
                    arrayListOf(
                        Mp3Sample.S22050,
                        Mp3Sample.S32000,
                        Mp3Sample.S44100,
                        Mp3Sample.S48000
                    )
                )
            } else {
                setItems(
                    arrayListOf(
                        Mp3Sample.S11025,
                        Mp3Sample.S16000,
                        Mp3Sample.S22050,
                        Mp3Sample.S32000,
                        Mp3Sample.S44100,
                        Mp3Sample.S48000
                    )
                )
            }
        }

        // An explicit selectedSample wins, then the previous selection, else the first item. A
        // choice missing from the new list also falls back to index 0, e.g. S11025 under a high
        // bit rate in mono selects S22050.
        val idx = when {
            selectedSample != null -> {
                getItems().indexOf(selectedSample)
            }
            lastSelectedSample != null -> {
                getItems().indexOf(lastSelectedSample)
            }
            else -> 0
        }

        selectPosition(if (idx != -1) idx else 0)
    }

    override fun bindData(dataBinding: AdapterConfigItemBinding, data: Mp3Sample, position: Int, viewType: Int) {
        dataBinding.textView.text = data.sample.toString() + "Hz"
        dataBinding.textView.isSelected = isPositionSelected(position)
    }
}
