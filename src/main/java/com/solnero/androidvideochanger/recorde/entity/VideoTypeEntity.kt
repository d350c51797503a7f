/*
 * Serializable state for video and picture categories: each type map has its own sort list, and
 * nothing in this class keeps a map and its list in step.
 */
package com.solnero.androidvideochanger.recorde.entity

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

class VideoTypeEntity : Serializable {

    /**
     * 视频分类
     */
    var videoTypes : HashMap<String, String>? = null
    var videoSortList : ArrayList<String>? = null

    /**
     * 图片分类
     */
    var pictrueTypes: HashMap<String, String>? = null
    var pictrueSortList :ArrayList<String>? = null

    /**
     * 聚合 点击界面
     */
    var pictrueChoose: Int = 0
    var videoChoose: Int = 0


    /**
     * 视频 是否 含有刷新
     */
    var refresh: Boolean = false

    /**
     * remindText is the only member here that defaults to true; the flags and indexes start false
     * or zero.
     */
    var remindText: Boolean = true



}
