package com.bravotra.loginandpaylib.config;

/**
 * Payment channel; the value is the paymethod sent when creating an order.
 */
public enum PayWay {
    WX("wxpay"),
    ZFB("alipay");

    private final String value;

    PayWay(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
