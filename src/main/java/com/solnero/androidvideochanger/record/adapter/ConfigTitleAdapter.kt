/*
 * Module holding one title string, set at construction, and showing it in the bound layout's text
 * view.
 */
package com.solnero.androidvideochanger.record.adapter

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.AdapterConfigTitleBinding

class ConfigTitleAdapter(title: String) :
    DbViewModule<String, AdapterConfigTitleBinding>(R.layout.adapter_config_title) {

    init {
        setItem(title)
    }

    override fun bindData(dataBinding: AdapterConfigTitleBinding, data: String, position: Int, viewType: Int) {
        dataBinding.textView.text = data
    }
}
