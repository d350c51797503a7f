/*
 * Properties of a file event, flattened by beanToJson into HdEventFile properties named after each
 * field. String and enum fields are left out while null. Every numeric field is a primitive, so it
 * is always sent, as 0 when never set; a reader of the events cannot tell an unset size from a
 * true zero. The enums go out as their constant names, such as Input or Cancelled.
 */
package com.solnero.sensors.bean;

public class HdFile {
    private String hd_aname;
    private String hd_name;
    /**
     * Sent as Input or Output, or left out when null.
     */
    private HdIO hd_io;
    private String hd_ext;
    /**
     * Sent as the float it holds; nothing here converts or rounds it.
     */
    private float hd_size;
    /**
     * The width, height, depth and duration ints are all sent even when unset, as 0.
     */
    private int hd_duration;
    private float hd_fps;
    private float hd_bps;
    private int hd_width;
    private int hd_height;
    private int hd_depth;
    /**
     * Sent as Success, Fail or Cancelled, under the same hd_result key trackTask uses.
     */
    private HdTaskResult hd_result;

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public HdIO getHd_io() {
        return hd_io;
    }

    public void setHd_io(HdIO hd_io) {
        this.hd_io = hd_io;
    }

    public String getHd_ext() {
        return hd_ext;
    }

    public void setHd_ext(String hd_ext) {
        this.hd_ext = hd_ext;
    }

    public float getHd_size() {
        return hd_size;
    }

    public void setHd_size(float hd_size) {
        this.hd_size = hd_size;
    }

    public int getHd_duration() {
        return hd_duration;
    }

    public void setHd_duration(int hd_duration) {
        this.hd_duration = hd_duration;
    }

    public float getHd_fps() {
        return hd_fps;
    }

    public void setHd_fps(float hd_fps) {
        this.hd_fps = hd_fps;
    }

    public float getHd_bps() {
        return hd_bps;
    }

    public void setHd_bps(float hd_bps) {
        this.hd_bps = hd_bps;
    }

    public int getHd_width() {
        return hd_width;
    }

    public void setHd_width(int hd_width) {
        this.hd_width = hd_width;
    }

    public int getHd_height() {
        return hd_height;
    }

    public void setHd_height(int hd_height) {
        this.hd_height = hd_height;
    }

    public int getHd_depth() {
        return hd_depth;
    }

    public void setHd_depth(int hd_depth) {
        this.hd_depth = hd_depth;
    }

    public HdTaskResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdTaskResult hd_result) {
        this.hd_result = hd_result;
    }
}
