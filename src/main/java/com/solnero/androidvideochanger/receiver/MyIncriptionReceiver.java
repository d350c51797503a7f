/*
 * Turns point events from the inscription UI module into SensorsReporter button-click records.
 * Before reporting, it replaces any null or empty module, event type or code ID with a fixed
 * default label, so no report carries a blank field.
 */
package com.solnero.androidvideochanger.receiver;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.SensorsReporter;

import com.solnero.sensors.bean.HdClickType;
import com.zaltevio.inscriptionuimodule.receiver.InscriptionPointReceiver;

public class MyIncriptionReceiver extends InscriptionPointReceiver {

    @Override
    public void onPointEvent(Context context, String module, String eventType, String codeID) {
        module = TextUtils.isEmpty(module) ? "提词埋点" : module;
        eventType = TextUtils.isEmpty(eventType) ? "未定义" : eventType;
        codeID = TextUtils.isEmpty(codeID) ? "未定义" : codeID;
        // The code ID is passed first, ahead of the module and event type.
        SensorsReporter.trackClick(codeID, module, eventType, HdClickType.Button);
    }
}
