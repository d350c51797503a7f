package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of the phone logins: number, SMS code and, for loginquick, the image code.
 */
public class PhoneLoginRequestBean extends BaseRequest {
    private String mobile;
    private String smscode;
    private String imgcode;

    public PhoneLoginRequestBean(String mobile, String smscode, String imgcode) {
        this.mobile = mobile;
        this.smscode = smscode;
        this.imgcode = imgcode;
    }
}
