/*
 * Shows the two LAME channel modes, mono and stereo, as a single-select list with the given mode
 * selected first.
 */
package com.solnero.androidvideochanger.record.adapter

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterConfigItemBinding
import com.naman14.androidlame.LameBuilder.Mode

class ChannelModeItem : SingleSelectItem<Mode, AdapterConfigItemBinding> {

  constructor(mode : Mode) : super(R.layout.adapter_config_item){
    val items = arrayListOf<Mode>(Mode.MONO, Mode.STEREO)
    // A mode other than MONO or STEREO gives an index of -1, so no row starts selected.
    setSelectedPosition(items.indexOf(mode))
    setItems(items)
  }

  override fun bindData(dataBinding: AdapterConfigItemBinding, data: Mode, position: Int, extra: Int) {
    dataBinding.textView.text = if (data == Mode.MONO) "单声道" else "双声道"
    dataBinding.textView.isSelected = isPositionSelected(position)
  }
}
