/*
 * Receives WeChat SDK callbacks. onCreate hands the launching intent to the API held by the WeChat
 * login helper, which calls onResp on this activity. Login responses go to that helper, and
 * payment results go to PayVipEntry as the error code only.
 */
package com.bravotra.loginandpaylib.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.PayVipEntry;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public abstract class BaseWXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginManager.getInstance().getWxLoginHelper().getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 1: login auth response, 5: pay response
        if (resp.getType() == 1) {
            LoginManager.getInstance().getWxLoginHelper().onWxResponse(resp);
        } else if (resp.getType() == 5) {
            PayVipEntry.getInstance().handleWxResult(resp.errCode);
        }
        // Finishes for every response, including types neither branch handles.
        finish();
    }
}
