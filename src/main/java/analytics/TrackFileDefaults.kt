/*
 * Passes one template task's file, its direction and its result to SensorsReporter.trackFile,
 * under the template's name.
 */
package analytics

import app.analytics.SensorsReporter
import com.solnero.sensors.bean.HdIO
import com.solnero.sensors.bean.HdTaskResult

/**
 * 上报一个输入或输出文件；时长由 trackFile 从文件读取（durationMs 传 0）
 */
fun trackFileDefaults(templateName: String, io: HdIO, path: String, templateId: Int, taskResult: HdTaskResult) {
    SensorsReporter.trackFile(aName = templateName, hdIo = io, path = path, durationMs = 0, result = taskResult)
}
