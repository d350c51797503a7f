package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/loginaccelerate: the one-key login token.
 */
public class LoginAccelerateRequestBean extends BaseRequest {
    private String token;

    public LoginAccelerateRequestBean(String token) {
        this.token = token;
    }
}
