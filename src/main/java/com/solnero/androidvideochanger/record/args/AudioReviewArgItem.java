/*
 * Carries the arguments handed to the audio review page in one Serializable object, so Java
 * serialization can write it whole. Fields start at their defaults: filePath and page are null and
 * the three flags are false, with needTranslate false explicitly. Each setter returns the same
 * object, so a caller can fill every field in one chained expression and then read the values back
 * through the getters.
 */
package com.solnero.androidvideochanger.record.args;

import com.solnero.androidvideochanger.record.enums.EnPage;

import java.io.Serializable;

/**
 * 声音回顾页面参数
 */
public class AudioReviewArgItem implements Serializable {
    /**
     * 文件路径
     */
    private String  filePath;
    /**
     * 是否首次进入声音回顾页面
     */
    private boolean firstEnter;
    /**
     * 来自的页面
     */
    private EnPage  page;
    /**
     * 是否需要声音翻译，默认不需要
     */
    private boolean needTranslate = false;
    /**
     * 是否是来自录制页面
     */
    private boolean isStopRecordPage;

    /**
     * Sets no field, so any value the caller doesn't set stays null or false.
     */
    public AudioReviewArgItem() {
    }

    public String getFilePath () {
        return filePath;
    }

    public EnPage getPage () {
        return page;
    }

    public boolean isFirstEnter () {
        return firstEnter;
    }

    public boolean isNeedTranslate () {
        return needTranslate;
    }

    public boolean isStopRecordPage () {
        return isStopRecordPage;
    }

    /**
     * Stores the path as given, with no check for null or empty, and returns this to allow
     * chaining.
     */
    public AudioReviewArgItem setFilePath (String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AudioReviewArgItem setFirstEnter (boolean firstEnter) {
        this.firstEnter = firstEnter;
        return this;
    }

    public AudioReviewArgItem setNeedTranslate (boolean needTranslate) {
        this.needTranslate = needTranslate;
        return this;
    }

    public AudioReviewArgItem setPage (EnPage page) {
        this.page = page;
        return this;
    }

    /**
     * Writes the field behind isStopRecordPage(); the setter takes the name without the "is"
     * prefix.
     */
    public AudioReviewArgItem setStopRecordPage (boolean stopRecordPage) {
        isStopRecordPage = stopRecordPage;
        return this;
    }

    @Override
    public String toString () {
        return "AudioReviewArgItem{" +
                "filePath='" + filePath + '\'' +
                ", firstEnter=" + firstEnter +
                ", page=" + page +
                ", needTranslate=" + needTranslate +
                '}';
    }
}
