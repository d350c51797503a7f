/*
 * Declares an activity that inherits all its behaviour from BaseWXEntryActivity.
 */
package com.solnero.androidvideochanger.wxapi

import com.bravotra.loginandpaylib.ui.activity.BaseWXEntryActivity

class WXPayEntryActivity
    : BaseWXEntryActivity()
