/*
 * Cashier event properties. beanToJson sends each non-null field under its own field name, so
 * renaming a field renames the property.
 */
package com.solnero.sensors.bean;

public class HdCashier {
    /**
     * A field left null is not sent at all.
     */
    private String hd_name;
    private String hd_title;
    private String hd_subitem;

    public String getHd_name() {
        return hd_name;
    }

    public void setHd_name(String hd_name) {
        this.hd_name = hd_name;
    }

    public String getHd_title() {
        return hd_title;
    }

    public void setHd_title(String hd_title) {
        this.hd_title = hd_title;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }
}
