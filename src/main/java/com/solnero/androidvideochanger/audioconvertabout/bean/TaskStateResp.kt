/*
 * Task state response adding a task id, video URL and cover URL, each empty by default.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

class TaskStateResp : BaseResp() {
    var task_id: String = ""
    var video_url: String = ""
    var cover_url: String = ""
}
