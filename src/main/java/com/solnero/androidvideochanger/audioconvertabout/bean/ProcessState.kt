/*
 * Processing stages: idle, upload, task, download, then cancel, error or complete.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

enum class ProcessState {
    IDLE,
    UPLOADING,
    UPLOAD_COMPLETE,
    TASK_CREATED,
    TASK_COMPLETE,
    DOWNLOADING,
    CANCEL,
    ERROR,
    COMPLETE
}
