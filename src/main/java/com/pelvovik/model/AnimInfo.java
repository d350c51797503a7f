package com.pelvovik.model;

/**
 * A caption animation of a template: the zip to download it from and the folder it is unpacked
 * into, and whether that folder is ready.
 */
public class AnimInfo {

    private final String internetFile;
    private final String localFilePath;
    private boolean downloaded;

    public AnimInfo(String internetFile, String localFilePath) {
        this.internetFile = internetFile;
        this.localFilePath = localFilePath;
    }

    public String getInternetFile() {
        return internetFile;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }
}
