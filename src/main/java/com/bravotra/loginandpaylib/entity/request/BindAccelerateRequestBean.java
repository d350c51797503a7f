package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/bindaccelerate: binds the one-key number to the current account.
 */
public class BindAccelerateRequestBean extends BaseRequest {
    private String token;
    private String usertoken;

    public BindAccelerateRequestBean(String token, String usertoken) {
        this.token = token;
        this.usertoken = usertoken;
    }
}
