/*
 * Response that adds a task id, empty by default, to BaseResp.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

class TaskInfoResp : BaseResp() {
    var task_id: String = ""
}
