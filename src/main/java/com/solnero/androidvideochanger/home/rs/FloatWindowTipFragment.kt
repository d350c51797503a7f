/*
 * Shows a tip page explaining that the screen-recording floating window needs the "background
 * pop-up interface" permission, and where to turn it on. The base fragment calls the overrides
 * here: title, layout and background are set from them, and initView fills two text views with key
 * phrases drawn in a highlight color.
 */
package com.solnero.androidvideochanger.home.rs

import android.graphics.Color
import android.os.Bundle
import app.analytics.HighlightText
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.FragmentFloatWindowBinding
import com.solnero.common.base.CommonDbFragment
import com.telrolin.frame.widget.title.TitleItem
import route.Route as PageRoute

@PageRoute(path = "/fragment/float_window")
class FloatWindowTipFragment : CommonDbFragment<FragmentFloatWindowBinding>() {

    /**
     * The title bar text comes from getPageTitle, so the bar and the page name always match.
     */
    override fun createTitleConfig(): TitleItem? {
        return TitleItem.newBuilder().withText(pageTitle).build()
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        // keyText and tipText are both phrases inside firstText, and highlightTwoTexts colors both
        // of them in textSecond with the same color.
        var firstText =
            "部分应用市场规定不能主动帮用户开启“后台弹出界面”权限，这会导致录屏悬浮窗上部分功能（开始录屏、打开主页等）会点击无响应或无法正常使用。"
        var keyText = "后台弹出界面"
        var tipText = "悬浮窗"
        var targetColor = Color.parseColor("#175FF1")
        HighlightText.highlightTwoTexts(
            firstText, keyText, tipText, targetColor, binding.textSecond
        )
        // tipText2 is the button label quoted in secondText, so the highlight points the reader to
        // the button at the bottom of the page.
        var secondText = "您可点击本页底部“立即去开启”，在跳转页下拉找到“后台弹出界面”权限并打开。"
        var tipText2 = "立即去开启"
        var targetColor2 = Color.parseColor("#175FF1")
        HighlightText.highlightText(secondText, tipText2, targetColor2, binding.textThird)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The page background is set only after the base onCreate has run.
        setBackgroundColor(Color.parseColor("#F4F5F8"))
    }

    override fun getPageTitle(): String {
        return "后台弹出界面权限"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_float_window
    }
}
