package app.callback5

/**
 * Callbacks for a single task's progress, status code, error and message text.
 */
interface StatusListener {
    // 任务进度
    fun onProgress(progress: Float)

    // 任务状态码
    fun onStatusCode(statusCode: Int)

    // 任务错误提示
    fun onError(message: String)

    // 任务消息提示
    fun onMessage(message: String)
}
