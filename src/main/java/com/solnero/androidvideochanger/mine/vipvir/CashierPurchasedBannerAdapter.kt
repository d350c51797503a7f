/*
 * Fills a banner carousel with the items from CashierBanner.loadBanners(). Each page is inflated
 * from item_cashier_purchased_banner and shows the item's icon and text. The highlighted flag
 * chooses one of two text colours for every page.
 */
package com.solnero.androidvideochanger.mine.vipvir

import app.cashier.CashierBanner

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solnero.androidvideochanger.R
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils

class CashierPurchasedBannerAdapter(
    private val context: Context,
    private var highlighted: Boolean
) : BannerAdapter<CashierBanner, CashierPurchasedBannerAdapter.CashierPurchasedBannerHolder>(CashierBanner.loadBanners()) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): CashierPurchasedBannerHolder {
        // parent!! throws if the banner library passes a null parent.
        return CashierPurchasedBannerHolder(
            BannerUtils.getView(
                parent!!,
                R.layout.item_cashier_purchased_banner
            )
        )
    }

    override fun onBindView(
        holder: CashierPurchasedBannerHolder,
        data: CashierBanner,
        position: Int,
        size: Int
    ) {
        holder.imageView.setImageResource(data.icon)
        holder.textView.text = data.text
        // The colour is chosen on each bind, so every page uses the same colour: color_ff3b11 when
        // highlighted, otherwise color_ffe297.
        if (highlighted) {
            holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff3b11))
        } else {
            holder.textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_ffe297
                )
            )
        }
    }

    /**
     * Both views are looked up once per holder, and the !! fails at creation if the layout lacks
     * ivHeadPortrait or tvContent.
     */
    class CashierPurchasedBannerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView = view.findViewById<ImageView>(R.id.ivHeadPortrait)!!
        val textView = view.findViewById<TextView>(R.id.tvContent)!!
    }
}
