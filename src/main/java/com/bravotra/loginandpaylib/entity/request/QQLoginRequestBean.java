/*
 * Request body holding the openid, nickname and headportrait values, all set once by the
 * constructor.
 */
package com.bravotra.loginandpaylib.entity.request;

/**
 * Body of api/v4/loginappqq.
 */
public class QQLoginRequestBean extends BaseRequest {
    private String openid;
    private String nickname;
    private String headportrait;

    public QQLoginRequestBean(String openid, String nickname, String headportrait) {
        this.openid = openid;
        this.nickname = nickname;
        this.headportrait = headportrait;
    }
}
