/*
 * Wraps the greenDAO FileExtItem table, which holds recorded and converted audio files and folder
 * entries. Folder rows have fileType "FOLDER". A file's folder name is stored in ExtString1, and a
 * null value there means the file sits in the root music directory. Most listing queries run
 * synchronously on the caller's thread, while the Observable variants run their query when
 * subscribed. Folder rename and delete first collect the folder rows and child rows by the old
 * folder, then change the disk, then write the collected rows back.
 */
package com.solnero.androidvideochanger.audioconvertabout.db

import com.solnero.androidvideochanger.record.bean.FileExtItemDao
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.record.bean.FileExtItem
import com.solnero.androidvideochanger.audioconvertabout.bean.setFileHighLightState
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.record.bean.CloudFileInfoBean
import com.solnero.androidvideochanger.record.utils.FileHelper
import com.solnero.androidvideochanger.record.utils.ListUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import app.media.io.StoragePaths
import java.io.File
import java.util.Locale

/**
 * 抽象中间层
 */
object FileExtItemDbUtil {
    private const val TAG = "FileExtItemDbUtil"

    @JvmStatic
    fun queryItemDataById(id: Long): FileExtItem? {
        Log.d(TAG, "queryItemDataById " + id)
        val fileList =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.Id.eq(id))
                .build().list()
        if (ListUtils.isNullOrEmpty(fileList)) {
            Log.e(TAG, "不应该走到这里的，id查询的数据为空 " + id)
            return null
        }
        return fileList[0]
    }

    @JvmStatic
    fun queryItemDataByFilePath(filePath: String): FileExtItem? {
        Log.d(TAG, "queryItemDataByFilePath " + filePath)
        if (TextUtils.isEmpty(filePath)) {
            return null
        }
        val fileList =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(filePath))
                .build().list()
        return if (ListUtils.isNullOrEmpty(fileList)) {
            null
        } else fileList[0]
    }

    /**
     * 先按 id 查询，查不到再按文件路径查询，都查不到则返回原数据
     */
    @JvmStatic
    fun queryNewestItemData(item: FileExtItem): FileExtItem {
        return queryItemDataById(item.id)
            ?: queryItemDataByFilePath(item.filePath)
            ?: item
    }

    /**
     * State is stored as the decimal text of the int, so 3 becomes "3". Nothing is written when no
     * row has this path.
     */
    fun updateItemStatus(filePath: String, status: Int) {
        val fileExtItem = queryItemDataByFilePath(filePath)
        fileExtItem?.let {
            it.setState(status.toString() + "")
            update(it)
        }

    }

    @JvmStatic
    fun update(bean: FileExtItem) {
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(bean)
        } catch (e: Exception) {
            Log.e(TAG, "更新 " + e.message)
        }
    }

    @JvmStatic
    fun updateList(list: List<FileExtItem>) {
        try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(list)
        } catch (e: Exception) {
            Log.e(TAG, "更新 " + e.message)
        }
    }

    /**
     * Only non-empty arguments overwrite stored fields. For example, a null tasktag or a ""
     * fileType keeps the row's existing value, while status is always written as its string form.
     * filePath is both the lookup key and the value written back.
     */
    fun update(filePath: String, status: Int, tasktag: String?, fileType: String) {
        val item = queryItemDataByFilePath(filePath)
        if (item != null) {
            if (!TextUtils.isEmpty(tasktag)) {
                item.tasktag = tasktag
            }
            if (!TextUtils.isEmpty(filePath)) {
                item.filePath = filePath
            }
            if (!TextUtils.isEmpty("" + status)) {
                item.setState(status.toString() + "")
            }
            if (!TextUtils.isEmpty(fileType)) {
                item.fileType = (fileType)
            }
            update(item)
        }
    }

    @JvmStatic
    fun delete(item: List<FileExtItem>) {
        Log.d(TAG, "删除文件   $item")
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    @JvmStatic
    fun delete(item: FileExtItem) {
        Log.d(TAG, "删除文件   $item")
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(item)
    }

    @JvmStatic
    fun insertOrReplace(bean: FileExtItem) {
        Log.d(TAG, "插入 $bean")
        if (bean.createTime == 0L) {
            bean.createTime = (System.currentTimeMillis())
        }
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.insertOrReplace(bean)
    }

    /**
     * @param filename 可以为空 ""
     */
    fun listAllFiles(filename: String?): List<FileExtItem> {
        var filename = filename
        if (TextUtils.isEmpty(filename)) {
            filename = ""
        }
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
            FileExtItemDao.Properties.FilePath.like("%$filename%"),
            FileExtItemDao.Properties.FileType.notEq("FOLDER")
        )
            .orderDesc(FileExtItemDao.Properties.Id)
            .list()
    }

    @JvmStatic
    fun listAllFiles(): MutableList<FileExtItem> {
        return try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                .orderDesc(FileExtItemDao.Properties.Id)
                .list()
        } catch (e: Exception) {
            mutableListOf()
        }

    }

    /**
     * 在 rxjava 里查询所有文件
     */
    @JvmStatic
    fun listAllFilesObservable(): Observable<List<FileExtItem>> {
        // The query runs on the subscribing thread each time the Observable is subscribed. It
        // emits a single list through onNext and never calls onComplete.
        return Observable.create { emitter: ObservableEmitter<List<FileExtItem>> ->
            emitter.onNext(
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        }
    }

    /**
     * 加载所有文件夹数据
     */
    @JvmStatic
    fun listAllFolderObservable(): Observable<List<FileExtItem>> {
        // Same emission pattern as listAllFilesObservable, but it keeps only the rows whose
        // fileType equals "FOLDER".
        return Observable.create { emitter: ObservableEmitter<List<FileExtItem>> ->
            emitter.onNext(
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(FileExtItemDao.Properties.FileType.eq("FOLDER"))
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            )
        }
    }

    @JvmStatic
    fun getFileCount(): Int {
        // Counts by loading every matching row and taking the list size, so the cost grows with
        // the table.
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FileType.notEq("FOLDER")).list().size
    }

    @JvmStatic
    fun getFolderCount(): Int {
        // Counts folder rows in the same way, by loading all of them.
        return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.FileType.eq("FOLDER")).list().size
    }

    /**
     * 删除文件路径为空的数据
     */
    fun clearInvalidData() {
        // forCurrentThread binds the built greenDAO query to the calling thread.
        val fileItems =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .build()
                .forCurrentThread()
                .list()
        if (ListUtils.isNullOrEmpty(fileItems)) {
            return
        }
        for (item in fileItems) {
            // Each row with a null path is deleted through the single-item delete, so every one
            // runs in its own transaction.
            if (item.filePath == null) {
                delete(item)
            }
        }
    }

    fun listAllFilesInFolder(folderName: String?): Observable<List<FileExtItem>> {
        // folderName is compared with ExtString1 using SQL equality, so no rows match when it is
        // null. Root-level files need listDbFiles or listSubFileSize, which switch to isNull.
        return Observable.create(ObservableOnSubscribe { emitter: ObservableEmitter<List<FileExtItem>> ->
            val list = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                    FileExtItemDao.Properties.ExtString1.eq(folderName)
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list()
            emitter.onNext(list)
        })
    }

    /**
     * 最近添加的文件
     */
    fun listHistoryFiles(limit: Int): MutableList<FileExtItem> {
        // Orders by createTime instead of id. For example, a limit of 10 gives the ten most
        // recently created files. Any exception returns an empty list.
        return try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FileType.notEq("FOLDER"))
                .orderDesc(FileExtItemDao.Properties.CreateTime)
                .limit(limit)
                .list()
        } catch (e: Exception) {
            mutableListOf()
        }

    }

    /**
     * 目录名称还是表里面的 extString字段，支持根目录
     */
    fun listSubFileSize(folderName: String?): Int {
        // Root is detected with isRootFolder, so both null and "" count as root and match only
        // rows whose ExtString1 is null. Any other name must equal ExtString1 exactly.
        return if (isRootFolder(folderName)) {
            return GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                    FileExtItemDao.Properties.ExtString1.isNull()
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list().size
        } else {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(
                    FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                    FileExtItemDao.Properties.ExtString1.eq(folderName)
                )
                .orderDesc(FileExtItemDao.Properties.Id)
                .list().size
        }
    }

    @JvmStatic
    fun listAllFoldersAndFiles(filename: String?): List<FileExtItem> {


        // Unlike listAllFiles(filename), this keeps FOLDER rows, so the result mixes folders and
        // files whose path contains the text.
        var filePathString = if (TextUtils.isEmpty(filename)) "" else filename
        return try {
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                FileExtItemDao.Properties.FilePath.like("%$filePathString%")
            ).orderDesc(FileExtItemDao.Properties.Id)
                .list()
        } catch (e: Exception) {
            Log.e("", "listAllFoldersAndFiles " + e.message)
            mutableListOf()
        }

    }

    @JvmStatic
    fun listFiles(filePathString: String?, includePathString: String?): List<FileExtItem> {
        return try {
             // The first argument is passed as the folder name and the second as the filename
             // filter. Any exception from the query becomes an empty list.
             listDbFiles(filePathString, includePathString)
        } catch (e: Exception) {
            mutableListOf()
        }

    }

    @JvmStatic
    fun listFolders(folderName: String?): List<FileExtItem> {
        // Folder rows are listed only when the name is root (null or ""). Any other folder name
        // returns an empty list without a query.
        return if (isRootFolder(folderName)) {
             try {
                 GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder().where(
                     FileExtItemDao.Properties.FileType.eq("FOLDER")
                 )
                     .orderDesc(FileExtItemDao.Properties.Id)
                     .list()
             }catch (e: Exception) {
                 mutableListOf()
             }
        } else {
            mutableListOf()
        }
    }

    fun listDbFiles(folderName: String?, filename: String?): MutableList<FileExtItem> {
        // With no filename, this is a plain folder listing. Root uses ExtString1 isNull and any
        // other folder uses equality, newest id first.
        if (TextUtils.isEmpty(filename)) {
            return if (isRootFolder(folderName)) {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.isNull()
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            } else {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.eq(folderName)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            }
        }

        //        数据库里的 filePath 是完整路径，直接进行数据库的比对会匹配到目录部分，
        //        必须再对文件名进行子串筛选
        val fileItems: MutableList<FileExtItem> = mutableListOf()
        // The LIKE step narrows the candidates by full path. The loop below then keeps only rows
        // whose last path segment contains the filename.
        val items: MutableList<FileExtItem> =
            if (isRootFolder(folderName)) {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$filename%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.isNull()
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).build().list()
            } else {
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$filename%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER"),
                        FileExtItemDao.Properties.ExtString1.eq(folderName)
                    )
                    .orderDesc(FileExtItemDao.Properties.Id).build().list()
            }
        for (item in items) {
            // For example, with filename "ab", the path "/music/abc/song.mp3" passes LIKE because
            // of the directory "abc". Its name "SONG.MP3" does not contain "AB", so it is dropped.
            val fileName = File(item.filePath).name
            if (!TextUtils.isEmpty(fileName)) {
                // Both sides are uppercased with Locale.ROOT, which makes the match
                // case-insensitive without depending on the device locale.
                if (fileName.uppercase(Locale.ROOT)
                        .contains(filename!!.uppercase(Locale.ROOT))
                ) {
                    fileItems.add(item)
                }
            }
        }
        return fileItems
    }

    @JvmStatic
    @Throws(Throwable::class)
    suspend fun renameDbFolder(oldFolder: File, folder: File): Boolean {
        // Both queries run before the disk rename because they look rows up by the old folder's
        // path and name. After the rename, those values no longer exist.
        Log.d(
            TAG,
            "renameDbFolder " + oldFolder.absolutePath + " oldName:" + oldFolder.name + " newName:" + folder.name
        )
        val dbFolder = queryFolderList(oldFolder)
        val files = querySubFileList(oldFolder)
        if (ListUtils.isNullOrEmpty(dbFolder)) { //已经不存在的话
            // The error is thrown when no row stores the old folder's path, even if the directory
            // exists on disk. The message is a localized resource string.
            throw Throwable(App.getInstance().applicationContext.getString(R.string.rename_fail_folder_not_exist))
        }
        //修改本地文件os ，数据库的相关表数据
        val isRenameSuccess = if (oldFolder.exists()) {
            // If the old directory is gone from disk, the new one is created instead, so the
            // database can still be renamed. A false result from either branch aborts the call
            // before any row changes.
            oldFolder.renameTo(folder)
        } else {
            folder.mkdirs()
        }
        if (!isRenameSuccess) {
            throw Throwable(App.getInstance().applicationContext.getString(R.string.toast_rename_failed))
        }
        //修改数据库的文件路径即可
        for (item in dbFolder) {
            if (item.isDbFolder) {
                // Only rows that report isDbFolder get the new absolute path. Other rows returned
                // by the path query keep their path.
                item.filePath = folder.absolutePath
            }
        }
        for (item in files) {
            val file = File(item.filePath)
            //修改文件名
            val fileName: String = file.name
            // Keeps the file name and swaps the directory. For example, "/root/old/a.mp3" with
            // folder "/root/new" becomes "/root/new/a.mp3", and the file's folderName becomes
            // "new".
            val newPath = File(folder.absolutePath, fileName).absolutePath
            item.filePath = newPath
            //修改folder_name
            item.folderName = folder.name
        }
        Log.d(TAG, "renameDbFolder done ")
        //更新到数据库
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(files)
        // The child rows and the folder rows are written in two separate transactions, so a
        // failure in the second leaves the children already moved.
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.updateInTx(dbFolder)
        return true
    }

    @JvmStatic
    @Throws(Throwable::class)
    suspend fun deleteDbFolder(folder: File): Boolean {
        // The folder rows and child rows are removed in two transactions, and the directory on
        // disk is deleted only after both succeed. The method always returns true once it reaches
        // the end.
        Log.d(TAG, "deleteDbFolder " + folder.absolutePath)
        //不仅要删除这个的文件夹实体，还要删除这个文件夹路径下的所有子文件数据了！
        val dbFolder = queryFolderList(folder)
        val files = querySubFileList(folder)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(dbFolder)
        GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.deleteInTx(files)

        //顺便删除真实的本地文件
        FileHelper.deleteRecursively(folder)
        return true
    }



    @JvmStatic
    fun addDbFolder(folder: File) {
        val folderPathString = folder.absolutePath
        Log.d(TAG, "addFolder $folderPathString")
        // Looks for children by the folder's name alone, the same way querySubFileList does.
        val files = querySubFileList(folder)
        //查询文件目录下是否有子文件，为空的话，只要添加这个文件夹的数据即可
        if (ListUtils.isNullOrEmpty(files)) {
            // With no children, a single FOLDER row is inserted. Its folderName is the parent
            // directory's name, or null when there is no parent.
            val item = FileExtItem()
            item.filePath = folderPathString
            item.fileType = "FOLDER"
            item.folderName = folder.parentFile?.name
            item.setFileHighLightState(true)
            insertOrReplace(item)
        } else { //如果文件目录下有子文件，那么改变其下所有子文件的状态为相同即可。
            // When children exist, no folder row is inserted here. Each child is only marked
            // highlighted and updated one at a time.
            for (item in files) {
                Log.e("", "addDbFolder  $item")
                item.setFileHighLightState(true)
                update(item)
            }
        }
    }

    fun queryFolderList(folder: File): List<FileExtItem> {
        // Compares FilePath with the folder's absolute File rather than a String. Callers use the
        // result as the folder row set for rename and delete.
        val dbFolder =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(folder.absoluteFile))
                .build().list()
        return dbFolder
    }

    /**
     * 查询某个文件夹下的所有子文件
     */
    fun querySubFileList(folder: File): List<FileExtItem> {
        // Matches on ExtString1 equal to the bare folder name, so any two folders with the same
        // name share the same child rows. The query does not filter by fileType.
        val files = GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
            .where(FileExtItemDao.Properties.ExtString1.eq(folder.name)).build().list()
        return files
    }

    @JvmStatic
    fun isFileDbExist(filePath: String): Boolean {
        // Uses exact path equality and reports only whether at least one row exists.
        val items =
            GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                .where(FileExtItemDao.Properties.FilePath.eq(filePath))
                .build().list()
        return !ListUtils.isNullOrEmpty(items)
    }

    /**
     * 根目录返回 null，否则返回文件夹的名字
     */
    @JvmStatic
    fun getDbFolderName(file: File): String? {
        // The result is meant for ExtString1. Root maps to null, which the isNull branches of the
        // listing queries and isRootFolder both treat as the root folder.
        return if (isRootFolderPath(file.absolutePath)) {
            null
        } else {
            file.name
        }
    }

    @JvmStatic
    fun getRootFolder(): File {
        // Creates the music directory if it is missing. The result of mkdirs is not checked, so
        // the returned File may still not exist.
        val rootFolder = File(StoragePaths.getMusicDir())
        if (!rootFolder.exists()) {
            rootFolder.mkdirs()
        }
        return rootFolder
    }

    @JvmStatic
    fun isRootFolderPath(folderPath: String?): Boolean {
        // Uses plain string equality, so the music path with a trailing "/" added does not count
        // as root.
        return folderPath == StoragePaths.getMusicDir()
    }

    /**
     * 判断文件是否为根目录下的文件
     * 由于根目录文件路径为空，那么就用extstring 为空来比较
     */
    @JvmStatic
    fun isRootFolder(folder: String?): Boolean {
        // Here folder is a folder name taken from ExtString1, not a path. Both null and "" mean
        // root.
        return folder == null || folder.isEmpty()
    }

    /**
     * 相同目录的判断
     */
    @JvmStatic
    fun isSameDbFolderName(toMoveFileTargetFolderName: String?, moveFileExtItemFolderName: String?): Boolean {

        // Two empty or null names count as the same root folder. For example, (null, "") gives
        // true, ("a", null) gives false, ("", "a") gives false and ("a", "a") gives true.
        if (TextUtils.isEmpty(toMoveFileTargetFolderName) && TextUtils.isEmpty(moveFileExtItemFolderName)) {
            return true
        }
        if (toMoveFileTargetFolderName == null) {
            return false
        }
        if (TextUtils.isEmpty(toMoveFileTargetFolderName)) { //可能有目录为空的数据
            return false
        }
        //toMoveFileTargetFolderName 不为空
        if (moveFileExtItemFolderName == null) {
            return false
        }
        if (TextUtils.isEmpty(moveFileExtItemFolderName)) {
            return false
        }
        return toMoveFileTargetFolderName == moveFileExtItemFolderName
    }

    /**
     * 按关键字搜索所有文件（不含文件夹）
     */
    fun searchAllFilesByKeyword(filePathStringWithFolder: String?): Observable<List<FileExtItem>> {
        // A null or empty keyword becomes "", which matches every non-folder row with a path. The
        // keyword is tested against the whole path, directories included, with no file-name
        // post-filter.
        val keyword = if (TextUtils.isEmpty(filePathStringWithFolder)) "" else filePathStringWithFolder
        return Observable.create { emitter ->
            val items =
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.queryBuilder()
                    .where(
                        FileExtItemDao.Properties.FilePath.like("%$keyword%"),
                        FileExtItemDao.Properties.FileType.notEq("FOLDER")
                    )
                    .orderDesc(FileExtItemDao.Properties.Id)
                    .list()
            emitter.onNext(items)
        }
    }

    /**
     * 清理 指定的 分享文件的 tag
     */
    @JvmStatic
    fun clearItemDataByShareTag(shareTag: String?) {
        Log.d(TAG, "clearItemDataByShareTag $shareTag")
        // Nothing is done when the tag is empty. Folder rows are never examined because
        // listAllFiles() excludes them.
        if (TextUtils.isEmpty(shareTag)) {
            return
        }
        val files = listAllFiles()
        if (ListUtils.isNullOrEmpty(files)) {
            return
        }
        for (item in files) {
            val jsonStr = item.dbShareFileInfoJson
            if (TextUtils.isEmpty(jsonStr)) {
                continue
            }
            // A new Gson instance parses each row's share JSON into a CloudFileInfoBean. Rows with
            // empty JSON are skipped before this step.
            val bean = Gson().fromJson(
                jsonStr,
                CloudFileInfoBean::class.java
            )
            if (shareTag == bean.filetag) {
                bean.filetag = ""
                val jsonV2 = Gson().toJson(bean, CloudFileInfoBean::class.java)
                item.setDbShareFileInfoJson(jsonV2)
                GreenDaoDbManager.getInstance().daoSession.fileExtItemDao.update(item)
                // The method returns after the first matching row, so at most one item has its
                // filetag cleared to "" and written back per call.
                return
            }
        }
    }

    /**
     *   files	指定的列表
     *
     *  根据查询条件过滤文件
     */
    @JvmStatic
    fun filterFilePath(files: List<FileExtItem>, filterString: String?): List<FileExtItem> {
        // A null or empty filter returns the given list instance itself, not a copy.
        if (filterString == null || filterString.isEmpty()) {
            return files
        }
        val s = filterString.uppercase(Locale.ROOT)
        val nList: MutableList<FileExtItem> = mutableListOf()
        for (item in files) {
            // Only the last path segment is compared, uppercased with Locale.ROOT. For example,
            // the filter "mp3" matches "Song.MP3".
            var fileName = File(item.filePath).name
            fileName = fileName.uppercase(Locale.ROOT)
            if (fileName.isNotEmpty() && fileName.contains(s)) {
                nList.add(item)
            }
        }
        return nList
    }
}
