/*
 * Holds a server reply's status code, message, task id and video URL; all four are read-only
 * outside the class, and toString prints every field.
 */
package com.solnero.androidvideochanger.videomodel.ae

import java.io.Serializable

class AeServerResultEntity : Serializable {

    var code = 0
        private set
    var message: String? = null
        private set
    var task_id: String? = null
        private set
    var video_url: String? = null
        private set

    override fun toString(): String {
        return "AeServerResultEntity(code=$code, message=$message, task_id=$task_id, video_url=$video_url)"
    }
}
