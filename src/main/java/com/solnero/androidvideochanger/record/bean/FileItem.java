package com.solnero.androidvideochanger.record.bean;

/**
 * A recording entry of the old format, converted into a FileExtItem by setFileItem.
 */
public class FileItem {
    public String filePath;
    public long createTime;
    public String shiBiePath;
    public String fanYiPath;
    public long audioLength;
    public long fileSize;
    private String fileType;
    private boolean selected;

    public String getFileType() {
        return fileType;
    }

    public boolean isSelected() {
        return selected;
    }
}
