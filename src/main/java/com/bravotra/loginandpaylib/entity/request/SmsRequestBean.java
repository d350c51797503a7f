package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of the SMS code calls; imgcode is empty unless an image code was asked for.
 */
public class SmsRequestBean extends BaseRequest {
    private String mobile;
    private String imgcode;

    public SmsRequestBean(String mobile, String imgcode) {
        this.mobile = mobile;
        this.imgcode = imgcode;
    }
}
