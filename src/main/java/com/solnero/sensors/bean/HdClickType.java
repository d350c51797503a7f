/*
 * Click kinds, sent as hd_click_type by the constant's name.
 */
package com.solnero.sensors.bean;

public enum HdClickType {
    Button, Banner
}
