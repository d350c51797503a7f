package com.solnero.androidvideochanger.record.bean;

/**
 * A transcription task of the old history format: its tag, state and the file type it produced.
 */
public class TransHistoryBean {
    private String tasktag;
    private String state;
    private String extra;

    public String getTasktag() {
        return tasktag;
    }

    public String getState() {
        return state;
    }

    public String getExtra() {
        return extra;
    }
}
