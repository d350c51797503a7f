package app.toast;

import android.os.SystemClock;

/**
 * Click throttle shared by the whole app: a click is allowed when more than 500 ms have passed
 * since the last allowed one. Every method asks the same question and, when it answers true,
 * starts a new window.
 */
public class ClickGuard {
    private static final long MIN_INTERVAL_MS = 500;

    private static long lastClickTime = -MIN_INTERVAL_MS - 1;

    public static synchronized boolean canClick() {
        long now = SystemClock.elapsedRealtime();
        // A clock that went backwards (negative gap) also allows the click.
        if (now - lastClickTime > MIN_INTERVAL_MS || now < lastClickTime) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    public static boolean isAllowed() {
        return canClick();
    }

    public static boolean isClickAllowed() {
        return canClick();
    }

    public static boolean isValidClick() {
        return canClick();
    }

    public static boolean isEnabled() {
        return canClick();
    }

    public static boolean check() {
        return canClick();
    }

    public static boolean isClickValid() {
        return canClick();
    }
}
