// Stand-in for the AlvaZa editing engine SDK (com.alvaza): its licence service; the stand-in holds no licence, so no paid engine feature is enabled.
package com.alvaza.base.auth;

import android.content.Context;

public class AlvaZaAuth {
    /** Result of the enable calls: the feature is not available (the code's refusal, -1). */
    public static final int NOT_AVAILABLE = -1;
    private static boolean mainInited;

    public static void init(Context context, String appKey, String appSecret, String host) {
        mainInited = true;
    }

    public static void initOther(String host) {
    }

    public static boolean isMainIsInited() {
        return mainInited;
    }

    public static int enableEditorBase() {
        return NOT_AVAILABLE;
    }

    public static int enablePEBase() {
        return NOT_AVAILABLE;
    }
}
