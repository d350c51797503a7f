/*
 * File direction for file events, sent as hd_io by name.
 */
package com.solnero.sensors.bean;

public enum HdIO {
    Input, Output
}
