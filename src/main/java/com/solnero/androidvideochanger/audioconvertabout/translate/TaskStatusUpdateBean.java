/*
 * Serializable record of one task status change, bundling the affected FileExtItem with a type,
 * state and result string; it also implements RecordBean. It can only be built through the
 * four-argument constructor, and every field stays mutable through setters. Java serialization
 * writes the FileExtItem too, so that object must itself be serializable when an instance is
 * serialized.
 */
package com.solnero.androidvideochanger.audioconvertabout.translate;

import com.solnero.androidvideochanger.record.bean.FileExtItem;
import com.solnero.androidvideochanger.record.bean.RecordBean;

import java.io.Serializable;

//任务状态更新
public class TaskStatusUpdateBean implements Serializable, RecordBean {
    private FileExtItem bean;
    private String type;
    private String state;//任务状态
    private String result;

    public TaskStatusUpdateBean(FileExtItem bean, String type, String state, String result) {
        this.bean = bean;
        this.type = type;
        this.state = state;
        this.result = result;
    }
    public FileExtItem getBean() {
        return bean;
    }

    public String getResult() {
        return result;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setBean(FileExtItem bean) {
        this.bean = bean;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
