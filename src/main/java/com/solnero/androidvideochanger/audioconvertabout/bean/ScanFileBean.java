/*
 * Describes one file or directory found by a scan: path, name, size, modification time and a
 * source type, plus list state such as playing, current position, multi-select and selected flags.
 * The File constructor and init fill the file fields, and scanType is derived from the lower-cased
 * absolute path. Duration is loaded lazily, so getDuration reads it from the file on first use and
 * caches it. clone returns a shallow copy through Object.clone.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

import com.solnero.androidvideochanger.record.utils.AudioDurationUtil;
import com.solnero.androidvideochanger.videoselect.util.ScanUtil;

import java.io.File;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * 文件和目录信息
 */

public class ScanFileBean implements Cloneable {
    private Long   id;
    private String filePath;
    private String fileName;
    private long   lastModification;
    private String scanType;
    private long length = 0;
    private boolean playing  = false;//是否正在播放
    private long currentPosition  = 0;//当前进度
    /**
     * Any value other than -100, including 0 or a negative result from the reader, is cached and
     * returned as is; if the reader itself returns -100, getDuration repeats the lookup on each
     * call.
     */
    private long duration = -100;//-100 表示尚未读取时长
    private boolean multipleChoice  = false;//是否处于多选状态
    private boolean selected = false;//这个文件是否在编辑时被勾选
    private boolean isDirectory = false;//这个文件是否是目录

    public ScanFileBean(Long id, String filePath, String fileName, long lastModification, String scanType) {
        this.id = id;
        this.filePath = filePath;
        this.fileName = fileName;
        this.lastModification = lastModification;
        this.scanType = scanType;
    }
    public ScanFileBean() {
    }
    /**
     * Sets only filePath; scanType, fileName and id stay null and length stays 0, so callers that
     * need them must set them separately.
     */
    public ScanFileBean(String filePath) {
        this.filePath = filePath;
    }
    public ScanFileBean(File file) {
        this.filePath = file.getAbsolutePath();
        // Lower-casing with Locale.ROOT keeps the type lookup independent of the device language;
        // a Turkish locale, for example, would change how 'I' is lower-cased.
        this.scanType = ScanUtil.getFileSourceType(this.filePath.toLowerCase(Locale.ROOT));
        this.fileName = file.getName();
        this.length = file.length();
        this.lastModification = file.lastModified();
    }

    /**
     * Refills the same fields as the File constructor on an existing instance. The playback,
     * selection, directory and duration fields keep their previous values, so a reused instance
     * can still hold a duration cached for an earlier file.
     */
    public void init(File file) {
        this.filePath = file.getAbsolutePath();
        this.scanType = ScanUtil.getFileSourceType(this.filePath.toLowerCase(Locale.ROOT));
        this.fileName = file.getName();
        this.length = file.length();
        this.lastModification = file.lastModified();
    }
    /**
     * Field-by-field copy from Object.clone. Because the class implements Cloneable, the exception
     * is not thrown here, and the copy shares the same immutable Long and String references.
     */
    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public long getLastModification() {
        return lastModification;
    }

    public void setLastModification(long lastModification) {
        this.lastModification = lastModification;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * On the first call it reads the duration in milliseconds from the file at filePath and stores
     * it; later calls return the stored value until setDuration changes it. The first call
     * therefore does file I/O, and a null filePath makes new File throw NullPointerException.
     */
    public long getDuration() {
        if (duration == -100) {
            duration = AudioDurationUtil.getAudioDurationMillis(new File(filePath));
        }
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isMultipleChoice() {
        return multipleChoice;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        this.multipleChoice = multipleChoice;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    /**
     * No constructor sets this flag, so it stays false unless set here.
     */
    public void setDirectory(boolean directory) {
        isDirectory = directory;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
