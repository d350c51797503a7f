package com.pelvovik.model.timedata;

/**
 * The time data an edit hands to OnChangeDataListener.updateDate.
 */
public class TimeDataInfo {
}
