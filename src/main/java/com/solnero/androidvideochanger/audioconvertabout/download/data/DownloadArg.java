/*
 * Mutable holder pairing a source URL with the absolute path a download should be written to; the
 * constructor sets both, setters can replace either later, and neither value is checked for null.
 */
package com.solnero.androidvideochanger.audioconvertabout.download.data;

import org.jetbrains.annotations.NotNull;

/**
 * @describe 一个下载任务的信息载体
 */

public class DownloadArg {

    private String urlStr;
    private String targetFileAbsPath;

    public DownloadArg(String urlStr, String targetFileAbsPath) {
        this.urlStr = urlStr;
        this.targetFileAbsPath = targetFileAbsPath;
    }

    public String getTargetFileAbsPath() {
        return targetFileAbsPath;
    }

    public String getUrlStr() {
        return urlStr;
    }

    public void setTargetFileAbsPath(String targetFileAbsPath) {
        this.targetFileAbsPath = targetFileAbsPath;
    }

    public void setUrlStr(String urlStr) {
        this.urlStr = urlStr;
    }


    @NotNull
    @Override
    public String toString() {
        // Puts each value on its own line for logging; a null field prints as "null".
        return  "urlStr:" + urlStr + " \n" +
                "targetFileAbsPath:" + targetFileAbsPath;
    }

}
