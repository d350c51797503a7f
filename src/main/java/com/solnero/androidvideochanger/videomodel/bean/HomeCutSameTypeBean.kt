package com.solnero.androidvideochanger.videomodel.bean

import java.io.Serializable

/**
 * One cut-same template category of the server list: its id selects the templates, its name is
 * the tab title.
 */
class HomeCutSameTypeBean : Serializable {
    var id = ""
    var name = ""
}
