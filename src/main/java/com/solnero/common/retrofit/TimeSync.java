package com.solnero.common.retrofit;

import com.bravotra.loginandpaylib.utils.LoginPrefs;

import api.OrderService;

/**
 * Server time in seconds: the device clock corrected by the difference to the server's time
 * (api/v4/getutctime) that the login library keeps, first taken by LoginManager.init.
 */
public class TimeSync {

    public static long currentTime() {
        return System.currentTimeMillis() / 1000 + LoginPrefs.getDifferentTime();
    }

    /**
     * Asks the server's time again in the background and keeps the new difference.
     */
    public static void syncTime() {
        OrderService.getInstance().getServerTime().subscribe(
                timeStamp -> LoginPrefs.saveDifferentTime(timeStamp.getUtctime() - System.currentTimeMillis() / 1000),
                Throwable::printStackTrace);
    }
}
