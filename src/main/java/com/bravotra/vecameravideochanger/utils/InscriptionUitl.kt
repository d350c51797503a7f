/*
 * Holds the Application given to init and hands out its application context, which Preference and
 * FloatingSettings read through getApplicationContext2. It also builds two lazily created palettes
 * with the same seven colors and drawable ids, all unselected at first. init must be called before
 * any context access.
 */
package com.bravotra.vecameravideochanger.utils

import com.solnero.androidvideochanger.R
import android.app.Application
import android.content.Context

object InscriptionUitl {


    /**
     * Reading this before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Application

    fun init(app: Application) {
        this.application = app
    }
    fun getApplicationContext2(): Context {
        return this.application.applicationContext
    }

    /**
     * The list is built once on first access and the same instance is returned after that, so a
     * selected flag set on an item stays visible to every caller.
     */
    val textColorList: ArrayList<ColorItem> by lazy {
        val textLists = arrayListOf<ColorItem>()
        textLists.add(ColorItem("#FFFFFFFF", R.drawable.shape_bg_color1, false))
        textLists.add(ColorItem("#FFFFFF80", R.drawable.shape_bg_color2, false))
        textLists.add(ColorItem("#FF80FFFF", R.drawable.shape_bg_color3, false))
        textLists.add(ColorItem("#FF81D3F8", R.drawable.shape_bg_color4, false))
        textLists.add(ColorItem("#FF8080FF", R.drawable.shape_bg_color5, false))
        textLists.add(ColorItem("#FFB8741A", R.drawable.shape_bg_color6, false))
        textLists.add(ColorItem("#FF70B603", R.drawable.shape_bg_color7, false))
        textLists
    }

    /**
     * This list holds separate ColorItem objects from textColorList, so selecting a background
     * color does not mark the matching text color.
     */
    val bgColorList: ArrayList<ColorItem> by lazy {
        val bgLists = arrayListOf<ColorItem>()
        bgLists.add(ColorItem("#FFFFFFFF", R.drawable.shape_bg_color1, false))
        bgLists.add(ColorItem("#FFFFFF80", R.drawable.shape_bg_color2, false))
        bgLists.add(ColorItem("#FF80FFFF", R.drawable.shape_bg_color3, false))
        bgLists.add(ColorItem("#FF81D3F8", R.drawable.shape_bg_color4, false))
        bgLists.add(ColorItem("#FF8080FF", R.drawable.shape_bg_color5, false))
        bgLists.add(ColorItem("#FFB8741A", R.drawable.shape_bg_color6, false))
        bgLists.add(ColorItem("#FF70B603", R.drawable.shape_bg_color7, false))
        return@lazy bgLists
    }


}
