/*
 * Concrete WeChat entry activity; all its behaviour comes from BaseWXEntryActivity.
 */
package com.solnero.androidvideochanger.wxapi;

import com.bravotra.loginandpaylib.ui.activity.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {

   
}
