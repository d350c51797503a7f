package com.bravotra.loginandpaylib.entity.response;

/**
 * Answer of the login and profile calls: the account with its VIP data.
 */
public class LoginResp extends BaseResponse {
    private UserInfo userinfo;

    public UserInfo getUserinfo() {
        return userinfo;
    }
}
