package com.elvivik.allcommon.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as stored by the teleprompter: its VIP grants, each valid until auth_value
 * (server seconds).
 */
public class UserInfo implements Serializable {
    private List<Vip> vip = new ArrayList<>();

    public List<Vip> getVip() {
        return vip;
    }

    public static class Vip implements Serializable {
        private long auth_value;

        public long getAuth_value() {
            return auth_value;
        }
    }
}
