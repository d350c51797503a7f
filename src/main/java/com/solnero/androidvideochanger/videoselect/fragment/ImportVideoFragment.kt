/*
 * Help page reached by route, with a fixed title and a tips paragraph in which the online-service
 * phrase is highlighted in blue and clickable. A click on it opens the online customer service.
 */
package com.solnero.androidvideochanger.videoselect.fragment

import android.graphics.Color
import android.os.Bundle
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentImportVideoBinding
import com.solnero.common.base.CommonDbFragment
import com.telrolin.frame.widget.title.TitleItem
import route.Route
import app.analytics.CustomerServiceHelper
import app.analytics.HighlightText

@Route(path = "/fragment/videoImport")
class ImportVideoFragment : CommonDbFragment<FragmentImportVideoBinding>() {
    override fun notifyCreateView(savedInstanceState: Bundle?) {
        super.notifyCreateView(savedInstanceState)
        // The click handler opens the online customer service screen.
        HighlightText().setClickListener {
            CustomerServiceHelper.openOnlineService(requireContext())
        }
        HighlightText.setClickableText(getString(R.string.import_warm_tips_content),
            getString(R.string.online_service),
            Color.parseColor("#175FF1"),
            binding.tvWarmTipsContent
        )
    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_import_video
    }

    /**
     * The same text is used as the title bar text.
     */
    override fun getPageTitle() = "未找到文件怎么办"
    override fun createTitleConfig(): TitleItem? {
        return TitleItem.Builder()
            .withText(getPageTitle())
            .build()
    }

}
