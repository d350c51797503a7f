/*
 * Login outcomes; only Success lets trackLogin bind the analytics user.
 */
package com.solnero.sensors.bean;

public enum HdLoginResult {
    Success, Fail
}
