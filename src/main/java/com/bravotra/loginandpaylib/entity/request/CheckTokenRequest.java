/*
 * Request body carrying only the usertoken sent to checktoken.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/checktoken.
 */
public class CheckTokenRequest extends BaseRequest {
    private String usertoken;

    public CheckTokenRequest(String usertoken) {
        this.usertoken = usertoken;
    }
}
