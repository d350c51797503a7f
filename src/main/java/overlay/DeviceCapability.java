package overlay;

import android.content.Context;

/** What the device's system needs before the app may show a floating window or start screens. */
public class DeviceCapability {

    /** MIUI grants the overlay through its own permission editor (MiuiPermission). */
    public static boolean useMiuiPermission() {
        return RomChecker.isMiui();
    }

    /** vivo keeps the overlay switch on the app's details page rather than the system page. */
    public static boolean requiresAppDetails() {
        return RomChecker.isVivo();
    }

    /** MIUI has a separate switch for starting screens from the background. */
    public static boolean requiresBackgroundStartPermission() {
        return RomChecker.isMiui();
    }

    public static boolean isMiuiRom() {
        return RomChecker.isMiui();
    }

    public static boolean isMiui() {
        return RomChecker.isMiui();
    }

    public static boolean isHuaweiDevice() {
        return RomChecker.isHuawei();
    }

    /** vivo has a separate switch for starting screens from the background. */
    public static boolean needsBackgroundCheck() {
        return RomChecker.isVivo();
    }

    /** Whether the system has a switch for pop-ups and screens started from the background. */
    public static boolean needsBackgroundPopupPermission(Context context) {
        return requiresBackgroundStartPermission() || needsBackgroundCheck();
    }
}
