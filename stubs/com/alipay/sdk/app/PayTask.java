// Stand-in for the Alipay SDK's PayTask: billing is not served in this build, so every payment ends as a user who didn't pay (Alipay's "6001", cancelled); it opens no checkout and calls no host.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Alipay's answer keys: resultStatus, result and memo. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "6001");
        answer.put("result", "");
        answer.put("memo", "cancelled by the user");
        return answer;
    }
}
