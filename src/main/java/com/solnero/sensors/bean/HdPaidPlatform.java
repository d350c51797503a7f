/*
 * Payment platforms, sent as hd_paid_platform by the constant's name.
 */
package com.solnero.sensors.bean;

public enum HdPaidPlatform {
    Alipay, WeChatPay
}
