/*
 * A routed fragment that shows the Baidu tip layout, with a page title from a string resource;
 * initView only calls the base class.
 */
package com.solnero.androidvideochanger.videoselect.fragment

import android.os.Bundle
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentBaiduTipLayoutBinding
import com.solnero.common.base.CommonDbFragment
import route.Route

@Route(path = "/fragment/baidu_tip")
class BaiduTipFragment: CommonDbFragment<FragmentBaiduTipLayoutBinding>() {

    override fun getLayoutId(): Int = R.layout.fragment_baidu_tip_layout

    override fun getPageTitle(): String = getString(R.string.file_download_can_not_search)

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
    }
}
