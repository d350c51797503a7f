/*
 * Page-view event properties, sent through trackHdEventView. Each field that is not null becomes a
 * property of the same name.
 */
package com.solnero.sensors.bean;

public class HdView {
    private String hd_title;
    private String hd_aname;
    private String hd_name;

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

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
}
