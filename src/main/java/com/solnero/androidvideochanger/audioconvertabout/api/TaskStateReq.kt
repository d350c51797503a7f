/*
 * Request body naming the task whose state is asked for.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.bean.BaseRequestBean

data class TaskStateReq(var task_id:String): BaseRequestBean()
