/*
 * Holds a server reply's status code, message and task id, readable outside but settable only
 * within the class.
 */
package com.solnero.androidvideochanger.videomodel.ae

import java.io.Serializable

class AeServerHandlerEntity : Serializable {

    var code = 0
        private set
    var message: String? = null
        private set
    var task_id: String? = null
        private set

    override fun toString(): String {
        return "AeServerHandlerEntity(code=$code, message=$message, task_id=$task_id)"
    }
}
