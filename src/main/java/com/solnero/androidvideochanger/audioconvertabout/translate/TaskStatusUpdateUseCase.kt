package com.solnero.androidvideochanger.audioconvertabout.translate

import com.solnero.androidvideochanger.record.bean.RecordBean

/**
 * 任务状态变化事件
 */
class TaskStatusUpdateUseCase(val taskStatusUpdateBean: TaskStatusUpdateBean) : RecordBean
