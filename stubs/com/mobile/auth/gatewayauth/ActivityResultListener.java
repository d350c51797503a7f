// Stand-in for Aliyun's one-tap login SDK (gatewayauth): activity results the login page receives.
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
