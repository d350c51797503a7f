/*
 * Click event properties, sent through trackHdEventClick. Each non-null field becomes a property
 * of the same name, so the field names are the property names the analytics side receives.
 */
package com.solnero.sensors.bean;

public class HdClick {
    private String hd_title;
    /**
     * Sent as the constant's name, Button or Banner.
     */
    private HdClickType hd_click_type;
    private String hd_name;
    private String hd_aname;
    private String hd_module;
    /**
     * The field has only a setter, but beanToJson reads fields directly, so it is still sent once
     * set.
     */
    private String hd_tab_name;

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public HdClickType getHd_click_type() {
        return hd_click_type;
    }

    public void setHd_click_type(HdClickType hd_click_type) {
        this.hd_click_type = hd_click_type;
    }

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_aname() {
        return hd_aname;
    }

    public void setHd_aname(String hd_aname) {
        this.hd_aname = hd_aname;
    }

    public String getHd_module() {
        return hd_module;
    }

    public void setHd_module(String hd_module) {
        this.hd_module = hd_module;
    }

    public void setHd_tab_name(String hd_tab_name) {
        this.hd_tab_name = hd_tab_name;
    }
}
