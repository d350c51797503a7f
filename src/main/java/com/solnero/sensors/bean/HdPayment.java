/*
 * Properties of a payment event, sent through trackPayment as properties named after each field.
 * Fields shared with HdOrder use the same names, so an order and its payment carry matching
 * hd_order_id, currency, cashier and sku keys. The platform and result enums go out as their
 * constant names, and any null object field is left out. hd_paid_amount is a primitive float and
 * is always sent, as 0.0 when unset.
 */
package com.solnero.sensors.bean;

public class HdPayment {
    private String hd_order_id;
    /**
     * Sent as the constant name, for example CNY.
     */
    private HdCurrency hd_currency;
    private String hd_cashier_name;
    private String hd_cashier_title;
    private String hd_subitem;
    private String hd_sku;
    private float hd_paid_amount;
    /**
     * Sent as Alipay or WeChatPay, or left out when null.
     */
    private HdPaidPlatform hd_paid_platform;
    /**
     * Sent as Success or Fail under hd_result.
     */
    private HdPaymentResult hd_result;

    public String getHd_order_id() {
        return hd_order_id;
    }

    public void setHd_order_id(String hd_order_id) {
        this.hd_order_id = hd_order_id;
    }

    public HdCurrency getHd_currency() {
        return hd_currency;
    }

    public void setHd_currency(HdCurrency hd_currency) {
        this.hd_currency = hd_currency;
    }

    public String getHd_cashier_name() {
        return hd_cashier_name;
    }

    public void setHd_cashier_name(String hd_cashier_name) {
        this.hd_cashier_name = hd_cashier_name;
    }

    public String getHd_cashier_title() {
        return hd_cashier_title;
    }

    public void setHd_cashier_title(String hd_cashier_title) {
        this.hd_cashier_title = hd_cashier_title;
    }

    public String getHd_subitem() {
        return hd_subitem;
    }

    public void setHd_subitem(String hd_subitem) {
        this.hd_subitem = hd_subitem;
    }

    public String getHd_sku() {
        return hd_sku;
    }

    public void setHd_sku(String hd_sku) {
        this.hd_sku = hd_sku;
    }

    public float getHd_paid_amount() {
        return hd_paid_amount;
    }

    public void setHd_paid_amount(float hd_paid_amount) {
        this.hd_paid_amount = hd_paid_amount;
    }

    public HdPaidPlatform getHd_paid_platform() {
        return hd_paid_platform;
    }

    public void setHd_paid_platform(HdPaidPlatform hd_paid_platform) {
        this.hd_paid_platform = hd_paid_platform;
    }

    public HdPaymentResult getHd_result() {
        return hd_result;
    }

    public void setHd_result(HdPaymentResult hd_result) {
        this.hd_result = hd_result;
    }
}
