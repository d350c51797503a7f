package com.bravotra.loginandpaylib.config;

/**
 * How the user signed in; NONE means a guest or a logged-out user.
 */
public enum LoginType {
    NONE,
    PHONE,
    WX,
    QQ,
    ONE_KEY
}
