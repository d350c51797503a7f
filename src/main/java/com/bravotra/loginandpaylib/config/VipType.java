package com.bravotra.loginandpaylib.config;

/**
 * VIP level of a user, worked out from the time left on the first VIP entry (UserInfo.getVipType).
 */
public enum VipType {
    NONE,
    MONTH,
    QUARTER,
    YEAR,
    FOREVER
}
