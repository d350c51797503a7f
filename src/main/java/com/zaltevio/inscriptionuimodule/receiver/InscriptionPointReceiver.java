package com.zaltevio.inscriptionuimodule.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the teleprompter screens' "action_icp_point_click" broadcasts and hands their labels
 * (hd_aname, hd_name, hd_title) to the app's analytics.
 */
public abstract class InscriptionPointReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("action_icp_point_click".equals(intent.getAction())) {
            onPointEvent(context, intent.getStringExtra("hd_aname"), intent.getStringExtra("hd_name"),
                    intent.getStringExtra("hd_title"));
        }
    }

    public abstract void onPointEvent(Context context, String module, String eventType, String codeID);
}
