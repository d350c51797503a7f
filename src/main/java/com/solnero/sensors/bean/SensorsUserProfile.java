/*
 * User profile that trackLogin hands to profileSet after a successful login with a uid. beanToJson
 * turns each field into a profile property named exactly like the field, so the keys mix camelCase
 * and snake_case as declared. String fields are left out while null. The int, long and boolean
 * fields are primitives and are always sent: 0 for unset numbers and false for isVIP.
 */
package com.solnero.sensors.bean;

public class SensorsUserProfile {
    private String uid;
    private String username;
    /**
     * Always sent, as 0 when unset.
     */
    private int user_type;
    private String nickname;
    private String head_portrait;
    private String bindMobile;
    private String bindEmail;
    /**
     * The time fields are sent as the longs they hold; nothing here converts their unit.
     */
    private long createTime;
    private String lastLoginIp;
    private long lastLoginTime;
    private long nowTime;
    /**
     * The property key is the field name isVIP, not a name derived from the accessors, because
     * beanToJson reads fields.
     */
    private boolean isVIP;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public void setHead_portrait(String head_portrait) {
        this.head_portrait = head_portrait;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getLastLoginIp() {
        return lastLoginIp;
    }

    public void setLastLoginIp(String lastLoginIp) {
        this.lastLoginIp = lastLoginIp;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    public boolean isVIP() {
        return isVIP;
    }

    /**
     * The setter name drops the "is", but the property sent is still named isVIP.
     */
    public void setVIP(boolean isVIP) {
        this.isVIP = isVIP;
    }
}
