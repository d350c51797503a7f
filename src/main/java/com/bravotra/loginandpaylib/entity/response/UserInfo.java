/*
 * Holds a signed-in user's profile, token, points and VIP records, and derives display and status
 * values from them. getVipType reads only the first VIP entry and sorts the gap between its
 * auth_value and the utime in LoginManager's user live data into a tier. getShowVipTime reuses
 * that tier check before formatting the same entry as a date. isLogin, haveUserData and isBind
 * each test usertoken and account type 5 in a different combination.
 */
package com.bravotra.loginandpaylib.entity.response;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.VipType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UserInfo {
    private int accounttype;
    private String bindemail;
    private String bindmobile;
    private long createtime;
    private String head_portrait;
    private int ispwd;
    private String lastloginip;
    private long lastlogintime;
    private String nickname;
    private long nowtime;
    private List<PointDTO> point;
    private long uid;
    private String username;
    private String usertoken;

    private List<VipDTO> vip;

    public int getAccounttype() {
        return accounttype;
    }

    public String getBindemail() {
        return bindemail;
    }

    public String getBindmobile() {
        return bindmobile;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getHead_portrait() {
        return head_portrait;
    }

    public int getIspwd() {
        return ispwd;
    }

    public String getLastloginip() {
        return lastloginip;
    }

    public long getLastlogintime() {
        return lastlogintime;
    }

    /**
     * Falls back to username when nickname is null or empty, so the result is null only if
     * username is null too.
     */
    public String getNickname() {
        return nickname == null || nickname.isEmpty()
                ? username
                : nickname;
    }

    public long getNowtime() {
        return nowtime;
    }

    public List<PointDTO> getPoint() {
        return point;
    }

    public long getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    /**
     * True for any account type other than 5; isLogin applies the same test.
     */
    public boolean isBind() {
        return accounttype != 5;
    }

    public String getUsertoken() {
        return usertoken;
    }

    public List<VipDTO> getVip() {
        return vip;
    }

    public VipType getVipType() {
        if (vip == null || vip.isEmpty()) {
            return VipType.NONE;
        }
        // The gap is auth_value minus the live data's utime, so both are read in the same unit; a
        // gap of zero or less, or no VIP entries, gives NONE.
        long utimeDiff = vip.get(0).auth_value - LoginManager.getInstance().getUserLiveData().getUtime();
        if (utimeDiff <= 0) {
            return VipType.NONE;
        }
        // Bounds are checked in ascending order and the first that holds wins: 2678400 is
        // 31*24*60*60, and the next bounds are three and 120 times that. Example: a gap of
        // 3,456,000 is above 2,678,400 but not above 8,035,200, so it gives QUARTER.
        if (utimeDiff <= 2678400) {
            return VipType.MONTH;
        }
        if (utimeDiff <= 3 * 31 * 24 * 60 * 60) {
            return VipType.QUARTER;
        }
        if (utimeDiff <= 120 * 31 * 24 * 60 * 60) {
            return VipType.YEAR;
        }
        return VipType.FOREVER;
    }

    /**
     * Returns an empty string whenever getVipType is NONE, which also covers a null or empty vip
     * list before vip.get(0) is reached. auth_value is multiplied by 1000 because Date takes
     * milliseconds, so it is read as seconds. A new formatter per call means no SimpleDateFormat
     * instance is shared.
     */
    public String getShowVipTime() {
        if (getVipType() == VipType.NONE) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.US);
        VipDTO vipDTO = vip.get(0);
        return sdf.format(new Date(vipDTO.auth_value * 1000));
    }

    /**
     * Needs a non-empty token and an account type other than 5. haveUserData drops the account
     * type test, so a type-5 account with a token has user data but is not logged in.
     */
    public boolean isLogin() {
        return usertoken != null && !usertoken.isEmpty() && accounttype != 5;
    }

    public boolean haveUserData() {
        return usertoken != null && !usertoken.isEmpty();
    }

    /**
     * Only the first entry of the vip list is used, by getVipType and getShowVipTime.
     */
    public static class VipDTO {
        private int auth_type;
        private long auth_value;
        private long id;

        public int getAuth_type() {
            return auth_type;
        }

        public long getAuth_value() {
            return auth_value;
        }

        public long getId() {
            return id;
        }
    }

    public static class PointDTO {
        private int cycle_points;
        private String cycle_points_expire_time;
        private int extra_points;
        private String extra_points_expire_time;
        private int free_points;
        private String free_points_expire_time;
        private int gift_points;
        private String gift_points_expire_time;
        private String package_expire_time;

        public int getCycle_points() {
            return cycle_points;
        }

        public String getCycle_points_expire_time() {
            return cycle_points_expire_time;
        }

        public int getExtra_points() {
            return extra_points;
        }

        public String getExtra_points_expire_time() {
            return extra_points_expire_time;
        }

        public int getFree_points() {
            return free_points;
        }

        public String getFree_points_expire_time() {
            return free_points_expire_time;
        }

        public int getGift_points() {
            return gift_points;
        }

        public String getGift_points_expire_time() {
            return gift_points_expire_time;
        }

        public String getPackage_expire_time() {
            return package_expire_time;
        }
    }
}
