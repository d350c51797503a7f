/*
 * Currencies for order and payment events, sent by constant name.
 */
package com.solnero.sensors.bean;

public enum HdCurrency {
    CNY
}
