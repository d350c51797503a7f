/*
 * Request body that pairs the current account (username and usertoken) with the mobile number, its
 * smscode and its imgcode. All five values are set once, in the constructor.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/virtualactbind: binds a phone number to the current account.
 */
public class PhoneBindRequestBean extends BaseRequest {
    private String username;
    private String usertoken;
    private String mobile;
    private String smscode;
    private String imgcode;

    public PhoneBindRequestBean(String username, String usertoken, String mobile, String smscode, String imgcode) {
        this.username = username;
        this.usertoken = usertoken;
        this.mobile = mobile;
        this.smscode = smscode;
        this.imgcode = imgcode;
    }
}
