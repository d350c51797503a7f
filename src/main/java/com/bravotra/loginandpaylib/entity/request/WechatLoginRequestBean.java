package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/loginappwechat: the WeChat authorisation code.
 */
public class WechatLoginRequestBean extends BaseRequest {
    private String code;

    public WechatLoginRequestBean(String code) {
        this.code = code;
    }
}
