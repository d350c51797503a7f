package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/virtualactbindopenid: binds the account a WeChat (3) or QQ (4) login returned to
 * the current account.
 */
public class OpenIdBindRequestBean extends BaseRequest {
    private String username;
    private String usertoken;
    private String bindusername;
    private String bindusertoken;
    private int accounttype;

    public OpenIdBindRequestBean(String username, String usertoken, String bindusername, String bindusertoken, int accounttype) {
        this.username = username;
        this.usertoken = usertoken;
        this.bindusername = bindusername;
        this.bindusertoken = bindusertoken;
        this.accounttype = accounttype;
    }
}
