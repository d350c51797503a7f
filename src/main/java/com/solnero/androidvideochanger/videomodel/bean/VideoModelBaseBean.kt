/*
 * Pairs fixed code and msg values with a reassignable HomeCutSameTypeBean list.
 */
package com.solnero.androidvideochanger.videomodel.bean

import java.io.Serializable

/**
 * 描述：封装 AE设计师创建的 模板数据实体
 */
class VideoModelBaseBean : Serializable {
    val code = "0"
    val msg = ""
    var data = ArrayList<HomeCutSameTypeBean>()
}
