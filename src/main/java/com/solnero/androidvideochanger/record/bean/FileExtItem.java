/*
 * Holds one library entry, which can be an audio file or a folder, in two groups of fields. Stored
 * values (id, paths, times, type, length, size, tasktag, state and the JSON and extension strings)
 * are filled together by the full constructor. UI state (selection, playback, upload, and the mix
 * or splice range, volume and waveform) is set only through fields and setters. Structured data
 * stays as JSON text: extJson4 holds an AudioInfoItem and dbShareFileInfoJson holds a
 * CloudFileInfoBean, and each is parsed with a new Gson on every read. Folders carry fileType
 * "FOLDER" and store their name in extString1. Most setters return this so calls can be chained.
 */
package com.solnero.androidvideochanger.record.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import app.media.io.StoragePaths;
import com.solnero.androidvideochanger.record.utils.AudioInfoHelper;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FileExtItem implements Serializable {
    /**
     * Fixing the UID stops Java serialization from computing one from the class shape. Changing it
     * makes instances serialized earlier unreadable.
     */
    static final         long         serialVersionUID = 202004140014L;
    /**
     * 主键id
     */
    public               Long         id;
    /**
     * 文件路径
     */
    private              String       filePath;
    /**
     * 创建时间
     */
    public               long         createTime       = 0;
    /**
     * 需要识别的录音文件路径
     */
    private              String       recognizeFilePath = "";
    /**
     * 是否选中
     */
    public               boolean      selected;
    /**
     * 选中数
     */
    public               int          selectNum;
    /**
     * 正在播放
     */
    public               boolean      playing;
    /**
     * 正在上传
     */
    public               boolean      uploading;
    /**
     * 当前播放的位置
     */
    public               long         curPos;
    /**
     * 语音时长，默认-1
     */
    public               long         audioLength      = -1;
    /**
     * 文件大小，默认-1
     */
    public               long         fileSize         = -1;
    /**
     * Null until set. setFileItem fills it from FileItem.fanYiPath.
     */
    private              String       translateFilePath;
    /**
     * Set directly, or copied from a TransHistoryBean only when that bean's value is non-empty.
     */
    private              String       tasktag;
    /**
     * 转写任务状态
     */
    private              String       state;
    /**
     * 文件类型
     */
    private              String       fileType;
    /**
     * Stored and returned as plain text; this class never parses it.
     */
    private              String       dbFileInfoJson;
    /**
     * 分享音频信息的json，CloudFileInfoBean
     */
    private              String       dbShareFileInfoJson;
    /**
     * 文件夹名称
     */
    private              String       extString1;
    /**
     * Reached only through the deprecated getExtString2 and setExtString2, and through the full
     * constructor.
     */
    private              String       extString2;
    private              String       extJson1;
    private              String       extJson2;
    private              String       extJson3;
    /**
     * 音频信息的json，AudioInfoItem
     */
    private              String       extJson4;
    /**
     * Like the other spare ext fields, it is only stored, returned and printed by toString.
     */
    private              String       extJson5;
    /**
     * 混音、拼接页：保留区间的左端与右端、试听进度（占全长的比例 0..1），音量（0..100），是否正在试听，波形与其最大值
     */
    public               float        leftProgress     = 0f;
    /**
     * With leftProgress at 0f and rightProgress at 1f, the kept range covers the whole file until
     * the user narrows it.
     */
    public               float        rightProgress    = 1f;
    public               float        playProgress     = 0f;
    /**
     * Starts at 100, the top of the 0..100 range, so an unedited entry plays at full volume.
     */
    public               int          volume           = 100;
    public               boolean      isMixingPlaying;
    /**
     * Null until filled from outside; nothing in this class builds the waveform.
     */
    public               List<Short>  waveList;
    public               float        maxV;

    /**
     * Leaves filePath and id null, recognizeFilePath as "", createTime 0, and audioLength and
     * fileSize at -1.
     */
    public FileExtItem() {
    }

    /**
     * Takes every stored value in order; the UI state fields keep their defaults. Arguments are
     * copied as given, so a null recognizeFilePath replaces the "" default.
     */
    public FileExtItem(Long id,
                       String filePath,
                       long createTime,
                       String recognizeFilePath,
                       String translateFilePath,
                       String tasktag,
                       String state,
                       String fileType,
                       long audioLength,
                       long fileSize,
                       String dbFileInfoJson,
                       String dbShareFileInfoJson,
                       String extString1,
                       String extString2,
                       String extJson1,
                       String extJson2,
                       String extJson3,
                       String extJson4,
                       String extJson5) {
        this.id = id;
        this.filePath = filePath;
        this.createTime = createTime;
        this.recognizeFilePath = recognizeFilePath;
        this.translateFilePath = translateFilePath;
        this.tasktag = tasktag;
        this.state = state;
        this.fileType = fileType;
        this.audioLength = audioLength;
        this.fileSize = fileSize;
        this.dbFileInfoJson = dbFileInfoJson;
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extJson1 = extJson1;
        this.extJson2 = extJson2;
        this.extJson3 = extJson3;
        this.extJson4 = extJson4;
        this.extJson5 = extJson5;
    }

    /**
     * The entry has no id, so by equals() it matches only itself.
     */
    @NotNull
    public static FileExtItem createRootFolder() {
        FileExtItem fileItem = new FileExtItem();
        fileItem.setFilePath(StoragePaths.getMusicDir());
        fileItem.setFileType("FOLDER");
        return fileItem;
    }

    @Override
    public boolean equals(Object obj) {
        // Matches entries by id, the same id copied in by the full constructor; an entry without
        // one (a file picked from disk, not yet in the library) matches only itself.
        if (obj != null && id != null && id.equals(((FileExtItem) obj).id)) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Follows equals(): entries with an id hash by it, the others by identity.
        return id != null ? id.hashCode() : super.hashCode();
    }

    /**
     * 获取音频信息
     *
     * @return
     */
    @NotNull
    public AudioInfoItem getAudioInfoItem() {
        // For example, extJson4 that is null or "" gives a new empty AudioInfoItem. Any other text
        // is parsed into a fresh object, so edits to the result are not kept until they are passed
        // back through setAudioInfoItem.
        Gson json = new Gson();
        if (TextUtils.isEmpty(extJson4)) {
            return new AudioInfoItem();
        } else {
            return json.fromJson(extJson4, AudioInfoItem.class);
        }
    }

    public long getAudioLength() {
        return audioLength;
    }

    /**
     * 获取分享信息，没有时返回null
     *
     * @return
     */
    @Nullable
    public CloudFileInfoBean getCloudFileInfoBean() {
        // Returns null when the text is null or empty. Otherwise it parses a new bean on each
        // call, so edits to that bean need setDbShareFileInfoJson to be stored.
        if (!TextUtils.isEmpty(dbShareFileInfoJson)) {
            Gson          json          = new Gson();
            return json.fromJson(dbShareFileInfoJson, CloudFileInfoBean.class);
        }
        return null;
    }

    /**
     * 获取创建时间
     *
     * @return
     */
    public long getCreateTime() {
        return createTime;
    }

    public long getCurPos() {
        return curPos;
    }

    @Nullable
    public String getDbFileInfoJson() {
        return dbFileInfoJson;
    }

    /**
     * 获取分享信息的json内容
     *
     * @return
     */
    @Nullable
    public String getDbShareFileInfoJson() {
        return dbShareFileInfoJson;
    }

    @Nullable
    @Deprecated
    public String getExtJson1() {
        return extJson1;
    }

    @Nullable
    @Deprecated
    public String getExtJson2() {
        return extJson2;
    }

    @Nullable
    @Deprecated
    public String getExtJson3() {
        return extJson3;
    }

    /**
     * 获取扩展内容
     *
     * @return
     */
    @Nullable
    @Deprecated
    public String getExtJson4() {
        return extJson4;
    }

    @Nullable
    @Deprecated
    public String getExtJson5() {
        return extJson5;
    }

    @Nullable
    @Deprecated
    public String getExtString1() {
        return extString1;
    }

    @Nullable
    @Deprecated
    public String getExtString2() {
        return extString2;
    }

    /**
     * 获取文件路径
     *
     * @return 返回文件地址
     */
    @NotNull
    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    /**
     * 获取文件标识
     *
     * @return
     */
    @Nullable
    public String getFileTag() {
        // Parses the whole share JSON on each call. The result is null when there is no share info
        // or when filetag was never set in it.
        CloudFileInfoBean cloudFileInfoBean = getCloudFileInfoBean();
        if (cloudFileInfoBean != null) {
            return cloudFileInfoBean.getFiletag();
        }
        return null;
    }

    /**
     * 获取文件类型
     *
     * @return
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * Reads the same extString1 that setFolderName writes and that the deprecated getExtString1
     * exposes.
     */
    public String getFolderName() {
        return extString1;
    }

    public Long getId() {
        return id;
    }

    /**
     * 获取需要识别的录音文件路径
     *
     * @return
     */
    @NotNull
    public String getRecognizeFilePath() {
        // Gives "" for an entry built with the no-arg constructor.
        return recognizeFilePath;
    }

    public int getSelectNum() {
        return selectNum;
    }

    @Nullable
    public String getState() {
        return state;
    }

    @Nullable
    public String getTasktag() {
        return tasktag;
    }

    @Nullable
    public String getTranslateFilePath() {
        return translateFilePath;
    }

    /**
     * 是否是文件夹
     *
     * @return true为文件夹，反之文件
     */
    public boolean isDbFolder() {
        // Case-sensitive exact match, so "folder" or a null fileType both count as a file.
        return "FOLDER".equals(fileType);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * 设置音频信息，以json保存
     *
     * @param audioInfoItem
     *         音频信息
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setAudioInfoItem(@NotNull AudioInfoItem audioInfoItem) {
        // Replaces all of extJson4. To change a single value, read with getAudioInfoItem, modify
        // the result, then pass it back here.
        Gson json = new Gson();
        extJson4 = json.toJson(audioInfoItem);
        return this;
    }

    @NotNull
    public FileExtItem setAudioLength(long audioLength) {
        this.audioLength = audioLength;
        return this;
    }

    @NotNull
    public FileExtItem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setCurPos(long curPos) {
        this.curPos = curPos;
    }

    @NotNull
    public FileExtItem setDbFileInfoJson(@NotNull String dbFileInfoJson) {
        this.dbFileInfoJson = dbFileInfoJson;
        return this;
    }

    /**
     * 设置分享信息的json内容
     *
     * @param dbShareFileInfoJson json数据
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setDbShareFileInfoJson(@NotNull String dbShareFileInfoJson) {
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        return this;
    }

    @Deprecated
    public void setExtJson1(String extJson1) {
        this.extJson1 = extJson1;
    }

    @Deprecated
    public void setExtJson2(String extJson2) {
        this.extJson2 = extJson2;
    }

    @Deprecated
    public void setExtJson3(String extJson3) {
        this.extJson3 = extJson3;
    }

    /**
     * 设置扩展内容
     *
     * @param extJson4
     */
    @Deprecated
    public void setExtJson4(String extJson4) {
        this.extJson4 = extJson4;
    }

    @Deprecated
    public void setExtJson5(String extJson5) {
        this.extJson5 = extJson5;
    }

    @Deprecated
    public void setExtString1(String extString1) {
        this.extString1 = extString1;
    }

    @Deprecated
    public void setExtString2(String extString2) {
        this.extString2 = extString2;
    }

    @Deprecated
    public void setFileItem(@NotNull FileItem fileItem) {
        // Copies paths, time, type, length, size and selection. It leaves id, tasktag, state and
        // every JSON field untouched.
        filePath = fileItem.filePath;
        createTime = fileItem.createTime;
        recognizeFilePath = fileItem.shiBiePath;
        translateFilePath = fileItem.fanYiPath;
        fileType = fileItem.getFileType();
        // An empty or null type from the FileItem becomes "RECORDER".
        if (TextUtils.isEmpty(fileType)) {
            fileType = "RECORDER";
        }
        audioLength = fileItem.audioLength;
        fileSize = fileItem.fileSize;
        selected = fileItem.isSelected();
    }

    /**
     * 设置文件路径
     *
     * @param filePath 文件路径
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setFilePath(@NotNull String filePath) {
        this.filePath = filePath;
        return this;
    }

    @NotNull
    public FileExtItem setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    /**
     * 设置文件类型
     *
     * @param fileType
     *         文件类型
     */
    @NotNull
    public FileExtItem setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    @NotNull
    public FileExtItem setFolderName(@Nullable String folderName) {
        // A null argument clears the folder name.
        extString1 = folderName;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * 设置最大音量
     *
     * @param maxVolume 最大音量
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setMaxVolume(float maxVolume) {
        // Hands the value and this entry to AudioInfoHelper.setAudioGain; this method stores
        // nothing itself.
        AudioInfoHelper.setAudioGain(this, maxVolume);
        return this;
    }

    @NotNull
    public FileExtItem setPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    /**
     * 设置识别文件路径
     *
     * @param recognizeFilePath 需要识别的录音文件路径
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setRecognizeFilePath(@NotNull String recognizeFilePath) {
        this.recognizeFilePath = recognizeFilePath;
        return this;
    }

    @NotNull
    public FileExtItem setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        return this;
    }

    @NotNull
    public FileExtItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * 设置转写任务状态
     * @param state
     * 状态
     * @return
     */
    @NotNull
    public FileExtItem setState(@NotNull String state) {
        this.state = state;
        return this;
    }

    /**
     * 设置标签
     *
     * @param tagPath 标签路径
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setTagPath(@NotNull String tagPath) {
        // Delegates to AudioInfoHelper.setTagPath with this entry; no field is written here.
        AudioInfoHelper.setTagPath(this, tagPath);
        return this;
    }

    @NotNull
    public FileExtItem setTasktag(@Nullable String tasktag) {
        this.tasktag = tasktag;
        return this;
    }

    @Deprecated
    public void setTransHistoryBean(@NotNull TransHistoryBean transHistoryBean) {
        // Each value replaces the current one only when non-empty, so empty values in the bean
        // leave the entry unchanged. The bean's extra value becomes the fileType.
        if (transHistoryBean != null) {
            if (!TextUtils.isEmpty(transHistoryBean.getTasktag())) {
                setTasktag(transHistoryBean.getTasktag());
            }
            if (!TextUtils.isEmpty(transHistoryBean.getState())) {
                setState(transHistoryBean.getState());
            }
            if (!TextUtils.isEmpty(transHistoryBean.getExtra())) {
                setFileType(transHistoryBean.getExtra());
            }
        }
    }

    /**
     * 设置转换后的文件路径
     *
     * @param translateFilePath 转换后的文件路径
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setTranslateFilePath(@NotNull String translateFilePath) {
        this.translateFilePath = translateFilePath;
        return this;
    }

    @NotNull
    public FileExtItem setUploading(boolean uploading) {
        this.uploading = uploading;
        return this;
    }

    /**
     * 设置波形文件
     *
     * @param wavePaths 波形文件路径
     *
     * @return 当前对象
     */
    @NotNull
    public FileExtItem setWaveGraphPath(@NotNull String wavePaths) {
        // Delegates to AudioInfoHelper.setWaveGraphPath; waveList and maxV are not touched here.
        AudioInfoHelper.setWaveGraphPath(this, wavePaths);
        return this;
    }

    @Override
    public String toString() {
        // Prints only the stored fields, over several lines; UI state such as selected, playing or
        // the mix range is left out.
        return "id:" + id + " filePath:" + filePath + " createTime:" + createTime +
               " fileType:" + fileType + " audioLength:" + audioLength + " fileSize:" + fileSize +
               "\n recognizeFilePath:" + recognizeFilePath + " translateFilePath:" + translateFilePath +
               "\n tasktag:" + tasktag + " state:" + state +
               "\n dbFileInfoJson:" + dbFileInfoJson +
               "\n dbShareFileInfoJson:" + dbShareFileInfoJson +
               "\n extJson1:" + extJson1 + " extJson2:" + extJson2 + " extJson3:" + extJson3 + " extJson4:" + extJson4 + " extJson5:" + extJson5;
    }
}
