/*
 * Context property keys; AB is stored under the event property name hd_ab.
 */
package com.solnero.sensors.bean;

public enum ContextProperty {
    AB("hd_ab");

    private final String key;

    ContextProperty(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
