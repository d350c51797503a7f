/*
 * Login methods, sent by constant name as hd_login_type in login events.
 */
package com.solnero.sensors.bean;

public enum HdLoginType {
    Mobilephone, QQ, Weixin, OneKeyLogin
}
