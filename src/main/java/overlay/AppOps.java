package overlay;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

/** Reads an app-op switch of this app by its number (AppOpsManager.checkOp, hidden). */
class AppOps {
    /** AppOpsManager.OP_SYSTEM_ALERT_WINDOW. */
    static final int OP_SYSTEM_ALERT_WINDOW = 24;
    /** MIUI's op for starting activities from the background. */
    static final int OP_MIUI_BACKGROUND_START = 10021;

    /** The op's mode (AppOpsManager.MODE_ALLOWED, ...), or MODE_ERRORED when it cannot be read. */
    static int mode(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) checkOp.invoke(manager, op, Process.myUid(), context.getPackageName());
        } catch (Exception e) {
            return AppOpsManager.MODE_ERRORED;
        }
    }

    static boolean allowed(Context context, int op) {
        return mode(context, op) == AppOpsManager.MODE_ALLOWED;
    }
}
