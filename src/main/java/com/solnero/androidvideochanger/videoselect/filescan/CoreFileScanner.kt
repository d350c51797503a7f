/*
 * Scans directory trees on a fixed thread pool and reports each file and subfolder found through
 * ScanCallback. The calling thread lists the top-level entries and queues each subfolder in a
 * shared concurrent queue. It then submits one task per queued subfolder, and every task drains
 * that queue, adding any deeper folders it finds. scanFolders blocks until the pool terminates and
 * then signals completion, so callbacks from the worker threads can arrive concurrently.
 */
package com.solnero.androidvideochanger.videoselect.filescan

import android.util.Log
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * 多线程文件扫描器
 */
class CoreFileScanner(callback: ScanCallback) {
    /**
     * Nullable so release() can detach it, after which every notification and the completion
     * signal are silently dropped.
     */
    private var callback: ScanCallback? = callback

    /**
     * 待扫描的文件夹任务队列
     */
    private val pendingDirs = ConcurrentLinkedQueue<File>()

    /**
     * 扫描回调接口
     */
    interface ScanCallback {
        fun onCoreScannerFindFile(file: File)
        fun onCoreScannerFindFolder(folder: File)
        fun onCoreScannerComplete()
    }

    /**
     * 扫描路径
     */
    fun scanFolders(paths: List<File>) {
        // An empty list returns at once without calling onCoreScannerComplete.
        if (paths.isEmpty()) {
            Log.d("CoreScanner", "该文件不存在")
            return
        }
        //可使用的CPU核心数
        val cpuCoreNumber = Runtime.getRuntime().availableProcessors()
        Log.d("CoreScanner", "扫描可使用核  " + cpuCoreNumber)
        //超过2核时留出2个核心空闲
        val processorNum = if (cpuCoreNumber > 2) cpuCoreNumber - 2 else cpuCoreNumber
        val executorService = Executors.newFixedThreadPool(processorNum)

        val begin = System.currentTimeMillis()

        //第一次 分配任务
        val scanTasks: MutableList<Runnable> = ArrayList()
        for (scanFolder in paths) {
            if (scanFolder.exists() && scanFolder.isDirectory) {
                //遍历这个待扫描文件夹下的文件或子文件夹
                val files = scanFolder.listFiles() ?: continue
                for (f in files) {
                    if (f.isDirectory) {
                        //如果是文件夹，放入待扫描队列里
                        pendingDirs.add(f)
                        //创建一个对 扫描文件夹 的具体操作任务
                        val task = Runnable { scanPendingDirs() }
                        notifyFolderFound(f)
                        // One task per top-level subfolder; tasks are not bound to that folder,
                        // they all compete for the shared queue.
                        scanTasks.add(task)
                    } else {
                        notifyFileFound(f)
                    }
                }
            }
        }

        for (task in scanTasks) {
            //将任务提交给线程池，各任务竞争待扫描队列然后扫描文件
            executorService.submit(task)
        }
        // Lets the submitted tasks run to the end but accepts no new ones, which is what allows
        // isTerminated to become true.
        executorService.shutdown() //执行完任务后关闭线程池
        //睡眠轮询检查是否执行完
        while (!executorService.isTerminated) {
            try {
                TimeUnit.MILLISECONDS.sleep(200)
            } catch (e: InterruptedException) {
                // Restores the interrupt flag that the caught exception cleared.
                Thread.currentThread().interrupt()
                Log.e("CoreScanner", "" + e.message)
            }
        }
        Log.d("CoreScanner", "扫描耗时 " + (System.currentTimeMillis() - begin))

        //扫描结束回调
        callback?.onCoreScannerComplete()
    }

    fun scanFolder(path: File) {
        val list = ArrayList<File>()
        list.add(path)
        scanFolders(list)
    }

    fun release() {
        callback = null
    }

    //循环扫描待扫描的队列
    private fun scanPendingDirs() {
        //每次运行一个scan任务，就把整个分配的文件夹扫完
        while (pendingDirs.isNotEmpty()) {
            // poll() can return null when another thread took the last entry after the isNotEmpty
            // check, so the loop stops.
            val files = (pendingDirs.poll() ?: break).listFiles()
            if (files != null) {
                for (f in files) {
                    //如果是文件夹，放入待扫描队列里
                    if (f.isDirectory) {
                        pendingDirs.offer(f)
                        notifyFolderFound(f)
                    } else {
                        notifyFileFound(f)
                    }
                }
            }
        }
    }

    private fun notifyFileFound(f: File) {
        callback?.onCoreScannerFindFile(f)
    }

    private fun notifyFolderFound(f: File) {
        callback?.onCoreScannerFindFolder(f)
    }
}
