/*
 * Request body filled through setters with the account and order number; both stay null unless
 * set.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/payorderstate.
 */
public class PayorderstateRequest extends BaseRequest {
    private String account;
    private String orderno;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }
}
