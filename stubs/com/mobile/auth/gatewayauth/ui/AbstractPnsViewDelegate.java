// Stand-in for Aliyun's one-tap login SDK (gatewayauth): binds the app's own layout on the login page.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
