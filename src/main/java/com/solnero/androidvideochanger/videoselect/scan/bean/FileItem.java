/*
 * Mutable record for one scanned file or folder, holding path, name, size, modification time, id
 * and a lazily probed duration. Scanners fill it through either constructor or the setters. The
 * select screens read it through getter aliases and getScanType, which derives the source folder
 * from the path on every call. clone gives a shallow copy; every field is a primitive, String or
 * Long.
 */
package com.solnero.androidvideochanger.videoselect.scan.bean;

import com.solnero.androidvideochanger.convertchange.GifLoader;
import com.solnero.androidvideochanger.videoselect.util.ScanUtil;

import java.io.File;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class FileItem implements Cloneable {
    private String name;
    private String lowerPath;
    private String path;
    private Long fileId;
    // -100 means the duration has not been probed yet
    private long duration = -100;
    private long lastModified;
    private long fileSize;
    private boolean directory;

    /**
     * Sets the same defaults as the field initialisers: size 0, duration not yet probed, not a
     * directory.
     */
    public FileItem() {
        fileSize = 0;
        duration = -100;
        directory = false;
    }

    public void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public String getLowerPath() {
        return lowerPath;
    }

    public void setLowerPath(String lowerPath) {
        this.lowerPath = lowerPath;
    }

    /**
     * The first call probes with GifLoader.probeDuration and falls back to
     * ScanUtil.getVideoDuration only when that returns 0. The result is cached, so later calls
     * skip probing unless the stored value is still -100. Calling setDuration(-100) forces a new
     * probe.
     */
    public long getDuration() {

        if (duration == -100) {
            duration = GifLoader.probeDuration(path);
            if (duration == 0) {
                duration = ScanUtil.getVideoDuration(path);
            }
        }

        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name as the select screens read it. */
    public String getFileName() {
        return name;
    }

    /** The app folder the file was saved in (ScanUtil.getFileSourceType), e.g. "WE_CHAT". */
    public String getScanType() {
        // A null path is treated as "" so that toLowerCase cannot throw. The value is recomputed
        // on each call instead of being read from lowerPath.
        return ScanUtil.getFileSourceType(path == null ? "" : path.toLowerCase());
    }

    public String getPath() {
        return path;
    }

    /** The path as the select screens read it. */
    public String getFilePath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Leaves duration at -100, so it is probed on first read, and leaves directory false.
     */
    public FileItem(Long fileId, String path, String name, long lastModified, String lowerPath, long fileSize) {
        this.fileId = fileId;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.lowerPath = lowerPath;
        this.fileSize = fileSize;
    }

    public boolean isDirectory() {
        return directory;
    }

    public FileItem(File file) {
        this.path = file.getAbsolutePath();
        // lowerPath receives the source type derived from the lower-cased path, the same kind of
        // value that getScanType returns, rather than the lower-cased path itself.
        this.lowerPath = ScanUtil.getFileSourceType(this.path.toLowerCase(Locale.ROOT));
        this.name = file.getName();
        this.fileSize = file.length();
        this.lastModified = file.lastModified();
    }

    @NotNull
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
