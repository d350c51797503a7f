/*
 * Builds a carousel of banner entries for a cashier screen by pairing each fixed notice string
 * with the drawable icon at the same index. The lists live in the companion object, so loadBanners
 * rebuilds one shared list that the banners property exposes. Reading banners before any
 * loadBanners call gives an empty list. Equality and hashing use both icon and text.
 */
package app.cashier

import androidx.annotation.DrawableRes
import com.solnero.androidvideochanger.R

/**
 * Value holder whose icon must be a drawable resource id; the annotation is checked only by lint,
 * not at runtime.
 */
class CashierBanner(@DrawableRes val icon: Int, val text: String) {

    companion object {

        /**
         * Shared by all callers and refilled in place on each load rather than reallocated.
         */
        private val bannerList = mutableListOf<CashierBanner>()

        /**
         * Icons are matched to notices by position, so this list must be at least as long as
         * notices; both hold 30 entries.
         */
        private val iconIds = mutableListOf(
            R.drawable.ic_gmlb_tx1,
            R.drawable.ic_gmlb_tx2,
            R.drawable.ic_gmlb_tx3,
            R.drawable.ic_gmlb_tx4,
            R.drawable.ic_gmlb_tx5,
            R.drawable.ic_gmlb_tx6,
            R.drawable.ic_gmlb_tx7,
            R.drawable.ic_gmlb_tx8,
            R.drawable.ic_gmlb_tx9,
            R.drawable.ic_gmlb_tx10,
            R.drawable.ic_gmlb_tx11,
            R.drawable.ic_gmlb_tx12,
            R.drawable.ic_gmlb_tx13,
            R.drawable.ic_gmlb_tx14,
            R.drawable.ic_gmlb_tx15,
            R.drawable.ic_gmlb_tx16,
            R.drawable.ic_gmlb_tx17,
            R.drawable.ic_gmlb_tx18,
            R.drawable.ic_gmlb_tx19,
            R.drawable.ic_gmlb_tx20,
            R.drawable.ic_gmlb_tx21,
            R.drawable.ic_gmlb_tx22,
            R.drawable.ic_gmlb_tx23,
            R.drawable.ic_gmlb_tx24,
            R.drawable.ic_gmlb_tx25,
            R.drawable.ic_gmlb_tx26,
            R.drawable.ic_gmlb_tx27,
            R.drawable.ic_gmlb_tx28,
            R.drawable.ic_gmlb_tx29,
            R.drawable.ic_gmlb_tx30,
        )

        /**
         * Each entry becomes one banner's text. An entry added here without a matching icon makes
         * loadBanners throw IndexOutOfBoundsException.
         */
        private val notices = mutableListOf(
            "小***斯 29秒前抢购了终身会员",
            "a***y 52秒前抢购了年度会员",
            "李***少 30秒前抢购了终身会员",
            "吹***洲 41秒前抢购了终身会员",
            "南***意 1分前抢购了年度会员",
            "抓***马 42秒前抢购了终身会员",
            "卡***比 58秒前抢购了终身会员",
            "S***Y  59秒前抢购了终身会员",
            "真***运 41秒前抢购了终身会员",
            "晴***心 33秒前抢购了年度会员",
            "茄***子 22秒前抢购了终身会员",
            "k***a  44秒前抢购了终身会员",
            "B***n  24秒前抢购了终身会员",
            "E***K  26秒前抢购了终身会员",
            "雪***花  29秒前抢购了年度会员",
            "i***a   41秒前抢购了终身会员",
            "功***子  44秒前抢购了终身会员",
            "吾***约  55秒前抢购了终身会员",
            "V***T  33秒前抢购了终身会员",
            "L***L  22秒前抢购了终身会员",
            "P***G  29秒前抢购了月度会员",
            "瓦***塔  29秒前抢购了终身会员",
            "原***道  24秒前抢购了终身会员",
            "九***乐  27秒前抢购了终身会员",
            "宇***哥  26秒前抢购了月度会员",
            "凤***D  24秒前抢购了终身会员",
            "水***宾  28秒前抢购了终身会员",
            "K***K   29秒前抢购了月度会员",
            "一***平  30秒前抢购了终身会员",
            "海***空  29秒前抢购了终身会员"
        )

        fun loadBanners(): List<CashierBanner> {
            // Clearing first keeps repeated calls from appending duplicates, so two calls still
            // yield 30 entries, not 60.
            bannerList.clear()
            notices.forEachIndexed { index, notice ->
                bannerList.add(CashierBanner(iconIds[index], notice))
            }
            // Returns the live backing list, so a later call to loadBanners changes the list a
            // caller already holds.
            return banners
        }

        val banners: List<CashierBanner>
            get() = bannerList

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CashierBanner) return false

        if (icon != other.icon) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = icon
        result = 31 * result + text.hashCode()
        return result
    }

    override fun toString(): String {
        return "CashierPurchasedBannerBean(icon=$icon, text=$text)"
    }
}
