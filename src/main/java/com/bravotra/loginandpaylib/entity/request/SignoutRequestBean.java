package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/memprofile: the account and its token.
 */
public class SignoutRequestBean extends BaseRequest {
    private String username;
    private String usertoken;

    public SignoutRequestBean(String username, String usertoken) {
        this.username = username;
        this.usertoken = usertoken;
    }
}
