package app.scan.callback

import com.solnero.androidvideochanger.videoselect.scan.bean.EnScannerStatus
import com.solnero.androidvideochanger.videoselect.scan.bean.FileItem
import java.util.concurrent.ConcurrentHashMap

/**
 * 本地媒体扫描监听器回调
 */
interface VideoScanListener {
    /**
     * 媒体扫描状态回调
     *
     * @param type 扫描任务类型
     * @param enMediaScannerStatus  当前扫描状态
     */
    fun onVideoScannerStatusChange(type: String, enMediaScannerStatus: EnScannerStatus)

    /**
     * 媒体扫描失败回调
     *
     * @param type 扫描任务类型
     * @param path 当前目录
     * @param code  扫描错误代码
     */
    fun onVideoScannerQueryFail(type: String, path: String, code: Int)

    /**
     * 媒体扫描结果回调
     *
     * @param type 扫描任务类型
     * @param path 当前目录
     * @param map 扫描结果
     */
    fun onVideoScannerQueryAllResult(type: String, path: String, map: ConcurrentHashMap<String, java.util.ArrayList<FileItem>>)

}
