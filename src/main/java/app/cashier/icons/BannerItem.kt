/*
 * Holds carousel entries. defaultBanners builds a fresh list on each call, holding four image-only
 * entries in fixed order, each with null text and type 1.
 */
package app.cashier.icons

import com.solnero.androidvideochanger.R

/**
 * 轮播条目
 */
class BannerItem(
    val iconRes: Int?,
    text: String?,
    type: Int
) {
    companion object {
        fun defaultBanners(): List<BannerItem> = mutableListOf<BannerItem>().apply {
            add(BannerItem(R.drawable.icon_banner_geshi_1, null, 1))
            add(BannerItem(R.drawable.icon_banner_yasuo_2, null, 1))
            add(BannerItem(R.drawable.icon_banner_yinpin_3, null, 1))
            add(BannerItem(R.drawable.icon_banner_bianji_4, null, 1))
        }
    }
}
