// Stand-in for Aliyun's one-tap login SDK (gatewayauth): a sign-in service that always reports the environment unavailable, so the app falls back to its other logins.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    /** Result code the stand-in reports: one-tap login is not available here. */
    public static final String CODE_ENV_UNAVAILABLE = "600008";

    private static PhoneNumberAuthHelper instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener tokenListener;

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.tokenListener = listener;
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper(listener);
        } else {
            instance.tokenListener = listener;
        }
        return instance;
    }

    private static String unavailable() {
        try {
            return new JSONObject().put("code", CODE_ENV_UNAVAILABLE).put("msg", "one-tap login is not available").toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    private void reportFailure(final TokenResultListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed(unavailable()));
        }
    }

    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.tokenListener = listener;
    }

    /**
     * Reports unavailable without looking at the SIM or network, where the SDK checks whether the
     * carrier supports one-tap login.
     */
    public void checkEnvAvailable(int type) {
        reportFailure(tokenListener);
    }

    public void accelerateLoginPage(int timeout, final PreLoginResultListener listener) {
        if (listener != null) {
            mainHandler.post(() -> listener.onTokenFailed("", unavailable()));
        }
    }

    /**
     * Never shows a login page or yields a token here, where the SDK opens its page and returns a
     * token through the listener.
     */
    public void getLoginToken(Context context, int timeout) {
        reportFailure(tokenListener);
    }

    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
    }

    public void setActivityResultListener(ActivityResultListener listener) {
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
    }

    public void removeAuthRegisterXmlConfig() {
    }

    public void removeAuthRegisterViewConfig() {
    }
}
