package com.pelvovik.model;

import com.alvaza.models.Pip;
import com.pelvovik.utils.IMediaParamImp;

/**
 * A filter laid over part of the timeline (times in ms), added to the video through its Pip.
 */
public class FilterInfo implements IPip {

    private final Pip pip = new Pip();
    private int startTime;
    private int endTime;

    public int getStartTime() {
        return startTime;
    }

    /**
     * Moves the filter on the timeline by the ms given.
     */
    public void offset(int offsetTime) {
        startTime += offsetTime;
        endTime += offsetTime;
    }

    public FilterInfo copy() {
        FilterInfo info = new FilterInfo();
        info.startTime = startTime;
        info.endTime = endTime;
        info.mediaParamImp = mediaParamImp;
        info.filterPath = filterPath;
        return info;
    }

    @Override
    public Pip getPip() {
        return pip;
    }

    private IMediaParamImp mediaParamImp;

    public FilterInfo() {
    }

    /**
     * A filter of toning values alone.
     */
    public FilterInfo(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    public IMediaParamImp getMediaParamImp() {
        return mediaParamImp;
    }

    public void setMediaParamImp(IMediaParamImp mediaParamImp) {
        this.mediaParamImp = mediaParamImp;
    }

    /**
     * The lookup image of a camera filter picked in the live room.
     */
    private String filterPath;

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }
}
