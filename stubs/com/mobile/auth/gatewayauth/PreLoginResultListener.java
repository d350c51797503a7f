// Stand-in for Aliyun's one-tap login SDK (gatewayauth): receives the result of a number pre-fetch.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String ret);
}
