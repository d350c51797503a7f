/*
 * Task and file outcomes, sent as hd_result by the constant's name.
 */
package com.solnero.sensors.bean;

public enum HdTaskResult {
    Success, Fail, Cancelled
}
