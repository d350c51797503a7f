/*
 * Holds a response code and a server UTC time as two plain ints with getters and setters; both
 * default to 0.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean;

public class ServerUtcTimeBean {

    private int code;
    private int utctime;

    public int getCode() {
        return code;
    }

    public int getUtctime() {
        return utctime;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setUtctime(int utctime) {
        this.utctime = utctime;
    }
}
