/*
 * Response model that adds one field, downurl, to the BaseResponse fields. It is null until set.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

/**
 * 任务结果的下载地址
 */
public class DownloadUrlTaskBean extends BaseResponse {

    private String downurl;

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }
}
