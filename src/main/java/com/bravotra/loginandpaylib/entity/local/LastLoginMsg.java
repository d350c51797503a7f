package com.bravotra.loginandpaylib.entity.local;

import com.bravotra.loginandpaylib.config.LoginType;

/**
 * The last successful login, kept in LoginPrefs to show "last login" hints on the login screens.
 */
public class LastLoginMsg {
    private LoginType loginType;
    private String headUrl;
    private String nickName;

    public LastLoginMsg(LoginType loginType, String headUrl, String nickName) {
        this.loginType = loginType;
        this.headUrl = headUrl;
        this.nickName = nickName;
    }

    public LoginType getLoginType() {
        return loginType == null ? LoginType.NONE : loginType;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getNickName() {
        return nickName;
    }
}
