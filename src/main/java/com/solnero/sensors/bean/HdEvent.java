package com.solnero.sensors.bean;

/**
 * Event names sent to Sensors Analytics.
 */
public enum HdEvent {
    HdEventClick, HdEventView, HdEventFile, HdEventTask, HdEventCashier, Order, Payment, HdEventLogin, HdEventActivity, HdEventApiParam
}
