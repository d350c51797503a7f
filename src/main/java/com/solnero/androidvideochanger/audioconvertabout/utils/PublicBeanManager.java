/*
 * Keeps product info strings and an offset from the local clock to the server clock. setServerTime
 * records the difference, and getServiceTime and getServiceTimeMs add it to the current local
 * time.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

/**
 * 请求公共参数：产品信息与服务器时间（秒）
 */
public class PublicBeanManager {

    public static String mProductInfo = "AC925F04B1F8E5974FE7CBA4198D23738BA1D1BB860263B6746EA87E0B89C36A317EC727808B7D78";
    /**
     * Takes the value mProductInfo has when the class loads; assigning mProductInfo later does not
     * change this field.
     */
    public static String mProductInfo_v4 = mProductInfo;

    private static final PublicBeanManager INSTANCE = new PublicBeanManager();

    /**
     * 服务器时间与本机时间之差，秒
     */
    private long diffSeconds;

    private int serverTime;

    private PublicBeanManager() {
    }

    public static PublicBeanManager getInstance() {
        return INSTANCE;
    }

    /**
     * 记下服务器 UTC 时间（秒），之后的时间戳按它校正
     */
    public void setServerTime(int utcSeconds) {
        serverTime = utcSeconds;
        // For example, server 1000 at local 990 stores 10. Until this runs, the offset is 0 and
        // local time is returned.
        diffSeconds = utcSeconds - System.currentTimeMillis() / 1000;
    }

    public int getServerTime() {
        return serverTime;
    }

    public long getServiceTime() {
        return System.currentTimeMillis() / 1000 + diffSeconds;
    }

    public long getServiceTimeMs() {
        return System.currentTimeMillis() + diffSeconds * 1000;
    }
}
