/*
 * Keeps module-wide state for the inscription UI: init stores the Application, getContext returns
 * its application context, and three shared lists hold text colors, background colors and
 * punctuation marks. init must run before getContext, because reading the lateinit field earlier
 * throws UninitializedPropertyAccessException.
 */
package com.zaltevio.inscriptionuimodule

import android.app.Application
import android.content.Context
import com.zaltevio.inscriptionuimodule.model.ColorBean

object InscriptionUitl {

    lateinit var application: Application

    // 获取上下文
    fun getContext(): Context {
        return application.applicationContext
    }

    /**
     * Calling it again replaces the stored Application.
     */
    fun init(app: Application) {
        application = app
    }

    /**
     * Built once on first access, and every read returns the same mutable ArrayList, so changes
     * made by one caller are seen by all. Each entry pairs an ARGB hex string with a swatch
     * drawable and a false flag.
     */
    val textColorList by lazy {
        val list = arrayListOf<ColorBean>()
        list.add(ColorBean("#FFFFFFFF", R.drawable.shape_bg_color1, false))
        list.add(ColorBean("#FFFFFF80", R.drawable.shape_bg_color2, false))
        list.add(ColorBean("#FF80FFFF", R.drawable.shape_bg_color3, false))
        list.add(ColorBean("#FF81D3F8", R.drawable.shape_bg_color4, false))
        list.add(ColorBean("#FF8080FF", R.drawable.shape_bg_color5, false))
        list.add(ColorBean("#FFB8741A", R.drawable.shape_bg_color6, false))
        list.add(ColorBean("#FF70B603", R.drawable.shape_bg_color7, false))
        list
    }

    /**
     * Holds the same seven colors as textColorList, but in a separate list of separate objects, so
     * changing one list leaves the other untouched.
     */
    val bgColorList by lazy {
        val list = arrayListOf<ColorBean>()
        list.add(ColorBean("#FFFFFFFF", R.drawable.shape_bg_color1, false))
        list.add(ColorBean("#FFFFFF80", R.drawable.shape_bg_color2, false))
        list.add(ColorBean("#FF80FFFF", R.drawable.shape_bg_color3, false))
        list.add(ColorBean("#FF81D3F8", R.drawable.shape_bg_color4, false))
        list.add(ColorBean("#FF8080FF", R.drawable.shape_bg_color5, false))
        list.add(ColorBean("#FFB8741A", R.drawable.shape_bg_color6, false))
        list.add(ColorBean("#FF70B603", R.drawable.shape_bg_color7, false))
        list
    }

    //标点符号
    val punctuation = arrayListOf(
        "~",
        "!",
        "@",
        "#",
        "$",
        "^",
        "&",
        "*",
        "(",
        ")",
        "_",
        "+",
        "`",
        "！",
        "￥",
        "%",
        "……",
        "（",
        "）",
        "——",
        ",",
        ".",
        "/",
        "，",
        "。",
        "、",
        "|",
        "《",
        "》",
        "<",
        ">",
        "“",
        "'",
        "’"
    )
}
