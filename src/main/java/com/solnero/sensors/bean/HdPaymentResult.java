/*
 * Payment outcomes, sent as the payment event's hd_result by name.
 */
package com.solnero.sensors.bean;

public enum HdPaymentResult {
    Success, Fail
}
