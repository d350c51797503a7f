// Stand-in for Aliyun's one-tap login SDK (gatewayauth): receives a token result as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
